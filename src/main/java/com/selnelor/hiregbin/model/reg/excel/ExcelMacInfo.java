/*
 * Holds one network MAC description: a name, an item count, two register strings and two string
 * lists, all set and read through plain accessors.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class ExcelMacInfo {

	private String netMacName;
	private int netMacItemNum;
	private String netPhyAddressReg;
	private String netResetPinReg;
	/**
	 * Both lists start empty, not null. Getters hand out the live lists, and setters swap in the
	 * caller's list, so edits to the previous list are no longer seen.
	 */
	private ArrayList<String> netModel = new ArrayList<String>();
	private ArrayList<String> macModelRegList = new ArrayList<String>();

	public String getNetMacName() {
		return netMacName;
	}

	public void setNetMacName(String netMacName) {
		this.netMacName = netMacName;
	}

	public int getNetMacItemNum() {
		return netMacItemNum;
	}

	public void setNetMacItemNum(int netMacItemNum) {
		this.netMacItemNum = netMacItemNum;
	}

	public String getNetPhyAddressReg() {
		return netPhyAddressReg;
	}

	public void setNetPhyAddressReg(String netPhyAddressReg) {
		this.netPhyAddressReg = netPhyAddressReg;
	}

	public String getNetResetPinReg() {
		return netResetPinReg;
	}

	public void setNetResetPinReg(String netResetPinReg) {
		this.netResetPinReg = netResetPinReg;
	}

	public ArrayList<String> getNetModel() {
		return netModel;
	}

	public void setNetModel(ArrayList<String> netModel) {
		this.netModel = netModel;
	}

	public ArrayList<String> getMacModelRegList() {
		return macModelRegList;
	}

	public void setMacModelRegList(ArrayList<String> macModelRegList) {
		this.macModelRegList = macModelRegList;
	}

}
