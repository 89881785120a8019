package com.selnelor.hiregbin.model.reg;

/**
 * Define enum variables, which is used to descript the level of GPIO pin.
 */
public enum LevelConfig {
	// Low level
	 Low,
	// High level
	 High,
	// Unidentified level
	 NA
}
