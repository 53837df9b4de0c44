/*
 * Holds one subtotal: a pivotItem's values plus the nesting depth and label of its group. It
 * renders as a table row whose first cell spans Depth() columns, and it can be added to another
 * summary through pivotItem.plus. Its externalized form extends the parent's with depth and name.
 */
package com.pelmenix.pivot_old1;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotSummary extends pivotItem{
	
	private String name;
	private int depth;	
	
	/**
	 * Leaves depth and name unset until readExternal fills them.
	 */
	public pivotSummary(){
	}
	
	public pivotSummary(int _depth, String _name){
		init(_depth, _name, null);
	}
	
	public pivotSummary(int _depth, String _name, pivotItem Item){
		init(_depth, _name, Item.Values());
	}
	
	private void init(int _depth, String _name, ArrayList<pivotData> _values) {
		depth = _depth;
		name = _name;
		this.setValues(_values);
	}
	
	public int Depth(){
		return this.depth;
	}
	
	public String Name() {
		return this.name;
	}
	
	private pivotItem getAsPivotItem() {
		pivotItem pi = new pivotItem();
		pi.setValues(Values());
		return pi;
	}
	
	public String getSummaryRow(){
		// The label cell spans Depth() columns, and the parent then renders the value cells.
		return "<tr class=\"summary\"><td colspan=\"" + Depth() + "\">Summary For " + htmlEncode(Name()) + "</td>" + super.getTDs() + "</tr>";
	}
	
	private static String htmlEncode(String text){
		if(text == null)
			return "null";
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public pivotSummary plus(pivotSummary e) {
		pivotItem pi = this.getAsPivotItem();
		// The result keeps this summary's depth and name; those of e are ignored.
		return new pivotSummary(Depth(),Name(),pi.plus(e.getAsPivotItem()));
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(depth);
		out.writeObject(name);
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		this.depth = in.readInt();
		this.name = (String)in.readObject();
	}
	
}
