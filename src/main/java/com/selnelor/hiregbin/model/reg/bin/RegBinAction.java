package com.selnelor.hiregbin.model.reg.bin;

/**
 * Action for register value item.
 */
public enum RegBinAction {
	/**
	 * NONE or null makes RegBinData's action-taking seek methods return null.
	 */
	WRITE, READ, NONE, INVALID;
}
