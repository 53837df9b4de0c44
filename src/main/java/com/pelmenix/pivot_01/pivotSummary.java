/*
 * Extends a pivot item with a nesting depth and a name so that it can render a labelled summary
 * row. The row's first cell spans depth columns and shows the configured summary-for text plus the
 * HTML-escaped name, followed by the item's own data cells. plus wraps the values in a plain item
 * and then adds the other item, giving a new summary with the same depth, name and settings.
 * Serialization adds depth and name after the parent's state and restores the settings from the
 * shared instance.
 */
package com.pelmenix.pivot_01;

import static com.pelmenix.pivot_01.Pivot.*;
import static com.pelmenix.pivot_01.pivotUtils.*;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotSummary extends pivotItem
{
	private int depth;
	private String name;
	private pivotSettings ps;

	/**
	 * Used before readExternal, which fills depth, name and settings.
	 */
	public pivotSummary()
	{
	}

	public pivotSummary(pivotSummary psum)
	{
		init(psum.Depth(), psum.Name(), psum.Values(), psum.ps);
	}

	public pivotSummary(int _depth, String _name, pivotSettings _ps)
	{
		init(_depth, _name, null, _ps);
	}

	public pivotSummary(int _depth, String _name, pivotItem Item, pivotSettings _ps)
	{
		// Item must not be null, since its values are read at once.
		init(_depth, _name, Item.Values(), _ps);
	}

	private void init(int _depth, String _name, ArrayList<pivotData> _values, pivotSettings _ps)
	{
		depth = _depth;
		name = _name;
		setValues(_values);
		ps = _ps;
	}

	public int Depth()
	{
		return depth;
	}

	public String Name()
	{
		return name;
	}

	/**
	 * Returns a plain pivotItem holding the values of this summary.
	 * 
	 * @return the values as a pivotItem
	 */
	private pivotItem getAsPivotItem()
	{
		// A plain item is used so that addition goes through the parent's plus, after which the
		// result is wrapped back with this depth and name.
		pivotItem pi = new pivotItem();
		pi.setValues(Values());
		return pi;
	}

	public String getSummaryRow()
	throws Exception
	{
		// With a depth of 2 the label cell gets colspan 2 and covers both row-header columns; this
		// throws if the settings have not been loaded.
		return("<" + trTag + " class=\"" + summaryClass + "\"><" + tdTag + " colspan=\"" + Depth() + "\">" + ps.SummaryForText() + " " + escapeHtml(Name()) + "</" + tdTag + ">" + super.getTDs() + "</" + trTag + ">");
	}

	private static String escapeHtml(String s)
	{
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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

	public pivotSummary plus(pivotItem e)
	throws Exception
	{
		pivotItem pi = getAsPivotItem();
		return(new pivotSummary(Depth(), Name(), pi.plus(e), ps));
	}

	public void writeExternal(ObjectOutput out)
	throws IOException
	{
		super.writeExternal(out);
		// The write order must match the read order in readExternal: the parent's state, then
		// depth, then name.
		out.writeInt(depth);
		out.writeObject(name);
	}

	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		depth = in.readInt();
		// The settings object is not serialized; getSummaryRow and plus use the shared one.
		name = (String)in.readObject();
		ps = pivotSettings.getPivotSettingsObject();
	}
}
