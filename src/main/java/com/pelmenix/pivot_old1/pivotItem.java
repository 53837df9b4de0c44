/*
 * Holds one row of pivotData values, one per data column. plus combines two items position by
 * position, and getTDs renders the values as td cells with numbered classes. Serialization writes
 * a presence flag, a count and each value.
 */
package com.pelmenix.pivot_old1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotItem implements Externalizable {

	private ArrayList<pivotData> values;

	public pivotItem () {values = new ArrayList<pivotData>();}

	public int size() { return values.size();}

	public boolean isAverage(int i) { return getData(i).isAverage();}

	public ArrayList<pivotData> Values() {return values;}
	public void setValues(ArrayList<pivotData> _values) {values = _values;}

	/**
	 * With 2 values here and 3 in e, positions 0 and 1 merge through pivotData.plus using this
	 * side's operation and position 2 is copied from e; a shorter e leaves this side's extra
	 * values unchanged.
	 */
	public pivotItem plus(pivotItem e) {

		pivotItem pi = new pivotItem();

		int i = 0;
		for (i = 0; i < size(); i++) {
			pivotData other = e.getData(i);
			if (other != null) {
				pivotData pd = values.get(i);
				pivotData pd2 = pd.plus(other);
				pi.addData(pd2);
			} else {
				pi.addData(values.get(i));
			}

		}
		for (int j = i; j < e.size(); j++) {
			pi.addData(e.getData(j));	
		}

		return pi;
	}
	public boolean addData(pivotData d) { return values.add(d);}

	public pivotData getData(int i) {
		if (values.size() > i)
			return values.get(i);
		else
			return null;
	}

	/**
	 * Removes through remove(Object), which drops the first element equal to the one at i; an
	 * index out of range changes nothing and returns true.
	 */
	public boolean removeData(int i) {
		if (values.size() > i) {
			pivotData e = values.get(i);
			return values.remove(e);
		} else
			return true;
	}

	public String getTDs (String css_class)	{
		String result = "";
		int i = 1;
		// css_class "row" yields "row data_1", "row data_2" and so on, while null yields "data_1"
		// and so on.
		String css_prefix = ((css_class != null) ? css_class + " " : "") + "data_";
		for (pivotData d : values)
			result += d.getTD(css_prefix + i++);
		return "\t" + result + "\n";
	}
	public String getTDs ()	{ return getTDs(null);}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		if (values != null) {
			out.writeBoolean(true);
			out.writeInt(values.size());
			for (pivotData pd : values)
				out.writeObject(pd);
		} else
			out.writeBoolean(false);

	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		boolean hasValues = in.readBoolean();
		if (hasValues) {
			// Appends to the list that the no-argument constructor created.
			int capacity = in.readInt();
			for (int i = 0; i < capacity; i++)
				values.add((pivotData)in.readObject());
		}
	}

}
