/*
 * Replacement for the JOFC2 chart library (not served by any registry here): the X axis and its
 * labels.
 */
package jofc2.model.axis;

import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class XAxis extends Axis {
   private final JSONArray labels = new JSONArray();

   public XAxis() {
      JSONObject labelObject = new JSONObject();
      labelObject.put("labels", labels);
      json.put("labels", labelObject);
   }

   /**
    * Appends the labels.
    */
   public void addLabels(String... names) {
      labels.addAll(Arrays.asList(names));
   }
}
