package com.nortetix.beanshell;

import com.nortetix.fmkit.FunctionSignature;
import com.nortetix.fmkit.Plugin;
import com.nortetix.fmkit.PluginFunction;
import com.nortetix.fmkit.types.Converter;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMType;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Adapts a compiled Groovy script to a plugin function; arguments arrive as strings and are bound
 * by the names in the signature.
 */
public class GroovyFunction implements PluginFunction, Serializable {

   private Script compiledScript;
   /**
    * A single shared converter is used for all instances; the class cannot load if strings cannot
    * be converted.
    */
   private static Converter paramConverter;
   private boolean isGuiFunction;
   private FunctionSignature functionSignature;

   static {
      try {
         paramConverter = FMType.converterForClass(String.class);
      } catch(FMType.UnsupportedTypeConversionException e) {
         // we HAVE to be able to convert to strings
         throw new RuntimeException(e);
      }
   }

   public GroovyFunction(ClassLoader classLoader, FunctionSignature signature, String script, boolean isGui) {
      functionSignature = signature;
      // The binding map is only pre-sized to the argument count; the script later reads and writes
      // it in invoke.
      GroovyShell shell = new GroovyShell(classLoader, new Binding(new HashMap(functionSignature.getArgNames().size())));
      compiledScript = shell.parse(script);
      isGuiFunction = isGui;
   }

   public GroovyFunction(FunctionSignature functionSignature, Script compiledScript, boolean isGui) {
      this.functionSignature = functionSignature;
      this.compiledScript = compiledScript;
      isGuiFunction = isGui;
   }

   public String getName() {
      return functionSignature.getName();
   }

   /**
    * Returns the ID of this function.
    *
    * @return The ID of this function
    */
   public short getFunctionID() {
      // The ID comes from the name's hash narrowed to 16 bits, so two different names can produce
      // the same ID.
      return (short) getName().hashCode();
   }

   /**
    * Returns the prototype of the function
    *
    * @return String defining the parameter and return types of the function
    */
   public String getPrototype() {
      return functionSignature.getPrototype();
   }

   /**
    * Returns the minimum number of arguments that must be passed to this function
    *
    * @return Minimum number of parameters required by the function
    */
   public int getMinArgs() {
      return functionSignature.getMinArgs();
   }

   /**
    * Returns the maximum number of arguments that can be passed to this function
    *
    * @return Maximum number of parameters that can be used with this function
    */
   public int getMaxArgs() {
      return functionSignature.getMaxArgs();
   }

   /**
    * Returns the function's flags.
    *
    * @return Value denoting the parameter options and text formatting of the function
    */
   public int getFlags() {
      return 0xFF00;
   }

   public boolean isGuiFunction() {
      return isGuiFunction;
   }

   public Object[] convertParams(FMData[] rawParams) {
      // The array is created as String[], so only strings or null can be stored in it.
      Object[] result = new String[rawParams.length];
      for(int i = 0; i < rawParams.length; i++) {
         FMData eachRaw = rawParams[i];
         result[i] = eachRaw == null ? null : paramConverter.convertData(eachRaw, String.class);
      }

      return result;
   }

   public Object invoke(Plugin pluginInstance, Object[] parameters) throws IllegalAccessException, InvocationTargetException {
      BeanShellPlugin plugin = (BeanShellPlugin) pluginInstance;
      BeanShellModel model = plugin.getBeanShellModel();
      // The script resolves classes through the model's loader; the thread keeps this loader after
      // the call returns.
      Thread.currentThread().setContextClassLoader(model.getClassLoader());

      model.clearOldVariables();
      plugin.errorVars = new HashMap<String, Object>();

      Binding binding = compiledScript.getBinding();
      // Parameters are matched to argument names by position; if more parameters are passed than
      // there are names, get(i) fails.
      for(int i = 0; i < parameters.length; i++)
         binding.setVariable((String) functionSignature.getArgNames().get(i), parameters[i]);
      binding.setVariable("fmpro", model.getFmpro());

      // The binding is kept on the model only after the script completes; if the script throws,
      // the model keeps its previous binding.
      FMType result = BeanShellPlugin.convertedResult(compiledScript.run());
      model.setBinding(binding);
      return result;
   }

   public String toString() {
      return "PluginFunction{" +
              "name='" + getName() + "'" +
              "}";
   }
}
