package com.nortetix.fmkit;

/**
 * The text is no FileMaker XML snippet that can go on the clipboard.
 */
public class InvalidClipboardException extends Exception {
   /**
    * Thrown by PluginBridge.getClipboardType when the text cannot be parsed or holds no known
    * object.
    */
   public InvalidClipboardException(String message) {
      super(message);
   }
}
