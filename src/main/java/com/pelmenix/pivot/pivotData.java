/*
 * Holds one numeric pivot cell together with its format, locale, aggregation operation and the
 * count of values merged into it. plus combines two cells according to the operation and returns a
 * new instance. asString applies the average division and formatting, and getTD wraps that result
 * in a td. Serialization goes through writeExternal and readExternal, which must keep the same
 * field order.
 */
package com.pelmenix.pivot;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class pivotData implements Externalizable {
	public static final String formattedClass = "formatted";
	public static final String unformattedClass = "unformatted";
	private Double d;
	private String format;
	private Locale loc;
	private int operation;
	private String name;
	private int iterations;
	
	/**
	 * getOperation matches these names exactly and case-sensitively; count is lower case while the
	 * others are upper case.
	 */
	private static String currency = "CURRENCY";
	private static String avg = "AVG";
	private static String max = "MAX";
	private static String min = "MIN";
	private static String sum = "SUM";
	private static String count = "count";
	
	/**
	 * Codes stored in operation; count gets no branch of its own in plus, so it adds values like
	 * sum.
	 */
	private static final int op_sum = 1;
	private static final int op_count = 2;
	private static final int op_avg = 3;
	private static final int op_max = 4;
	private static final int op_min = 5;
	
	/**
	 * Operation 0 matches no code, so plus and asString treat it like sum.
	 */
	public pivotData() {
		/*
		 * Default constructor
		 * For use with Externalizable
		 */
		load(null, null, null, 0, 1);
	}
	
	public pivotData(Double _d, String _format, Locale _loc, String _operation) {
		load(_d, _format, _loc, getOperation(_operation), 1);
	}
	
	public pivotData(Double _d, String _format, String _loc, String _operation) {
		load(_d, _format, getLocale(_loc), getOperation(_operation), 1);
	}
	
	public pivotData(Double _d, String _format, Locale _loc, int _operation) {
		load(_d, _format, _loc, _operation, 1);
	}
	
	public pivotData(Double _d, String _format, String _loc, int _operation) {
		load(_d, _format, getLocale(_loc), _operation, 1);
	}
	
	public pivotData(Double _d, String _format, Locale _loc, String _operation, int _iterations) {
		load(_d, _format, _loc, getOperation(_operation), _iterations);
	}
	
	public pivotData(Double _d, String _format, String _loc, String _operation, int _iterations) {
		load(_d, _format, getLocale(_loc), getOperation(_operation), _iterations);
	}
	
	public pivotData(Double _d, String _format, Locale _loc, int _operation, int _iterations) {
		load(_d, _format, _loc, _operation, _iterations);
	}
	
	public pivotData(Double _d, String _format, String _loc, int _operation, int _iterations) {
		load(_d, _format, getLocale(_loc), _operation, _iterations);
	}
	
	private void load(Double _d, String _format, Locale _loc, int _operation, int _iterations) {
		d = _d;
		format = _format;
		loc = _loc;
		operation = _operation;
		iterations = _iterations;
	}
	
	/**
	 * A null or unrecognised name falls back to sum, so "avg" in lower case becomes sum.
	 */
	private int getOperation(String _operation) {
		return ((_operation == null || _operation.contentEquals(sum)) ? op_sum :
			(_operation.contentEquals(count) ? op_count :
				(_operation.contentEquals(avg) ? op_avg : 
					(_operation.contentEquals(max) ? op_max : 
						(_operation.contentEquals(min) ? op_min : op_sum
			)))));
	}
	
	/**
	 * Splits on "_": "de_DE" gives language de and country DE, "fr" gives language fr only, parts
	 * after the second are ignored, and null or "" gives en_US.
	 */
	public static Locale getLocale(String _loc) {
		Locale thisLoc;
		String[] parts = (_loc != null ? _loc.split("_") : new String[0]);
		if (parts.length > 1) {
			thisLoc = new Locale(parts[0], parts[1]);
		} else if ((_loc != null) && (!_loc.contentEquals(""))) {
			thisLoc = new Locale(_loc);
		} else {
			thisLoc = new Locale("en", "US");
		}
		return thisLoc;
	}
	
	public boolean hasFormat() {
		return ((format != null) && (format.length() > 0));
	}
	
	/**
	 * Assumes a non-null format; asString checks hasFormat first.
	 */
	public boolean isCurrency() {
		return format.contentEquals(currency);
	}
	
	public Double asDouble() {
		return d;
	}
	
	public boolean isAverage() {
		return (operation == op_avg);
	}
	
	public int Iterations() {
		return iterations;
	}
	
	public void setDouble(Double newD) {
		d = newD;
	}
	
	public void setName(String _name) {
		name = _name;
	}
	
	public String Name() {
		return name;
	}
	
	/**
	 * Average keeps a running total and adds the iteration counts, max and min keep the larger or
	 * smaller value, and sum and count add. E.g. avg 4 (1 iteration) plus 6 (1 iteration) gives d
	 * = 10 with 2 iterations, shown as 5.0. The result takes this instance's format, locale and
	 * operation, but it gets no name.
	 */
	public pivotData plus(pivotData e) {
		Double newD;
		int _iteration = iterations;
		if (operation == op_avg) {
			newD = this.d + e.asDouble();
			_iteration += e.Iterations();
		} else if (operation == op_max) {
			newD = (this.d > e.asDouble() ? this.d : e.asDouble());
		} else if (operation == op_min) {
			newD = (this.d < e.asDouble() ? this.d : e.asDouble());
		} else {
			newD = this.d + e.asDouble();
		}
		return new pivotData(newD, format, loc, operation, _iteration);
	}
	
	/**
	 * Averages divide the total by iterations. "CURRENCY" uses the locale's currency format, any
	 * other format string goes through Formatter (e.g. "%.2f" on 3.14159 gives "3.14"), and with
	 * no format Double.toString is used.
	 */
	public String asString() {
		Double summary;
		String result;
		if (isAverage()) {
			summary = d / iterations;
		} else {
			summary = d;
		}
	
		if (hasFormat()) {
			if (isCurrency()) {
				NumberFormat nf = NumberFormat.getCurrencyInstance(loc);
				result =  nf.format(summary);
			} else {
				StringBuilder sb = new StringBuilder();
				Formatter formatter = new Formatter(sb, loc);
				result = formatter.format(format, summary).toString();				
			}
			
		} else {
			result = summary.toString();
		}
		return result;
	}
	
	/**
	 * td_class must be non-null because contentEquals is called on it; "" adds no extra class.
	 */
	public String getTD(String td_class) {
		return "<" + Pivot.tdTag + " class=\"" + Pivot.dataClass + " " +
				(hasFormat() ? formattedClass : unformattedClass) + 
				(!td_class.contentEquals("") ? " " + td_class : Pivot.empty) +
				"\">" + 
				asString() + 
				"</" + Pivot.tdTag + ">";
	}

	/**
	 * readExternal reads fields in this exact order, so both methods must change together.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {		
		out.writeObject(name);
		out.writeObject(format);
		out.writeObject(loc);
		out.writeDouble(d);
		out.writeInt(operation);
		out.writeInt(iterations);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		name = (String)in.readObject();
		format = (String)in.readObject();
		loc = (Locale)in.readObject();
		// d is written as a primitive double and boxed back on read.
		d = (Double)in.readDouble();
		// writeExternal always writes operation and iterations.
		operation = in.readInt();	
		iterations = in.readInt();	
	}
}
