/*
 * Replacement for the JOFC2 chart library (not served by any registry here): what both chart axes
 * have.
 */
package jofc2.model.axis;

import org.json.simple.JSONObject;

public abstract class Axis {
   protected final JSONObject json = new JSONObject();

   public void setColour(String colour) {
      json.put("colour", colour);
   }

   public void setGridColour(String colour) {
      json.put("grid-colour", colour);
   }

   public void setStroke(int stroke) {
      json.put("stroke", stroke);
   }

   public JSONObject toJSON() {
      return json;
   }
}
