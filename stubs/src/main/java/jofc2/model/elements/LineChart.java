/*
 * Replacement for the JOFC2 chart library (not served by any registry here): a line of dots.
 */
package jofc2.model.elements;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class LineChart {
   private final JSONObject json = new JSONObject();
   private final List<Dot> dots = new ArrayList<Dot>();

   public LineChart() {
      json.put("type", "line");
   }

   public void setText(String text) {
      json.put("text", text);
   }

   public void setColour(String colour) {
      json.put("colour", colour);
   }

   public void setDotSize(int size) {
      json.put("dot-size", size);
   }

   public void setHaloSize(int size) {
      json.put("halo-size", size);
   }

   public void addDots(Dot... newDots) {
      for(Dot each : newDots)
         dots.add(each);
   }

   public double[] getValues() {
      double[] values = new double[dots.size()];
      for(int i = 0; i < values.length; i++)
         values[i] = dots.get(i).value.doubleValue();
      return values;
   }

   public JSONObject toJSON() {
      JSONArray values = new JSONArray();
      for(Dot each : dots) {
         JSONObject dot = new JSONObject();
         dot.put("value", each.value);
         dot.put("colour", each.colour);
         values.add(dot);
      }
      JSONObject result = new JSONObject();
      result.putAll(json);
      result.put("values", values);
      return result;
   }

   public static class Dot {
      private final Number value;
      private final String colour;

      public Dot(Number value, String colour) {
         this.value = value;
         this.colour = colour;
      }
   }
}
