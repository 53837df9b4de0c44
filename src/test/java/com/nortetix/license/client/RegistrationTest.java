/*
 * Checks Registration's licence rules: a fresh demo passes and its info names its type and expiry
 * date; a past expiry date raises ExpiredLicenseException with the demo-expired message; and both
 * a set licence key and a required demo licence with an empty key are refused with an
 * InvalidLicenseException that isn't an expiry.
 */
package com.nortetix.license.client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RegistrationTest {
   @Test
   public void demoLicensePassesAndNamesItsTypeAndExpiry() throws InvalidLicenseException {
      Registration registration = new Registration((byte) 1, (short) 42);
      registration.checkLicense();
      String info = registration.getLicenseInfo();
      assertTrue(info, info.contains("Type: Demo"));
      assertTrue(info, info.contains("Expires on: "));
   }

   @Test
   public void pastExpirationDateExpiresTheDemo() {
      Registration registration = new Registration((byte) 1, (short) 42);
      // The date is one second in the past, which is enough to count as expired.
      registration.setExpirationDate(System.currentTimeMillis() - 1000);
      try {
         registration.checkLicense();
         fail();
      } catch(ExpiredLicenseException e) {
         assertTrue(e.getMessage(), e.getMessage().startsWith("DEMO mode expired!"));
      } catch(InvalidLicenseException e) {
         fail(e.getMessage());
      }
   }

   @Test
   public void keysAndMissingRequiredKeysAreRefused() {
      Registration keyed = new Registration((byte) 1, (short) 42);
      keyed.setLicenseKey("ABCD-EFGH");
      keyed.setCompanyName("Acme");
      Registration required = new Registration((byte) 1, (short) 42);
      required.setRequireDemoLicense(true);
      required.setLicenseKey("");
      for(Registration each : new Registration[] {keyed, required}) {
         try {
            each.checkLicense();
            fail();
         } catch(InvalidLicenseException e) {
            // Each refusal must come from the key check, not from expiry.
            assertTrue(!(e instanceof ExpiredLicenseException));
         }
      }
   }
}
