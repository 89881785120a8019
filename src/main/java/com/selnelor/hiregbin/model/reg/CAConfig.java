package com.selnelor.hiregbin.model.reg;

/**
 * Define enum variables, which is used to descript the configuration of CA.
 */
public enum CAConfig {
	// Not a CA chip
	 noCA,
	// CA chip
	 CA
}
