package com.nortetix.fmkit;

/**
 * FileMaker could not evaluate a calculation; the error code is FileMaker's (100: no file open).
 */
public class FmCalculationException extends Exception {
   private final int errorCode;

   public FmCalculationException(String message, int errorCode) {
      // The code is appended to the message, so getMessage() reads like "No file open (error
      // 100)".
      super(message + " (error " + errorCode + ")");
      this.errorCode = errorCode;
   }

   public int getErrorCode() {
      return errorCode;
   }
}
