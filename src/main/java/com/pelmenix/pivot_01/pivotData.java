/*
 * Holds one aggregated number together with the operation that built it (sum, count, average,
 * maximum or minimum), a format string and a locale. plus merges two values into a new pivotData
 * that keeps this object's format, locale and operation. For averages it also adds up the
 * iteration counts, so asString can divide the running total by them. asString renders the value
 * as locale currency, through a Formatter pattern, or with Double.toString, and getTD wraps that
 * text in a table cell tagged with Pivot's class names. writeExternal and readExternal move every
 * field in one fixed order.
 */
package com.pelmenix.pivot_01;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * pivotData class
 * The pivotData class represents an aggregated value.
 */
public class pivotData implements Externalizable{
   /**
    * Same text that getTD writes into the class attribute for values with and without a format.
    */
   public static final String formattedClass = "formatted";
   public static final String unformattedClass = "unformatted";

   private Double d;
   private String format;
   private Locale loc;
   /**
    * One of the op_ codes; the no-argument constructor stores 0, which matches none of them, so
    * plus adds and isAverage is false.
    */
   private int operation;
   private String name;
   /**
    * Number of values merged into an average; every constructor without an explicit count sets 1,
    * and asString divides by it only for averages.
    */
   private int iterations;

   private static String currency = "CURRENCY";
   private static String avg = "AVG";
   private static String max = "MAX";
   private static String min = "MIN";
   private static String sum = "SUM";
   private static String count = "count";

   private static final int op_sum = 1;
   private static final int op_count = 2;
   private static final int op_avg = 3;
   private static final int op_max = 4;
   private static final int op_min = 5;
   
   public pivotData(){ 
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
    * Matching is exact and case-sensitive; null or any unmatched name falls back to op_sum.
    */
   private int getOperation(String _operation) { 
       if (_operation == null || _operation.contentEquals(sum)) return op_sum;
       if (_operation.contentEquals(count)) return op_count;
       if (_operation.contentEquals(avg)) return op_avg;
       if (_operation.contentEquals(max)) return op_max;
       if (_operation.contentEquals(min)) return op_min;
       return op_sum; // Default is sum
   }
   
   public static Locale getLocale(String _loc) { 
       Locale thisLoc;
       // A null locale string has no parts and reaches the en_US default.
       String[] parts = _loc == null ? new String[0] : _loc.split("_");
       // "fr_CA" gives Locale("fr","CA") and any third segment is ignored; "de" gives
       // Locale("de"); "" splits into one empty part and reaches the en_US default.
       if (parts.length > 1) {
           thisLoc = new Locale(parts[0], parts[1]);
       } else if (_loc == null || _loc.contentEquals("")) {
           thisLoc = new Locale("en","US");
       } else {
           thisLoc = new Locale(_loc);
       }
       return thisLoc;
   }
   
   public boolean hasFormat() { 
       return (format == null || format.length() <= 0) ? false : true;
   }
   
   public boolean isCurrency() { 
       // format must be non-null here; asString calls this only after hasFormat.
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

   public void setDouble(Double newD){
	   d = newD;
   }
   
   public void setName(String _name) {
	   name = _name;
   }
   
   public String Name() {
	   return name;
   }
   
   public pivotData plus(pivotData e) {  
	   int _iteration = iterations;
	   Double newD;
	   // Averages keep a running total: this d=6 with 2 iterations plus e d=4 with 1 gives d=10
	   // and 3 iterations, later shown as 10/3.
	   if (operation == op_avg) {
		   newD = d + e.asDouble();
		   _iteration += e.Iterations();	   
	   } else if (operation == op_max) {
		   // On a tie the value from e is kept; e's own operation is never consulted.
		   newD = (d.doubleValue() > e.asDouble().doubleValue()) ? d : e.asDouble();
	   } else if (operation == op_min) {
		   newD = (d.doubleValue() < e.asDouble().doubleValue()) ? d : e.asDouble();
	   } else {
		   newD = d + e.asDouble();
	   }
	   return new pivotData(newD, format, loc, operation, _iteration);
   }

   
   public String asString() { 
	   String result;
	   Double summary;
	   if (isAverage()) {
		   summary = d / iterations;
	   } else {
		   summary = d;
	   }
       if (hasFormat()) {
           if (isCurrency())  {
        	   // Currency output uses the stored locale's currency symbol and digits in place of
        	   // the format text.
        	   NumberFormat nf = NumberFormat.getCurrencyInstance(loc);
        	   result = nf.format(summary);
           } else { 
        	   StringBuilder sb = new StringBuilder();
        	   Formatter formatter = new Formatter(sb, loc);
               // format is a Formatter pattern, e.g. "%.2f" on 3.14159 gives "3.14" with the
               // locale's decimal mark.
               result = formatter.format(format, summary).toString();
           }
       } else {
           result = summary.toString();
       }
       return result;
   }

   public String getTD(String td_class) {
       // td_class must be non-null; an empty one adds Pivot.empty instead of a space and an extra
       // class.
       return "<" + Pivot.tdTag + " class=\"" + Pivot.dataClass + " " + (hasFormat() ? "formatted" : "unformatted") + (!td_class.contentEquals("") ? " " + td_class : Pivot.empty) + "\">" + asString() + "</" + Pivot.tdTag + ">";
   }

   /**
    * This method is Externalizable's writeExternal
    * ALL the variables are being saved
    */
	public void writeExternal(ObjectOutput out) throws IOException {
		// This write order is the stream layout; readExternal must read the same fields in the
		// same order.
		out.writeObject(name); // String
		out.writeObject(format); // String
		out.writeObject(loc); // Locale
		out.writeDouble(d); 

		out.writeInt(operation); // integer operation key
		out.writeInt(iterations); // how many iterations
	}

	/**
     * This method is Externalizable's readExternal
     * ALL the variables are being read
     * writeExternal always writes the operation and iterations
     */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		name = (String) in.readObject();
		format = (String) in.readObject();
		loc = (Locale) in.readObject();
		d = in.readDouble();
		operation = in.readInt();
		iterations = in.readInt();
	}
}
