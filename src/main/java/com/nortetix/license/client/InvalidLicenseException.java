package com.nortetix.license.client;

/**
 * A licence key or licence that does not allow the product to run.
 */
public class InvalidLicenseException extends Exception {
   public InvalidLicenseException(String message, String licenseKey) {
      super(message);
   }

   public InvalidLicenseException(String message, License license) {
      this(message, license == null ? null : license.getEncryptedKey());
   }

   public InvalidLicenseException(String message, String licenseKey, String companyName) {
      // A null or empty company name leaves the message as it is. Otherwise the name is appended
      // in parentheses.
      this(companyName == null || companyName.length() == 0 ? message : message + " (" + companyName + ")", licenseKey);
   }
}
