/*
 * Enumerates module types; getValue gives the code stored in the header's type byte.
 */
package com.selnelor.hiregbin.model.reg.cfg;

public enum CfgBinType {
	INIT(1), WAKEUP(2), BOTH(3);

	private int mValue;

	private CfgBinType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
