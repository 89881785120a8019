/*
 * Aggregates in one object lists of MainDdrParam, MainStartup, MainNetconfig, MainModelParam,
 * MainDdrType, MainDdrPhy, DemoBaseParam, GpioData, MultiperTable and MainPackage entries, plus
 * counts and identifying strings. Each list starts empty, has its own add method, and is handed
 * out live by its getter, so callers can also modify it directly. getBaseGpioGroupAddress is the
 * only logic: it turns a pin function name into a GPIO group base address by prefix search over
 * the GPIO list.
 */
package com.selnelor.hiregbin.model.reg.excel;

import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.MultiperTable;

import java.util.ArrayList;

public class ExcelMainData {

	private ArrayList<MainDdrParam> mainDdrParamList = new ArrayList<MainDdrParam>();
	private ArrayList<MainStartup> mainStartupList = new ArrayList<MainStartup>();
	private ArrayList<MainNetconfig> mainNetconfigList = new ArrayList<MainNetconfig>();
	private ArrayList<MainModelParam> mainModelParamList = new ArrayList<MainModelParam>();
	private ArrayList<MainDdrType> mainddrTypeList = new ArrayList<MainDdrType>();
	private ArrayList<MainDdrPhy> mainDdrPhyList= new ArrayList<MainDdrPhy>();
	private ArrayList<DemoBaseParam>  demoList= new ArrayList<DemoBaseParam>();
	private ArrayList<GpioData> gpioList = new ArrayList<GpioData>();
	private ArrayList<MultiperTable> multiperTableList = new ArrayList<MultiperTable>();
	private ArrayList<MainPackage> mainPackageList = new ArrayList<MainPackage>();
	/**
	 * Counts default to 0 and strings to null until set.
	 */
	private int gpioNum;
	private int startupSize;
	private int macNum;
	private int macRegNum;
	private int demoNum;
	private String ddrType;
	private String chipName;
	private String regFormatVersion;
	private String xlsVersion;

	private String workbookArray;

	public void addMainDdrParamToList(MainDdrParam mainDdrParam) {
		mainDdrParamList.add(mainDdrParam);
	}

	public void addMainStartupToList(MainStartup mainStartup) {
		mainStartupList.add(mainStartup);
	}

	public void addMainDdrTypeToList(MainDdrType mainDdrType) {
		mainddrTypeList.add(mainDdrType);
	}

	public void addMainDdrPhyToList(MainDdrPhy mainDdrPhy) {
		mainDdrPhyList.add(mainDdrPhy);
	}

	public void addMainMultiperTableToList(MultiperTable multiperTable) {
		multiperTableList.add(multiperTable);
	}

	public void addMainNetconfigToList(MainNetconfig mainNetconfig) {
		mainNetconfigList.add(mainNetconfig);
	}

	public void addMainModelParamToList(MainModelParam mainModelParam) {
		mainModelParamList.add(mainModelParam);
	}

	public void addDemoBaseParamToList(DemoBaseParam demoBaseParam) {
		demoList.add(demoBaseParam);
	}

	public void addMainPackageToList(MainPackage mainPackage) {
		mainPackageList.add(mainPackage);
	}

	public void addGpioToList(GpioData gpioData) {
		gpioList.add(gpioData);
	}

	public ArrayList<DemoBaseParam> getDemoList() {
		return demoList;
	}

	public ArrayList<GpioData> getGpioList() {
		return gpioList;
	}

	public int getGpioNum() {
		return gpioNum;
	}

	public void setGpioNum(int gpioNum) {
		this.gpioNum = gpioNum;
	}

	/**
	 * 过滤function中数据，获取GPIO寄存器基地址
	 */
	public int getBaseGpioGroupAddress(String function) {
		// The group prefix is chosen in this order. If "AON" occurs after position 0, the prefix
		// is the whole string minus its last character; an "AON" at position 0 falls through to
		// the next rule. Otherwise it is the text before the first underscore. Otherwise it is the
		// first five characters, which throws StringIndexOutOfBoundsException for names shorter
		// than five, including the empty string. Examples: "GPIO_AON1" gives "GPIO_AON", "GPIO3_5"
		// gives "GPIO3", and "GPIO12" gives "GPIO1".
		String gpioGroupStr = "";
		if (function.indexOf("AON") > 0) {
			gpioGroupStr = function.substring(0, function.length() - 1);
		} else {
			int indexOf = function.indexOf("_");
			if (indexOf != (-1)) {
				gpioGroupStr = function.substring(0, indexOf);
			} else {
				gpioGroupStr = function.substring(0, 5);
			}
		}
		// The first GPIO entry in list order whose name starts with the prefix wins, so "GPIO1"
		// also matches "GPIO10" if that entry comes first. When nothing matches the method returns
		// 0, which callers cannot tell apart from a real address of 0.
		for (GpioData gpioData : gpioList) {
			String gpioName = gpioData.getGpioName();
			if (gpioName.startsWith(gpioGroupStr)) {
				return gpioData.getGpioGroupAddress();
			}
		}
		return 0;
	}

	public int getStartupSize() {
		return startupSize;
	}

	public int getMacNum() {
		return macNum;
	}

	public int getDemoNum() {
		return demoNum;
	}

	public void setDemoNum(int demoNum) {
		this.demoNum = demoNum;
	}

	public int getMacRegNum() {
		return macRegNum;
	}

	public String getDdrType() {
		return ddrType;
	}

	public void setDdrType(String ddrType) {
		this.ddrType = ddrType;
	}

	public String getRegFormatVersion() {
		return regFormatVersion;
	}

	public void setRegFormatVersion(String regFormatVersion) {
		this.regFormatVersion = regFormatVersion;
	}

	public String getXlsVersion() {
		return xlsVersion;
	}

	public void setXlsVersion(String xlsVersion) {
		this.xlsVersion = xlsVersion;
	}

	public String getChipName() {
		return chipName;
	}

	public void setChipName(String chipName) {
		this.chipName = chipName;
	}

	public ArrayList<MainDdrParam> getMainDdrParamList() {
		return mainDdrParamList;
	}

	public ArrayList<MainStartup> getMainStartupList() {
		return mainStartupList;
	}

	public ArrayList<MainNetconfig> getMainNetconfigList() {
		return mainNetconfigList;
	}

	public ArrayList<MainModelParam> getMainModelParamList() {
		return mainModelParamList;
	}

	public String getWorkbookArray() {
		return workbookArray;
	}

	public void setWorkbookArray(String workbookArray) {
		this.workbookArray = workbookArray;
	}

	public ArrayList<MainDdrType> getMainddrTypeList() {
		return mainddrTypeList;
	}

	public ArrayList<MultiperTable> getMultiperTableList() {
		return multiperTableList;
	}

	public ArrayList<MainDdrPhy> getMainDdrPhyList() {
		return mainDdrPhyList;
	}

	public ArrayList<MainPackage> getMainPackageList() {
		return mainPackageList;
	}
}
