/*
 * Maps each item command kind to its code in the low four bits of an item's flag byte.
 */
package com.selnelor.hiregbin.model.reg.cfg;

public enum CfgBinCommand {
	REG(0x00), 
	WAIT(0x02),
	REG_MSK(0x03),
	WAIT_MSK(0x04);
	
	
	private int mValue;
	private CfgBinCommand(int value) {
		this.mValue = value;
	}
	
	public int getValue() {
		return this.mValue;
	}
};
