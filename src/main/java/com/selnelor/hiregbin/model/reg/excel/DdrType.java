/*
 * Holds a nested enum listing four DDR memory type names.
 */
package com.selnelor.hiregbin.model.reg.excel;

public class DdrType {
	public static enum DDRTYPE {
		DDR3,DDR4,LPDDR3,LPDDDR4
	}
}
