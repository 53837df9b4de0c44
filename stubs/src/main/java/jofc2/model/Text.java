/*
 * Replacement for the JOFC2 chart library (not served by any registry here): a chart title.
 */
package jofc2.model;

import org.json.simple.JSONObject;

public class Text {
   private final JSONObject json = new JSONObject();

   public Text(String text) {
      json.put("text", text);
   }

   public void setStyle(String style) {
      json.put("style", style);
   }

   /**
    * @return a CSS style such as {font-size: 14px; color: #000000; text-align: center;}
    */
   public static String createStyle(int size, String colour, String align) {
      return "{font-size: " + size + "px; color: " + colour + "; text-align: " + align + ";}";
   }

   JSONObject toJSON() {
      return json;
   }
}
