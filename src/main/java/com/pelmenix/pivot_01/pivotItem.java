/*
 * Keeps an ordered list of pivotData, one per data column of a pivot cell. plus merges two items
 * position by position into a new item. getTDs renders each value as a numbered table cell. The
 * Externalizable methods write a presence flag, a count and then each element.
 */
package com.pelmenix.pivot_01;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotItem implements Externalizable, Cloneable{
   /**
    * Values returns this list itself and setValues stores the given list itself, so callers share
    * it.
    */
   private ArrayList<pivotData> values;

   public pivotItem(){ 
      values = new ArrayList<pivotData>();
   }
   
   public int size() {
	   return values.size();
   }
   public boolean isAverage(int i) {
	   return getData(i).isAverage();
   }
 
   /**
    * @return the values
    */
   public ArrayList<pivotData> Values() {
      return values;
   }

   /**
    * @param _values the values to set
    */
   public void setValues(ArrayList<pivotData> _values) {
      values = _values;
   }
   
   public pivotItem plus(pivotItem e) throws Exception { 
	   int i, e_size, max = 0;
	   e_size = e.size();
	   if (e_size > 0) {
		   pivotItem pi = new pivotItem();
		   // go through all the elements of this, or the passed pivotItem
		   i = 0;
		   max = size();
		   // Example: this holds 2 values and e holds 3, so indices 0 and 1 are combined with
		   // pivotData.plus and index 2 is copied from e by the loop below. Where e is shorter,
		   // getData returns null and this item's value is reused as the same object.
		   for (i = 0; i < max; i++) {
			   pivotData other = e.getData(i);
			   if (other != null) { 
				   // If both pivotItems have the data element, then add
				   pi.addData(values.get(i).plus(other));
			   } else {
				   // if only this pivot data, simply copy it
				   pi.addData(values.get(i));
			   }
		   }
		   // i equals size() here, so only e's extra positions are appended.
		   for (int j = i; j < e_size; j++) {
			   pi.addData(e.getData(j));
		   }
		   return pi;		   
	   } else {
		   try {
			   // With an empty e the result is a shallow clone sharing the same values list.
			   return (pivotItem) this.clone();
		   } catch (Exception exp) {
			   throw(new Exception(exp));
		   }
	   }
   }
   
   public boolean addData(pivotData d) {
      return values.add(d);
   }

   public pivotData getData(int i) {
      if (values.size() > i) {
         return values.get(i);
      } else {
         return null;
      }
   }
   
   public boolean removeData(int i) {
      // Removes the first list element equal to that reference; an index past the end removes
      // nothing but still returns true.
      if (values.size() > i) {
         pivotData e = values.get(i);
         return values.remove(e);
      } else {
         return true;
      }
   }
   
   public String getTDs(String css_class) {
      String result = Pivot.empty;
      int i = 1;
      // With css_class "row", each cell gets class "row " plus Pivot.dataClass plus "_1", "_2" and
      // so on, numbered from 1.
      String css_prefix = ((css_class != null) ? css_class + " " : Pivot.empty) + Pivot.dataClass + "_";
      for (pivotData d : values) {
         result += d.getTD(css_prefix + i++);
      }
      return Pivot.T + result + Pivot.R;
   }
   
   public String getTDs() {
      return getTDs(null);
   }

   /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
	public void writeExternal(ObjectOutput out) throws IOException {
		if (values != null) {
			out.writeBoolean(true);
			out.writeInt(values.size());
			for (pivotData pd : values) {
				out.writeObject(pd);
			}
		} else {
			out.writeBoolean(false);
		}

	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		boolean hasValues;
		int capacity;
		hasValues = in.readBoolean();
		if (hasValues) {
			// Appends to the list that the public no-arg constructor created, which Externalizable
			// reading calls before readExternal.
			capacity = in.readInt();
			for (int i = 0; i < capacity; i++) {
				values.add((pivotData) in.readObject());
			}
		}
	}
   
}
