/*
 * Keeps an ordered list of pivotData values that make up one row of data cells. plus merges two
 * lists position by position, and getTDs renders the values as cells with 1-based numbered
 * classes.
 */
package com.pelmenix.pivot_old;

import java.util.ArrayList;

public class pivotItem {

  private ArrayList<pivotData> values = new ArrayList();
  public int size() {
    return values.size();
  }
  public boolean isAverage(int i) {
    return getData(i).isAverage();
  }
  /**
   * Positions present in both lists are merged with pivotData.plus using this item's settings.
   * Positions only in this list are added as the same objects. Extra trailing positions of e are
   * appended. Example: 2 values plus 3 gives two merged values and e's third.
   */
  public pivotItem plus(pivotItem e) {
    pivotItem pi = new pivotItem();
    int i = 0;
    for(i=0; i<this.size(); i++) {
      pivotData other = e.getData(i);
      if(other != null) {
        pivotData pd = values.get(i);
        pivotData pd2 = pd.plus(other);
        pi.addData(pd2);
      }
      else
        pi.addData(values.get(i));
    }
    for(int j=i; j<e.size(); j++){
      pi.addData(e.getData(j));
    }
    return pi;
  }
  public boolean addData(pivotData d) {
    return values.add(d);
  }
  public pivotData getData(int i) {
    // Returns null when out of range; plus depends on this to detect positions that e lacks.
    if(values.size() > i)
      return values.get(i);
    else
      return null;
  }
  /**
   * An index out of range also returns true.
   */
  public boolean removeData(int i) {
    if(values.size() > i) {
      pivotData e = values.get(i);
      return values.remove(e);
    }
    else
      return true;
  }
  public String getTDs() {
    String result ="";
    int i = 1;
    for(pivotData d : values) {
      // Classes run data_1, data_2, and so on, in list order.
      result += d.getTD("data_" + (i++));
    }
    return result;
  }
}
