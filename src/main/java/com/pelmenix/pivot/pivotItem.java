/*
 * Holds the pivotData values of one cell group, in data-column order. plus merges another item
 * position by position, and getTDs renders one td per value with numbered classes. Serialization
 * writes a presence flag, the count, then each value, and readExternal reads them back in that
 * order.
 */
package com.pelmenix.pivot;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotItem implements Externalizable, Cloneable {
	private ArrayList<pivotData> values;
	
	public pivotItem() {
		/*
		 * default constructor
		 * preferred for Externalizable interface
		 */
		values = new ArrayList<pivotData>();
	}
	
	public int size() {
		return values.size();
	}
	
	public boolean isAverage(int i) {
		return getData(i).isAverage();
	}
	
	public ArrayList<pivotData> Values() {
		return values;
	}
	
	public void setValues(ArrayList<pivotData> _values) {
		values = _values;
	}
	
	/**
	 * Pairs values by index: where e has no value the position keeps this item's value, and e's
	 * extra positions are appended. E.g. this [1,2] plus e [10] gives [11,2]. This item's list is
	 * replaced and this is returned; when e is empty, a shallow clone is returned instead.
	 */
	public pivotItem plus(pivotItem e) throws Exception {
		int e_size = e.size();
		if (e_size > 0) {
			ArrayList<pivotData> newValues = new ArrayList<pivotData>();
			int i = 0;
			int max = this.size();
			for (i = 0; i < max; i++) {
				pivotData other = e.getData(i);
				if (other != null) {
					newValues.add(this.values.get(i).plus(other));			
				} else {
					newValues.add(this.values.get(i));
				}
			}
			for (int j = i;j < e_size;j++) {
				newValues.add(e.getData(j));
			}
			this.setValues(newValues);
			return this;
		}
		
		try {
			return (pivotItem)this.clone();
		} catch (Exception exp) {
			throw new Exception(exp);
		}
	}
	
	public boolean addData(pivotData d) {
		return values.add(d);
	}
	
	public pivotData getData(int i) {
		if (values.size() > i) {
			return values.get(i);
		}
		return null;
	}
	
	/**
	 * Removes the first list element equal to the one at i; an out-of-range index changes nothing
	 * and returns true.
	 */
	public boolean removeData(int i) {
		if (values.size() > i) {
			pivotData e = values.get(i);
			return values.remove(e);
		}
		return true;
	}
	
	/**
	 * Classes are numbered from 1: with css_class "sub", the second value gets "sub " + dataClass
	 * + "_2".
	 */
	public String getTDs(String css_class) {
		String result = Pivot.empty;
		int i = 1;
		String css_prefix = (css_class != null ? css_class + " " : Pivot.empty) + Pivot.dataClass + "_";
		for (pivotData d : this.values) {
			result += d.getTD(css_prefix + (i++));
		}
		return Pivot.T + result + Pivot.R;
	}
	
	public String getTDs() {
		return getTDs(null);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException { 
		if (this.values != null) {
			out.writeBoolean(true);
			out.writeInt(this.values.size());
			for (pivotData pd : this.values) {
				out.writeObject(pd);
			}
		} else {
			out.writeBoolean(false);
		}
	}

	/**
	 * Appends to the list made by the constructor; a false flag leaves it empty.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		boolean hasValues = in.readBoolean();
		if (hasValues) {
			int capacity = in.readInt();
			for (int i = 0; i < capacity; i++) {
				values.add((pivotData)in.readObject());
			}
		}
	}
}
