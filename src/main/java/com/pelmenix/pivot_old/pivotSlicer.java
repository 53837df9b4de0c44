/*
 * Forms one node of a row-grouping tree. obj holds either child pivotSlicers or, at a leaf, a
 * pivotItem at position 0. Which case applies is decided by the class of the first element. getTds
 * renders data rows, repeating ancestor labels on later rows. getSummaryTds renders summary rows
 * after each group's children, and getSummaryItem recursively adds up the leaf items beneath a
 * node.
 */
package com.pelmenix.pivot_old;

import java.util.ArrayList;

public class pivotSlicer {

  private ArrayList<Object> obj = new ArrayList();
  private String name = null;
  private boolean is_grand_summary = false;

  public pivotSlicer() {}

  /**
   * Only the first element's class is examined; later elements are assumed to be of the same kind.
   */
  public boolean hasSlicer() {
    if(obj.size() == 0)
      return false;
    else
      return obj.get(0).getClass().toString().contentEquals(this.getClass().toString());
  }

  public boolean hasItem() {
    if(obj.size() == 0)
      return false;
    else {
      pivotItem e = new pivotItem();
      return obj.get(0).getClass().toString().contentEquals(e.getClass().toString());
    }
  }

  /**
   * Follows only the first child down; a leaf counts 1, so node→node→item gives 2.
   */
  public int depth() {
    if(hasSlicer())
      return ((pivotSlicer) getObject(0)).depth() + 1;
    else
      return 1;
  }

  public int size() {
    return obj.size();
  }

  public String Name() {
    return name == null ? "" : name;
  }

  public void setName(String _name) {
    name = _name;
  }

  public void setIsGrand(boolean _grand) {
    is_grand_summary = _grand;
  }

  public boolean IsGrand() {
    return is_grand_summary;
  }

  public String getSummaryTds() {
    return getSummaryTds(this.depth());
  }

  public String getTds() {
    return getTds(false, "", 1);
  }

  public pivotItem getItem() {
    if(hasItem())
      return (pivotItem) getObject(0);
    else
      return null;
  }

  public boolean add(Object e) {
    return obj.add(e);
  }

  public boolean remove(int i) {
    if(obj.size() > i) {
      Object e = obj.get(i);
      return obj.remove(e);
    }
    else return true;
  }

  /**
   * Casts every element to pivotSlicer. Starting from an empty pivotItem, the first plus appends
   * the first child's cells unchanged, and later children are merged into them.
   */
  public pivotItem getSummaryItem() {
    if(hasSlicer()) {

      pivotItem summary = new pivotItem();

      for(int i = 0; i < obj.size(); i++) {
        pivotSlicer ps = (pivotSlicer) obj.get(i);
        summary = summary.plus(ps.getSummaryItem());
      }

      return summary;

    }
    else
      return hasItem() ? getItem() : new pivotItem();
  }

  private Object getObject(int i) {
    if(obj.size() > i)
      return obj.get(i);
    else {
      return null;
    }
  }

  /**
   * A node holding an item counts 1, otherwise the sum over its children; a node with no elements
   * counts 0.
   */
  public int getTotalPivotItems() {
    int total = 0;
    if(this.hasItem()) {
      total = 1;
    }
    else {
      for(int i = 0; i < this.size(); i++) {
        total = total + (((pivotSlicer) this.getObject(i)).getTotalPivotItems());
      }
    }
    return total;
  }

  public String getSummaryTds(int depth) {
    return getSummaryTds(depth, "");
  }

  /**
   * subNames lists ancestor names with the nearest first: at node A the children get "A", and A's
   * grandchildren get "B, A", giving "Summary for C (B, A)". Child summary rows are emitted before
   * this node's own row.
   */
  public String getSummaryTds(int depth, String subNames) {
    String result = "";

    if(this.hasSlicer()) {

      for(int i = 0; i < this.size(); i++)
        result += ((pivotSlicer) obj.get(i)).getSummaryTds(depth, this.Name() + (subNames.contentEquals("") ? "" : ", " + subNames));
    }

    // Any non-grand node that does not hold an item gets a summary row, including one with no
    // elements, whose summary item is empty.
    if(this.hasItem() == false && this.IsGrand() == false) {

      pivotItem pi = getSummaryItem();
      result += "<tr class=\"summary\"><td colspan=\"" + depth + "\">Summary for " + this.Name() + (subNames.contentEquals("") ? "" : " (" + subNames + ")") + "</td>" + getSummaryItem().getTDs() + "</tr>\n";
    }
    else if(this.IsGrand()) {
      result += "<tr class=\"summary\"><td colspan=\"" + depth + "\">Grand Summary</td>" + getSummaryItem().getTDs() + "</tr>\n";
    }


    return result;
  }

  /**
   * no is the 1-based nesting level used in the slicer_N class. noTr means the caller has already
   * opened the tr. prefix carries "<tr>" plus the ancestor labels, so every row after a group's
   * first starts with the repeated ancestor cells marked duplicate.
   */
  private String getTds(boolean noTr, String prefix, int no) {

    String first_result = "<td class=\"slicer slicer_" + no + "\"><span class=\"first\">" + this.name + "</span></td>";
    String duplicate_result = "<td class=\"slicer slicer_" + no + "\"><span class=\"duplicate\">" + this.name + "</span></td>";

    String slicers = "";
    if(this.hasSlicer()) {

      for(int i = 0; i < this.size(); i++) {

        slicers += (!noTr ? "<tr>" : i == 0 ? "" : prefix) + (i == 0 ? first_result : duplicate_result) + ((pivotSlicer) this.obj.get(i)).getTds(true, (!noTr ? "<tr>" : "") + prefix + duplicate_result, no + 1);
      }
    }
    else {
      // A leaf with no item still renders its label cell and closes the row.
      if(this.size() > 0)
        slicers = (!noTr ? "<tr>" : "") + first_result + ((pivotItem) this.obj.get(0)).getTDs() + "</tr>\n";
      else
        slicers = (!noTr ? "<tr>" : "") + first_result + "</tr>\n";
    }
    return slicers;
  }
}
