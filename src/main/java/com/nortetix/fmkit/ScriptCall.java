package com.nortetix.fmkit;

/**
 * A FileMaker script to perform: its file, its name and the script parameter (may be null).
 */
public class ScriptCall {
   private final String fileName;
   private final String scriptName;
   private final String parameter;

   /**
    * The values are stored as given and none is checked, so a null name is passed on to
    * triggerScript.
    */
   public ScriptCall(String fileName, String scriptName, String parameter) {
      this.fileName = fileName;
      this.scriptName = scriptName;
      this.parameter = parameter;
   }

   public String getFileName() {
      return fileName;
   }

   public String getScriptName() {
      return scriptName;
   }

   public String getParameter() {
      return parameter;
   }
}
