/*
 * Holds the aggregated values of one summary row, together with the number of row levels its label
 * cell spans and its label text. getSummaryRow renders it as an HTML row from the settings text
 * and the inherited cells. plus folds in another item through the base class. The externalizable
 * methods keep depth and name across serialization.
 */
package com.pelmenix.pivot;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class pivotSummary extends pivotItem
{
  /**
   * Colspan of the label cell in getSummaryRow.
   */
  private int depth;
  private String name;
    /**
     * Supplies the label prefix; it must be loaded before getSummaryRow, whose SummaryForText call
     * throws otherwise.
     */
    private pivotSettings ps;

  public pivotSummary(){}
  /**
   * Takes the other summary's depth, name, values and settings object.
   */
  public pivotSummary(pivotSummary psum){ init(psum.Depth(),psum.Name(),psum.Values(),psum.ps);  }
  public pivotSummary(int _depth, String _name, pivotSettings _ps){ init(_depth,_name,null,_ps);}
  /**
   * Starts from the values of an existing item.
   */
  public pivotSummary(int _depth, String _name, pivotItem Item, pivotSettings _ps){ init(_depth,_name,Item.Values(),_ps);}
  private void init(int _depth, String _name, ArrayList<pivotData> _values, pivotSettings _ps)
  {
    depth = _depth;
    name = _name;
    this.setValues(_values);
    ps = _ps;
  }

  public int Depth(){return depth;}

  public String Name(){return name;}

  private pivotItem getAsPivotItem()
  {
    pivotItem pi = new pivotItem();
    pi.setValues(Values());
    return pi;
  }
  
  public String getSummaryRow() throws Exception
  {
    // The name is escaped before it is inserted; the label cell is followed by the cells from the
    // base getTDs().
    return "<"+Pivot.trTag+" class=\"" + Pivot.summaryClass + "\">"+
              "<"+Pivot.tdTag+" colspan=\""+Depth()+"\">"+ ps.SummaryForText() + " " + escapeHtml(Name()) +"</"+Pivot.tdTag+">"+
              super.getTDs()+"</"+Pivot.trTag+">";
  }

  private static String escapeHtml(String s)
  {
    if (s == null) return s;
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

  @Override
  public pivotSummary plus(pivotItem e) throws Exception 
  {
    // The base result's values are adopted and this object is returned, so callers keep a
    // pivotSummary with its depth and name.
    pivotItem pi = super.plus(e);
    setValues(pi.Values());
    return this;
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException 
  {
    // The field order must match readExternal: base item first, then depth, then name. The
    // settings object is not written; readExternal takes the shared one.
    super.writeExternal(out);

    out.writeInt(depth);
    out.writeObject(name);
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
  {
    super.readExternal(in);

    depth = in.readInt();
    name = (String) in.readObject();
    ps = pivotSettings.getPivotSettingsObject();
  }
}
