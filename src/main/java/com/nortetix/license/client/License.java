package com.nortetix.license.client;

import java.io.Serializable;

/**
 * A licence as Registration checks it: the product and major version it is for, its variant (0 is
 * the demo) and its dates.
 */
public class License implements Serializable {
   /**
    * All fields are final, so a licence never changes after construction.
    */
   private final long orderID;
   private final short productCode;
   private final short version;
   private final byte variant;
   private final long expirationDate;
   private final String registeredTo;
   private final String encryptedKey;

   public License(long orderID, short productCode, short version, byte variant, long issueDate, long expirationDate, long upgradeExpirationDate, String registeredTo, String encryptedKey) {
      this.orderID = orderID;
      this.productCode = productCode;
      this.version = version;
      this.variant = variant;
      this.expirationDate = expirationDate;
      this.registeredTo = registeredTo;
      this.encryptedKey = encryptedKey;
   }

   /**
    * Reads a licence from its key. No key format is known to this build, so every key is refused
    * and only the demo licence runs.
    */
   public License(String licenseKey, String companyName) throws InvalidLicenseException {
      // Always throws, so a License can only come from the constructor that takes every field.
      throw new InvalidLicenseException("Invalid license key.", licenseKey, companyName);
   }

   public long getOrderID() {
      return orderID;
   }

   public short getProductCode() {
      return productCode;
   }

   public short getVersion() {
      return version;
   }

   public byte getVariant() {
      return variant;
   }

   public String getVariantName() {
      // Variant 0 is named "Demo", and any other variant shows its number, e.g. "Variant 3".
      return variant == 0 ? "Demo" : "Variant " + variant;
   }

   public long getExpirationDate() {
      return expirationDate;
   }

   /**
    * A portfolio licence is one issued for every product; none is issued by this build.
    */
   public boolean isPortfolio() {
      return false;
   }

   public String getRegisteredTo() {
      return registeredTo;
   }

   public String getEncryptedKey() {
      return encryptedKey;
   }
}
