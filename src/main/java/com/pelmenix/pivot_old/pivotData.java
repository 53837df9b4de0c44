/*
 * Holds one numeric pivot-table value with its display format, locale and aggregation operation,
 * and renders it as an HTML table cell. plus merges two values into a new instance. MAX and MIN
 * keep the larger or smaller value, AVG adds the values and their iteration counts, and any other
 * operation, including null, adds. asString divides by iterations for AVG, then applies locale
 * currency formatting, a Formatter pattern or plain toString, and getTD wraps that text in a td.
 */
package com.pelmenix.pivot_old;

import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class pivotData {

  private Double d;
  private String format;
  private Locale loc;
  /**
   * Markers compared against format and operation; a format equal to CURRENCY selects locale
   * currency formatting instead of a Formatter pattern.
   */
  private static String currency = "CURRENCY";
  private static String avg = "AVG";
  private static String max = "MAX";
  private static String min = "MIN";
  private String operation;
  private String name;
  /**
   * Count of values accumulated into d; asString divides by it for AVG, and every constructor
   * without an explicit count sets 1.
   */
  private int iterations;

  public pivotData() {
    load(null, null, null, null, 1);
  }
  public pivotData(Double _d, String _format, Locale _loc, String _operation) {
    load(_d, _format, _loc, _operation, 1);
  }
  public pivotData(Double _d, String _format, String _loc, String _operation) {
    load(_d, _format, getLocale(_loc), _operation, 1);
  }
  public pivotData(Double _d, String _format, Locale _loc, String _operation, int _iterations) {
    load(_d, _format, _loc, _operation, _iterations);
  }
  public pivotData(Double _d, String _format, String _loc, String _operation, int _iterations) {
    load(_d, _format, getLocale(_loc), _operation, _iterations);
  }
  private void load(Double _d, String _format, Locale _loc, String _operation, int _iterations) {
    this.d = _d;
    this.format = _format;
    this.loc = _loc;
    this.operation = _operation;
    this.iterations = _iterations;
  }
  /**
   * "en_US" gives language en and country US, and parts past the second are ignored; null or ""
   * gives en_US; a single token such as "fr" gives a language-only Locale.
   */
  private Locale getLocale(String _loc) {
    String[] parts = _loc == null ? new String[0] : _loc.split("_");
    Locale thisLoc;
    if(parts.length > 1)
      thisLoc = new Locale(parts[0], parts[1]);
    else if(_loc == null || _loc.contentEquals(""))
      thisLoc = new Locale("en", "US");
    else
      thisLoc = new Locale(_loc);
    return thisLoc;
  }
  public boolean hasFormat() {
    if(format != null && format.length() > 0)
      return true;
    else
      return false;
  }
  public boolean isCurrency() {
    // Needs a non-null format; asString checks hasFormat before calling this.
    return format.contentEquals(currency);
  }
  public Double asDouble() {
    return d;
  }
  public boolean isAverage() {
    return avg.equals(operation);
  }
  public int Iterations() {
    return iterations;
  }
  public void setDouble(Double newD) {
    d = newD;
  }
  public void setName(String _name) {
    this.name = _name;
  }
  public String Name() {
    return name;
  }
  /**
   * The result always takes this instance's format, locale and operation, never e's. Only AVG adds
   * e's iteration count. Example: AVG 4 (1 iteration) plus 6 (1 iteration) gives 10 with 2
   * iterations, shown as 5.
   */
  public pivotData plus(pivotData e) {
    int _iteration = iterations;
    Double newD;
    if(operation == null)
      newD = d + e.asDouble();
    else if(operation.contentEquals(avg)) {
      newD = d + e.asDouble();
      _iteration += e.Iterations();
    }
    else if(operation.contentEquals(max))
      newD = (d > e.asDouble() ? d : e.asDouble());
    else if(operation.contentEquals(min))
      newD = (d < e.asDouble() ? d : e.asDouble());
    else
      newD = d + e.asDouble();
    return new pivotData(newD, format, loc, operation, _iteration);
  }
  public String asString() {
    String result;
    Double summary;
    if(isAverage()) {
      summary = d / iterations;
    }
    else
      summary = d;
    if(hasFormat()) {
      if(isCurrency()) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(loc);
        result = nf.format(summary);
      }
      else {
        StringBuilder sb = new StringBuilder();
        // Applies the stored pattern in loc; for example "%,.0f" with 1234.5 in en_US gives
        // "1,235".
        Formatter formatter = new Formatter(sb, loc);
        result = formatter.format(format, summary).toString();
      }
    }
    else
      result = summary.toString();
    return result;
  }
  public String getTD(String td_class) {
    // The class attribute reads "data formatted" or "data unformatted", plus td_class when
    // non-empty, for example "data formatted data_2".
    return "<td class=\"data" + (hasFormat() ? " formatted" : " unformatted") + (!td_class.contentEquals("") ? " " + td_class : "") + "\">" + asString() + "</td>";
  }
}
