/*
 * Tests fmkit helpers directly, with no host: signature parsing, merging of <<...>> fields through
 * a PluginContext, FileMaker path conversion, classification of clipboard snippets, and a
 * case-insensitive map.
 */
package com.nortetix.fmkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nortetix.fm.FMFileUtils;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class FrameworkTest {
   @Test
   public void signatureReadsRequiredAndOptionalArguments() {
      // Names inside braces are optional, so the two outside them set the minimum of 2 and all
      // four set the maximum.
      FunctionSignature signature = new FunctionSignature("Merge( text ; count ; {separator ; end} )");
      assertEquals("Merge", signature.getName());
      assertEquals(Arrays.asList("text", "count", "separator", "end"), signature.getArgNames());
      assertEquals(2, signature.getMinArgs());
      assertEquals(4, signature.getMaxArgs());
   }

   @Test
   public void mergeStringReplacesEachMergeField() {
      // Only evaluateExpression matters here: it brackets each expression so a replaced field is
      // easy to see, and throws for "Bad".
      PluginContext context = new PluginContext() {
         public Object getFieldValue(String fileName, String fieldName) {
            return null;
         }

         public FMData evaluateExpression(String expression) throws FmCalculationException {
            if(expression.equals("Bad"))
               throw new FmCalculationException("unknown", 102);
            return new FMData(new FMType("[" + expression + "]"));
         }

         public void triggerScript(ScriptCall scriptCall) {
         }

         public FMData executeSql(String sql, char columnDelimiter, char rowDelimiter) {
            return null;
         }
      };
      // The field whose evaluation throws is left in the text as the literal "<<Bad>>".
      assertEquals("Dear [Name], you owe [Sum]. <<Bad>>", PluginUtils.mergeString(context, "Dear <<Name>>, you owe <<Sum>>. <<Bad>>", null));
   }

   @Test
   public void pathsRoundTripThroughFileMakersForm() {
      File file = new File("/tmp/my folder/a file.txt");
      String fmPath = FMFileUtils.convertToFileMaker(file.getPath());
      assertEquals("filemac:/tmp/my folder/a file.txt", fmPath);
      // The filemac: form gives back the absolute file, while a relative file: path stays
      // relative.
      assertEquals(file.getAbsoluteFile(), PluginUtils.fileForFMPath(fmPath));
      assertEquals(new File("data/x.txt"), PluginUtils.fileForFMPath("file:data/x.txt"));
   }

   @Test
   public void clipboardSnippetsAreClassified() throws InvalidClipboardException {
      // An empty format map and a null second argument are enough for classifying snippets.
      PluginBridge bridge = new PluginBridge(new HashMap<String, byte[]>(), null);
      // Step elements classify as SCRIPT_STEPS and Field elements as FIELDS, even after a newline;
      // text that is no snippet throws InvalidClipboardException.
      assertEquals(PluginBridge.ClipboardType.SCRIPT_STEPS, bridge.getClipboardType(
            "<fmxmlsnippet type=\"FMObjectList\"><Step enable=\"True\" id=\"89\" name=\"Comment\"/></fmxmlsnippet>"));
      assertEquals(PluginBridge.ClipboardType.FIELDS, bridge.getClipboardType(
            "<fmxmlsnippet type=\"FMObjectList\">\n <Field id=\"1\" dataType=\"Text\" name=\"Name\"/></fmxmlsnippet>"));
      try {
         bridge.getClipboardType("just some text");
         fail();
      } catch(InvalidClipboardException expected) {
      }
   }

   @Test
   public void caseInsensitiveMapKeepsLatestSpelling() {
      // A second put differing only in case replaces both the value and the stored spelling, so
      // the map keeps one entry keyed "NAME".
      CaseInsensitiveMap<Integer> map = new CaseInsensitiveMap<Integer>();
      map.put("Name", 1);
      map.put("NAME", 2);
      assertEquals(Integer.valueOf(2), map.get("name"));
      assertEquals(1, map.size());
      assertEquals("NAME", map.keySet().iterator().next());
   }
}
