/*
 * Splits a register reference written as name(page) into a register name and the page it lives on.
 */
package com.selnelor.hiregbin.model.reg.excel;

public class MainRegInfo {
    private String regName;           //寄存器名
    private String regPage;           //寄存器所在页签，取自括号内的内容

    /**
     * Example: "REG_A(page1)" gives name "REG_A" and page "page1", while "REG_A" gives name
     * "REG_A" and a null page. The name is not trimmed, so "REG_A (page1)" keeps a trailing space,
     * and a null argument throws from indexOf.
     */
    public MainRegInfo(String regInfo) {
        int flagHead = regInfo.indexOf("(");
        int flagEnd = regInfo.indexOf(")");
        // Only the first "(" and the first ")" are used, and "(" must come before ")". Input such
        // as "a)b(c" fails this check and is kept whole as the name with no page. Text after ")"
        // is dropped.
        if (flagHead != -1 && flagEnd != -1 && flagHead < flagEnd) {
            regName = regInfo.substring(0, flagHead);
            regPage = regInfo.substring(flagHead+ "(".length(), flagEnd);
        } else {
            regName = regInfo;
            regPage = null;
        }
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRegPage() {
        return regPage;
    }

    public void setRegPage(String regPage) {
        this.regPage = regPage;
    }
}
