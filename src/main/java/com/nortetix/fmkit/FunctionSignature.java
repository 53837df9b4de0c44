/*
 * Parses a FileMaker function prototype once, in the constructor, into its trimmed text, its name
 * and its argument names, and derives the argument range from where braces first appear; the
 * getters only read those fields.
 */
package com.nortetix.fmkit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A FileMaker function prototype such as <code>Name( a ; b ; {c} )</code>: the arguments from the
 * first one in braces on are optional.
 */
public class FunctionSignature implements Serializable {
   private final String prototype;
   private final String name;
   private final List<String> argNames = new ArrayList<String>();
   private int minArgs = -1;

   public FunctionSignature(String prototype) {
      this.prototype = prototype.trim();
      int open = this.prototype.indexOf('(');
      name = (open < 0 ? this.prototype : this.prototype.substring(0, open)).trim();
      if(open >= 0) {
         int close = this.prototype.lastIndexOf(')');
         // With no closing parenthesis after the opening one, the arguments run to the end of the
         // text.
         String args = this.prototype.substring(open + 1, close < open ? this.prototype.length() : close);
         for(String each : args.split(";")) {
            // The first piece holding a brace sets the minimum to the names counted before it: "F(
            // a ; {b} ; c )" gives 1 to 3.
            if(each.contains("{") && minArgs < 0)
               minArgs = argNames.size();
            String argName = each.replace("{", "").replace("}", "").trim();
            // Blank pieces are skipped, so "F()" has no arguments.
            if(argName.length() > 0)
               argNames.add(argName);
         }
      }
      // Without braces every argument is required.
      if(minArgs < 0)
         minArgs = argNames.size();
   }

   public String getName() {
      return name;
   }

   public String getPrototype() {
      return prototype;
   }

   public List getArgNames() {
      return argNames;
   }

   public int getMinArgs() {
      return minArgs;
   }

   public int getMaxArgs() {
      return argNames.size();
   }
}
