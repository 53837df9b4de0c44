package com.nortetix.license.client;

/**
 * A licence whose time has run out.
 */
public class ExpiredLicenseException extends InvalidLicenseException {
   public ExpiredLicenseException(String message, String encryptedKey) {
      // As a subclass, it is caught by any handler for InvalidLicenseException.
      super(message, encryptedKey);
   }
}
