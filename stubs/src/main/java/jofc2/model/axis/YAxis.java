/*
 * Replacement for the JOFC2 chart library (not served by any registry here): the Y axis and its
 * range.
 */
package jofc2.model.axis;

public class YAxis extends Axis {
   public String getGridColour() {
      return (String) json.get("grid-colour");
   }

   public void setRange(double min, double max, double steps) {
      json.put("min", min);
      json.put("max", max);
      json.put("steps", steps);
   }
}
