package com.selnelor.hiregbin.model.reg;

import java.util.ArrayList;

/**
 * Network settings for one MAC. netMacValue and netMacValueList are stored separately, and setting
 * one does not update the other.
 */
public class NetworkConfig {

    public static final String MAC_FE_PHY = "FE_PHY";

    private String netMacName;
    // Mac value of NetworkHead
    private ArrayList<String> netMacValueList;
    // Mac Value
    private String netMacValue;
    // Address of Phy
    private int netPhyAddress;
    // Group number of Gpio
    private int netGpioGroupNumber;
    // Bit number of Gpio
    private int netGpioBitNumber;

    /**
     * @return the netMacName
     */
    public String getNetMacName() {
        return netMacName;
    }

    /**
     * @param netMacName the netMacName to set
     */
    public void setNetMacName(String netMacName) {
        this.netMacName = netMacName;
    }

    /**
     * @return the netPhyAddress
     */
    public int getNetPhyAddress() {
        return netPhyAddress;
    }

    /**
     * @param netPhyAddress the netPhyAddress to set
     */
    public void setNetPhyAddress(int netPhyAddress) {
        this.netPhyAddress = netPhyAddress;
    }

    /**
     * @return the netGpioGroupNumber
     */
    public int getNetGpioGroupNumber() {
        return netGpioGroupNumber;
    }

    /**
     * @param netGpioGroupNumber the netGpioGroupNumber to set
     */
    public void setNetGpioGroupNumber(int netGpioGroupNumber) {
        this.netGpioGroupNumber = netGpioGroupNumber;
    }

    /**
     * @return the netGpioBitNumber
     */
    public int getNetGpioBitNumber() {
        return netGpioBitNumber;
    }

    /**
     * @param netGpioBitNumber the netGpioBitNumber to set
     */
    public void setNetGpioBitNumber(int netGpioBitNumber) {
        this.netGpioBitNumber = netGpioBitNumber;
    }

    /**
     * @return the netMacValueList
     */
    public ArrayList<String> getNetMacValueList() {
        // Returns the live list. The setter likewise keeps the caller's list without copying.
        return netMacValueList;
    }

    /**
     * @param netMacValueList the netMacValueList to set
     */
    public void setNetMacValueList(ArrayList<String> netMacValueList) {
        this.netMacValueList = netMacValueList;
    }

    /**
     * @return the netMacValue
     */
    public String getNetMacValue() {
        return netMacValue;
    }

    /**
     * @param netMacValue the netMacValue to set
     */
    public void setNetMacValue(String netMacValue) {
        this.netMacValue = netMacValue;
    }

    /**
     * Only the list is created up front. netMacName and netMacValue stay null, and the ints stay
     * 0, until set.
     */
    public NetworkConfig() {
        netMacValueList = new ArrayList<String>();
    }
}
