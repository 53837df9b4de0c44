package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of a FileMaker plug-in: the host loads it with its bridge, and calls its registered
 * functions by name.
 */
public abstract class Plugin {
   private PluginBridge pluginBridge;
   private final CaseInsensitiveMap<PluginFunction> functions = new CaseInsensitiveMap<PluginFunction>();

   public abstract String getName();

   /**
    * @return the version; its text is sent in bug reports
    */
   public abstract Object getVersion();

   /**
    * Called by the host when it loads the plug-in; the plug-in registers its functions here.
    */
   public void load(PluginBridge bridge) {
      pluginBridge = bridge;
   }

   public PluginBridge getPluginBridge() {
      return pluginBridge;
   }

   /**
    * @return the context of the call in progress
    */
   public PluginContext getContext() {
      // Null before load has run, since there is no bridge yet.
      return pluginBridge == null ? null : pluginBridge.getCurrentContext();
   }

   public void registerFunction(PluginFunction function) {
      functions.put(function.getName(), function);
   }

   /**
    * Runs a registered function (its name in any case) for the host: the host's arguments are
    * converted with convertParams, then the function is invoked with the context as the current
    * one.
    */
   public Object callFunction(String name, PluginContext context, FMData[] arguments) throws IllegalAccessException, InvocationTargetException {
      PluginFunction function = functions.get(name);
      if(function == null)
         throw new IllegalArgumentException("No function " + name);
      // The count is checked before conversion, so convertParams and invoke always get between
      // getMinArgs and getMaxArgs values.
      if(arguments.length < function.getMinArgs() || arguments.length > function.getMaxArgs())
         throw new IllegalArgumentException(function.getPrototype() + " takes " + function.getMinArgs() + " to " + function.getMaxArgs() + " arguments, not " + arguments.length);
      // Requires load to have run, because pluginBridge is set only there. The previous context is
      // restored in finally, so a nested call or a thrown exception leaves the outer context
      // current.
      PluginContext previous = pluginBridge.getCurrentContext();
      pluginBridge.setCurrentContext(context);
      try {
         return function.invoke(this, function.convertParams(arguments));
      } finally {
         pluginBridge.setCurrentContext(previous);
      }
   }
}
