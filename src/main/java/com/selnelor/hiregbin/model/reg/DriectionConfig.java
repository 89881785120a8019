package com.selnelor.hiregbin.model.reg;

/**
 * Define enum variables, which is used to descript the input or output of GPIO pin.
 */
public enum DriectionConfig {
	// Input mode
	 Input,
	// Output mode
	 Output
}
