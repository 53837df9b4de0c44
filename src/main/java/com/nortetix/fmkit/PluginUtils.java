package com.nortetix.fmkit;

import java.io.File;

/**
 * Helpers for plug-in functions: merge fields and FileMaker paths.
 */
public class PluginUtils {
   /**
    * Replaces each merge field <code>&lt;&lt;expression&gt;&gt;</code> of the template with the
    * value the context gives for the expression.
    *
    * @param failedText what stands for a merge field whose expression fails; null keeps the merge
    *                   field as written
    */
   public static String mergeString(PluginContext context, String template, String failedText) {
      StringBuilder result = new StringBuilder();
      int at = 0;
      int open;
      while((open = template.indexOf("<<", at)) >= 0) {
         int close = template.indexOf(">>", open + 2);
         // An opening "<<" with no closing ">>" ends the scan, and it is copied with the rest of
         // the text as it is.
         if(close < 0)
            break;
         result.append(template, at, open);
         String field = template.substring(open, close + 2);
         try {
            result.append(context.evaluateExpression(template.substring(open + 2, close)).getStringData());
         } catch(FmCalculationException e) {
            result.append(failedText == null ? field : failedText);
         }
         // Scanning resumes after ">>", so a merged value is never scanned again: "a<<x>>b" gives
         // "a", then x's value, then "b".
         at = close + 2;
      }
      return result.append(template.substring(at)).toString();
   }

   /**
    * @param fmPath a FileMaker path: <code>filewin:/C:/dir/file</code>,
    *               <code>filemac:/dir/file</code> or <code>file:dir/file</code> (relative to the
    *               working folder unless it starts with a slash)
    * @return the local file
    */
   public static File fileForFMPath(String fmPath) {
      for(String prefix : new String[] {"filewin:/", "filemac:", "file:"}) {
         // "filewin:/" drops its slash, so "filewin:/C:/dir" gives "C:/dir". "filemac:" keeps it,
         // so "filemac:/dir" gives "/dir".
         if(fmPath.startsWith(prefix))
            return new File(fmPath.substring(prefix.length()));
      }
      return new File(fmPath);
   }
}
