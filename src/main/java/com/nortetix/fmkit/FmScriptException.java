package com.nortetix.fmkit;

/**
 * FileMaker could not perform a script.
 */
public class FmScriptException extends Exception {
   /**
    * Carries only a message, with no FileMaker error code, unlike FmCalculationException.
    */
   public FmScriptException(String message) {
      super(message);
   }
}
