/*
 * Holds one numeric cell value with its format, locale and aggregation rule. plus merges two
 * values under the operation (sum by default, AVG, MAX or MIN) into a new instance, and for AVG it
 * also adds the iteration counts. asString divides by iterations for AVG, then formats as
 * currency, as a Formatter pattern or as a plain Double, and getTD wraps the result in a td.
 * writeExternal and readExternal use the same field order.
 */
package com.pelmenix.pivot_old1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class pivotData implements Externalizable {

	private Double d;
	private String format;
	private Locale loc;
	private String operation;
	private String name;
	private int iterations;

	/**
	 * Operation and format names are matched exactly and case-sensitively through contentEquals
	 * and equals.
	 */
	private static String currency = "CURRENCY";
	private static String avg = "AVG";
	private static String max = "MAX";
	private static String min = "MIN";

	/**
	 * Externalizable needs this no-argument constructor; it leaves d null and iterations at 1.
	 */
	public pivotData () {
		load(null, null, null, null, 1);
	}
	public pivotData (Double _d, String _format, Locale _loc, String _operation) {
		load(_d,_format,_loc,_operation, 1);
	}
	public pivotData (Double _d, String _format, String _loc, String _operation) {
		load(_d,_format,getLocale(_loc),_operation, 1);
	}
	public pivotData (Double _d, String _format, Locale _loc, String _operation, int _iterations) {
		load(_d,_format,_loc,_operation, _iterations);
	}
	public pivotData (Double _d, String _format, String _loc, String _operation, int _iterations) {
		load(_d,_format,getLocale(_loc),_operation, _iterations);
	}

	private void load(Double _d, String _format, Locale _loc, String _operation, int _iterations) {
		d = _d;
		format = _format;
		loc = _loc;
		operation = _operation;
		iterations = _iterations;
	}

	/**
	 * "de_DE" gives Locale("de","DE"), "fr" gives Locale("fr"), and null or "" gives en_US; parts
	 * after the second are ignored.
	 */
	public static Locale getLocale(String _loc) {
		String[] parts = _loc != null ? _loc.split("_") : new String[0];
		Locale thisLoc;
		if (parts.length > 1)
			thisLoc = new Locale(parts[0], parts[1]);
		else if (_loc != null && !_loc.contentEquals(""))
			thisLoc = new Locale(_loc);
		else
			thisLoc = new Locale("en", "US");

		return thisLoc;
	}

	public boolean hasFormat() {
		return ((format != null) && (format.length() > 0)) ? true : false;
	}
	public boolean isCurrency() {
		// asString calls this only after hasFormat has seen a non-empty format.
		return format.contentEquals(currency) ? true : false;
	}

	public Double asDouble() {return d;}

	/**
	 * A null operation is no average, as plus() treats null as a sum.
	 */
	public boolean isAverage() {return avg.equals(operation) ? true : false;}

	public int Iterations() {return iterations;}

	public void setDouble(Double newD) {d = newD;}
	public void setName(String _name) {name = _name;}
	public String Name() {return name;}

	/**
	 * The result keeps this instance's format, locale and operation and drops e's name; for AVG, 4
	 * (1 iteration) plus 6 (1 iteration) gives d 10 with 2 iterations, and MAX or MIN keep the
	 * iteration count.
	 */
	public pivotData plus (pivotData e) {

		Double newD;
		int _iteration = iterations;
		if (operation == null)
			newD = d+e.asDouble();
		else if (operation.contentEquals(avg)) {
			newD = d+e.asDouble();
			_iteration += e.Iterations();
		} else if (operation.contentEquals(max))
			newD = d > e.asDouble() ? d : e.asDouble();
		else if (operation.contentEquals(min))
			newD = d < e.asDouble() ? d : e.asDouble();
		else // sum by default
			newD = d+e.asDouble();

		return new pivotData(newD, format, loc, operation, _iteration);
	}

	public String asString () {
		Double summary;
		// For the AVG example, 10 over 2 iterations prints 5.0.
		if (isAverage())
			summary = d/iterations;
		else
			summary = d;

		String result;
		if (hasFormat())
		{
			if (isCurrency()) {
				NumberFormat nf = NumberFormat.getCurrencyInstance(loc);
				result = nf.format(summary);
			} else {
				StringBuilder sb = new StringBuilder();
				Formatter formatter = new Formatter(sb, loc);
				// A non-currency format is a java.util.Formatter pattern such as "%.2f", applied
				// in loc.
				result = formatter.format(format, summary).toString();
			}
		} else
			result = summary.toString();

		return result;
	}

	/**
	 * td_class must be non-null; "" adds no extra class.
	 */
	public String getTD(String td_class) {
		return "<td class=\"data" + (hasFormat() ? " formatted" : " unformatted") + (!td_class.contentEquals("") ? " " + td_class : "") + "\">" + asString() + "</td>";
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		// Must match the read order in readExternal; writeDouble unboxes d.
		out.writeObject(name);
		out.writeObject(operation);
		out.writeObject(format);
		out.writeObject(loc);
		out.writeDouble(d);
		out.writeInt(iterations);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		name = (String)in.readObject();
		operation = (String)in.readObject();
		format = (String)in.readObject();
		loc = (Locale)in.readObject();
		d = in.readDouble();
		// writeExternal always writes the iterations.
		iterations = in.readInt();
	}

}
