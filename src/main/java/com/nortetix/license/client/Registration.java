package com.nortetix.license.client;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registration information for validating license keys.
 *
 */
public class Registration implements Serializable {
    private static final Logger log = Logger.getLogger(Registration.class.getName());

    private byte version;
    private short productCode;
	private String licenseKey;
	private License cachedLicense;
	private String companyName;
    private final long createdDate = System.currentTimeMillis();
    private long expirationDate = 0;
    private boolean requireDemoLicense = false;

    /**
     * Create a new registration
     * @param version    required major version
     * @param productCode    product ID
     */
    public Registration(byte version, short productCode) {
        this.version = version;
        this.productCode = productCode;
    }

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
		// Clearing the cache makes the next checkLicense rebuild the License and recompute the
		// expiration date.
		cachedLicense = null;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setLicenseKey(String key) {
		this.licenseKey = key;
		cachedLicense = null;
	}

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        // The version is not cached, so it does not clear the cache. It is compared on every
        // check.
        this.version = version;
    }

    /**
     * Check this license.
     *
     * @throws InvalidLicenseException if there is an error with the currently entered keys
     */
	public void checkLicense() throws InvalidLicenseException {
        String licenseKey = getLicenseKey();
        String companyName = getCompanyName();

        // This runs before the cache is consulted. A registration that requires a key rejects an
        // empty key even if a demo license was cached earlier.
        if ((licenseKey == null || licenseKey.length()==0) && requireDemoLicense) {
            throw new InvalidLicenseException("This product must be registered with a valid license key.", licenseKey);
        }

        // The expiration date is only recomputed when the cache is rebuilt. Later calls just
        // compare it with the current time.
        if( cachedLicense == null ) {
			// The demo license is used only when both the key and the company are empty. Otherwise
			// createLicense may throw, and the cache then stays null.
			if( (licenseKey==null || licenseKey.length()==0) && (companyName == null || companyName.length() == 0)) {
				cachedLicense = createDemoLicense();
			} else {
				cachedLicense = createLicense(licenseKey, companyName);
			}

            if (cachedLicense.getVariant() == 0) {
                log.info("Registered successfully with demo license; will run for two hours after launch.");
                // Zero means no expiration has been set. The demo window counts from when this
                // object was created, not from this call. For example, created at T, it expires at
                // T + 7,200,000 ms.
                if (getExpirationDate() == 0) {
                    setExpirationDate(createdDate + DEMO_TIMEOUT_MILLIS);
                    log.log(Level.INFO, "Expiration date " + new Date(getExpirationDate()));
                }

                // Keeps the earlier of the preset or computed date and the license's own date.
                if (cachedLicense.getExpirationDate() < getExpirationDate()) {
                    setExpirationDate(cachedLicense.getExpirationDate());
                }
            } else {
                log.fine("Registered successfully.");
                // A real license always overwrites any preset expiration date.
                setExpirationDate(cachedLicense.getExpirationDate());
            }
		}

        // A clock earlier than createdDate also counts as expired for a demo, so setting the clock
        // back does not extend the demo.
        boolean isExpired = System.currentTimeMillis() > expirationDate
                || (cachedLicense.getVariant() == 0 && System.currentTimeMillis() < createdDate);

        // Portfolio licenses skip the product, version and expiry checks, so isExpired is not
        // consulted for them.
        if (cachedLicense.isPortfolio()) {
            // portfolio keys cannot be demo-mode keys, and must be version "1"
            if( cachedLicense.getVariant() == 0 || cachedLicense.getVersion() != 1  ) {
                throw new InvalidLicenseException("Portfolio licenses cannot use DEMO variants, and cannot have version numbers which are not '1'", cachedLicense);
            }
        } else {
			if(productCode != cachedLicense.getProductCode()) {
				throw new InvalidLicenseException("License key provided is for a different product (expected "+ productCode+"; found "+cachedLicense.getProductCode()+")", licenseKey, companyName);
			}

			// check versions
			if(cachedLicense.getVersion() > 0 && cachedLicense.getVersion() < version) {
				throw new InvalidLicenseException("License is for an older product version.", licenseKey, companyName);
			}

            // Expiry is checked last, so a wrong product or version is reported before expiry.
            if (isExpired) {
                if (cachedLicense.getVariant() == 0) {
                    throw new ExpiredLicenseException("DEMO mode expired! (" + productCode + ") You can continue to run in demo mode by restarting FileMaker, or you can register with a valid license key from http://www.license-vendor.example.", cachedLicense.getEncryptedKey());
                } else {
                    throw new ExpiredLicenseException("This license key expired on " + new Date(getExpirationDate()), cachedLicense.getEncryptedKey());
                }
            }
        }
	}

    protected License createLicense(String licenseKey, String companyName) throws InvalidLicenseException {
        return new License(licenseKey, companyName);
    }

    protected License createDemoLicense() {
        // The demo license takes the required version and product code, so the product and version
        // checks below pass for it.
        return new License(0, productCode, (short)version, (byte)0, System.currentTimeMillis(), System.currentTimeMillis() + DEMO_TIMEOUT_MILLIS, Long.MAX_VALUE, null, null);
    }

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms. The int arithmetic fits before widening to long.
     */
    private static final long DEMO_TIMEOUT_MILLIS = 2 * 60 * 60 * 1000; // 2 hours

    /**
     * Retrieve current license information.
     *
     * @return    currently available license information.
     */
	public String getLicenseInfo() {
		try {
			checkLicense();

			StringBuffer data = new StringBuffer();

            data.append("Major Version: ").append(getVersion()).append( "\n");
			data.append("Type: ").append(cachedLicense.getVariantName()).append("\n");
			data.append("Registered To: ").append(cachedLicense.getRegisteredTo()).append("\n");
			// Long.MAX_VALUE means no expiration, so the date line is left out.
			if (expirationDate != Long.MAX_VALUE) {
                String expirationLabel = cachedLicense.isPortfolio()? "Portfolio renewal date: " : "Expires on: ";
                data.append(expirationLabel).append(DateFormat.getDateTimeInstance().format(new Date(expirationDate))).append("\n");
            }

			return data.toString();
		} catch (InvalidLicenseException e) {
			return e.getMessage();
		}
	}

    /**
     * Get the current license.
     *
     * @return        the current license, or the demo license (if enabled)
     */
	public License getLicense() {
		// A license is only checked here when none is cached. A cached but expired license is
		// returned as is, and null is returned if parsing the key failed.
		if( cachedLicense == null ) {
			try {
				checkLicense();
			} catch (InvalidLicenseException e) {
                log.log(Level.FINER, "License is invalid", e);
			}
		}
		return cachedLicense;
	}

    /**
     * The last date on which the product may be run, given converted from milliseconds since the epoch.
     *
     * @return    the last date, in milliseconds, on which the product may be run.
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    /**
     * Set the last date on which the product may be used.
     *
     * @param expirationDate    the last date on which the product may be used.
     */
    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Whether a demo key is required--the "test" key will not be used if this is true
     *
     * @return    true iff the demo key is not valid
     */
    public boolean isRequireDemoLicense() {
        return requireDemoLicense;
    }

    /**
     * Whether a demo key is required--the "test" key will not be used if this is true
     *
     * @param requireDemoLicense    set to true iff the demo key is not valid
     */
    public void setRequireDemoLicense(boolean requireDemoLicense) {
        this.requireDemoLicense = requireDemoLicense;
    }
}
