/*
 * Replacement for the JOFC2 chart library (not served by any registry here): the chart model the
 * project calls, written out as Open Flash Chart 2 JSON through json-simple.
 */
package jofc2.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.LineChart;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Chart {
   private final JSONObject json = new JSONObject();
   private final List<LineChart> elements = new ArrayList<LineChart>();
   private XAxis xAxis;
   private YAxis yAxis;

   public void setBackgroundColour(String colour) {
      json.put("bg_colour", colour);
   }

   public void setTitle(Text title) {
      json.put("title", title.toJSON());
   }

   public void setDecimalSeparatorIsComma(boolean comma) {
      json.put("is_decimal_separator_comma", comma ? 1 : 0);
   }

   public void addElements(Collection<LineChart> lines) {
      elements.addAll(lines);
   }

   public void setXAxis(XAxis axis) {
      xAxis = axis;
   }

   public void setYAxis(YAxis axis) {
      yAxis = axis;
   }

   public YAxis getYAxis() {
      return yAxis;
   }

   /**
    * Sets the Y axis (made when there is none) to run from the least to the greatest value of all
    * lines, in the given number of steps.
    */
   public void computeYAxisRange(int steps) {
      double min = Double.MAX_VALUE;
      double max = -Double.MAX_VALUE;
      for(LineChart line : elements) {
         for(double value : line.getValues()) {
            min = Math.min(min, value);
            max = Math.max(max, value);
         }
      }
      if(min > max)
         return;
      if(yAxis == null)
         yAxis = new YAxis();
      yAxis.setRange(min, max, steps > 0 ? (max - min) / steps : max - min);
   }

   private JSONObject toJSON() {
      JSONObject result = new JSONObject();
      result.putAll(json);
      JSONArray lines = new JSONArray();
      for(LineChart line : elements)
         lines.add(line.toJSON());
      result.put("elements", lines);
      if(xAxis != null)
         result.put("x_axis", xAxis.toJSON());
      if(yAxis != null)
         result.put("y_axis", yAxis.toJSON());
      return result;
   }

   public String toString() {
      return toJSON().toJSONString();
   }

   /**
    * @return the same JSON, indented
    */
   public String toDebugString() {
      StringBuilder out = new StringBuilder();
      indent(toJSON(), "", out);
      return out.toString();
   }

   private static void indent(Object value, String prefix, StringBuilder out) {
      String inner = prefix + "  ";
      if(value instanceof Map) {
         out.append("{");
         String separator = "\n";
         for(Object each : ((Map) value).entrySet()) {
            Map.Entry entry = (Map.Entry) each;
            out.append(separator).append(inner).append(JSONValue.toJSONString(entry.getKey())).append(": ");
            indent(entry.getValue(), inner, out);
            separator = ",\n";
         }
         out.append("\n").append(prefix).append("}");
      } else if(value instanceof List) {
         out.append("[");
         String separator = "\n";
         for(Object each : (List) value) {
            out.append(separator).append(inner);
            indent(each, inner, out);
            separator = ",\n";
         }
         out.append("\n").append(prefix).append("]");
      } else {
         out.append(JSONValue.toJSONString(value));
      }
   }
}
