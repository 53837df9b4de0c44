/*
 * Stores a column header name and CSS class and renders them as an HTML th cell with scope col.
 */
package com.pelmenix.pivot_old;

public class pivotHeader {

  private String name, css_class;

  public pivotHeader(String _name, String _css_class) {
    name = _name;
    css_class = _css_class;
  }

  public String getTh() {
    return "<th scope=\"col\" class=\"" + css_class + "\">" + name + "</th>";
  }
}
