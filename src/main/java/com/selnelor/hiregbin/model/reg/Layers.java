package com.selnelor.hiregbin.model.reg;

/**
 * Layer attribute holder. Strings are null and value is 0 until set. BaseRegisterInfo keeps two of
 * these, in regLayers2 and regLayers4and6and8.
 */
public class Layers {
	// Driver of layer
	private String driver;

    // SLEWRATE / POWER of layer
    private String slewRate;

    // Register value of layer
    private int value;

    // PUPDSEL / BIAS of layer
    private String pupd;

    /**
	 * @return the driver
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * @param driver the driver to set
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * @return the slewRate
	 */
	public String getSlewRate() {
		return slewRate;
	}

	/**
	 * @param slewRate the slewRate to set
	 */
	public void setSlewRate(String slewRate) {
		this.slewRate = slewRate;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the pupd
	 */
	public String getPupd() {
		return pupd;
	}

	/**
	 * @param pupd the pupd to set
	 */
	public void setPupd(String pupd) {
		this.pupd = pupd;
	}
}
