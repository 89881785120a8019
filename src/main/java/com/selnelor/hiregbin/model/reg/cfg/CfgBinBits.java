/*
 * Lists the three field widths, pairing each 2-bit code kept in a flag byte with the byte count
 * that field takes.
 */
package com.selnelor.hiregbin.model.reg.cfg;

public enum CfgBinBits {
	_8BITS(0, 1), 
	_16BITS(1, 2),
	_32BITS(2, 4);

	private int mValue;
	private int mBytes;

	private CfgBinBits(int value, int bytes) {
		this.mValue = value;
		this.mBytes = bytes;
	}
	
	public int getValue() {
		return this.mValue;
	}
	
	public int getBytesNumber() {
		return this.mBytes;
	}
};
