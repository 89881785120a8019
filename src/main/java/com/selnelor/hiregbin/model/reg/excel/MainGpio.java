/*
 * Describes one GPIO column of the 'main' sheet: its number, its group name, a configured flag
 * kept as an int (not a String as in the DDR holders), and the raw text of its Value cell.
 */
package com.selnelor.hiregbin.model.reg.excel;

public class MainGpio {
    private int gpioNum;               // Gpio标识,表‘main’中表头标识项中‘Gpio＋ Num ＋ （Aledt ） ’
    private String groupName;          // GPIO Group名

    private int configNum;             //配置标识，如果该页签被配置，则为1，否则为0

    /**
     * Kept as the cell's text with no parsing here, so converting it to a number is left to
     * whoever reads it.
     */
    private String value;              // Value列所保存的值

    public int getGpioNum() {
        return gpioNum;
    }

    public void setGpioNum(int gpioNum) {
        this.gpioNum = gpioNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getConfigNum() {
        return configNum;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
