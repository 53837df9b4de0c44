package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;

import java.lang.reflect.InvocationTargetException;

/**
 * A function that a plug-in registers with FileMaker.
 */
public interface PluginFunction {
   String getName();

   short getFunctionID();

   String getPrototype();

   int getMinArgs();

   int getMaxArgs();

   int getFlags();

   boolean isGuiFunction();

   /**
    * Converts the host's arguments into the values that invoke takes.
    */
   Object[] convertParams(FMData[] rawParams);

   /**
    * Plugin.callFunction checks the argument count against getMinArgs and getMaxArgs before it
    * calls convertParams and then invoke.
    */
   Object invoke(Plugin pluginInstance, Object[] parameters) throws IllegalAccessException, InvocationTargetException;
}
