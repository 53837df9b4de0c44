package com.nortetix.beanshell;

import com.nortetix.fmkit.FunctionSignature;
import com.nortetix.fmkit.Plugin;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.License;
import com.nortetix.license.client.Registration;

import groovy.lang.Script;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.StringJoiner;

/**
 * The plug-in class that FileMaker loads. Its functions are the compiled scripts named in the
 * function list; every call first checks the licence.
 */
public class BeanShellPlugin extends Plugin {
   private static final String FUNCTION_LIST = "functions.txt";
   private static final byte VERSION = 1;
   private static final short PRODUCT_CODE = 1;
   /**
    * The licence variant of the free version, which may not use SQL or the clipboard.
    */
   private static final byte FREE_VARIANT = 1;

   /**
    * Variables a script reports on failure; each call starts with a new map.
    */
   public Map<String, Object> errorVars;

   private final Registration registration = new Registration(VERSION, PRODUCT_CODE);
   private final BeanShellModel beanShellModel = new BeanShellModel(this);

   public String getName() {
      return "fennozo";
   }

   public Object getVersion() {
      // This is string concatenation, so a VERSION of 1 reports "1.0".
      return VERSION + ".0";
   }

   public Registration getRegistration() {
      return registration;
   }

   public BeanShellModel getBeanShellModel() {
      return beanShellModel;
   }

   /**
    * Registers one function per line of the function list: a prototype, a tab and the script's
    * class.
    */
   public void load(PluginBridge bridge) {
      super.load(bridge);
      // The list is found relative to this class's package and read as UTF-8.
      try(BufferedReader list = new BufferedReader(new InputStreamReader(BeanShellPlugin.class.getResourceAsStream(FUNCTION_LIST), StandardCharsets.UTF_8))) {
         String line;
         while((line = list.readLine()) != null) {
            if(line.trim().length() == 0)
               continue;
            // Each non-blank line must contain a tab. The class name after it is trimmed, and the
            // prototype before it is passed on as it stands.
            String[] parts = line.split("\t");
            // forName with true runs the script class's static initialisers now. The class needs
            // an accessible no-argument constructor, and one instance serves every call of its
            // function.
            Script script = (Script) Class.forName(parts[1].trim(), true, beanShellModel.getClassLoader()).getDeclaredConstructor().newInstance();
            registerFunction(new GroovyFunction(new FunctionSignature(parts[0]), script, false));
         }
      } catch(IOException | ReflectiveOperationException e) {
         throw new IllegalStateException("Cannot read the function list", e);
      }
   }

   /**
    * Runs a function once the licence is checked; an invalid or expired licence answers with its
    * message and the function does not run.
    */
   public Object callFunction(String name, PluginContext context, FMData[] arguments) throws IllegalAccessException, InvocationTargetException {
      try {
         // The licence is checked on every call, before the function is looked up or run.
         registration.checkLicense();
      } catch(InvalidLicenseException e) {
         // A licence failure comes back as the function's text result, not as an exception.
         return new FMType(e.getMessage());
      }
      return super.callFunction(name, context, arguments);
   }

   /**
    * Refuses unless the licence is valid and not a free one.
    */
   public void excludeFreeLicense() throws InvalidLicenseException {
      registration.checkLicense();
      License license = registration.getLicense();
      if(license.getVariant() == FREE_VARIANT)
         throw new InvalidLicenseException("This function is not available with a free license.", license);
   }

   /**
    * A script's result as FileMaker takes it: text, a number (a boolean as 1 or 0), a list with one
    * value per line, a container, or null.
    */
   public static FMType convertedResult(Object result) {
      // FMType values pass through unchanged, and null stays null.
      if(result == null || result instanceof FMType)
         return (FMType) result;
      if(result instanceof Boolean)
         return new FMType((Boolean) result ? 1 : 0);
      // NaN and the infinities fail this test and fall through to toString, so they arrive as text
      // such as "NaN".
      if(result instanceof Number && Double.isFinite(((Number) result).doubleValue()))
         return new FMType((Number) result);
      // Only object arrays become lists; a primitive array such as int[] falls through to
      // toString.
      if(result instanceof Object[])
         result = Arrays.asList((Object[]) result);
      if(result instanceof Collection) {
         // Values are joined with carriage returns, and nulls become the text "null": a list of 1,
         // null and "x" gives "1\rnull\rx".
         StringJoiner lines = new StringJoiner("\r");
         for(Object each : (Collection) result)
            lines.add(String.valueOf(each));
         return new FMType(lines.toString());
      }
      return new FMType(result.toString());
   }
}
