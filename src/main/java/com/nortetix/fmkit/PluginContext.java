package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;

/**
 * What FileMaker does for the plug-in during one function call; the host hands it in with each
 * call.
 */
public interface PluginContext {
   Object getFieldValue(String fileName, String fieldName) throws FmCalculationException;

   FMData evaluateExpression(String expression) throws FmCalculationException;

   /**
    * A script that cannot be performed gives FmScriptException. FmCalculationException carries a
    * FileMaker error code.
    */
   void triggerScript(ScriptCall scriptCall) throws FmCalculationException, FmScriptException;

   /**
    * Runs the query on FileMaker's tables; columns and rows of the answer are joined with the
    * given delimiters.
    */
   FMData executeSql(String sql, char columnDelimiter, char rowDelimiter) throws FmCalculationException;
}
