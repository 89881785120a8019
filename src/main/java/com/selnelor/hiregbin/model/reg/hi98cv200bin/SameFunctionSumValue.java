/*
 * Holds one total, kept as a long, for a function name on a register page. All three values come
 * from the constructor and can be replaced through the setters, with no check on null or range.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

/**
 * sum value of a function on a register page
 *
 */
public class SameFunctionSumValue {

    private String regPage;
    private String functionName;
    /**
     * A long, so totals beyond the int range still fit.
     */
    private long sumValue;

    public SameFunctionSumValue(String regPage, String functionName, long sumValue){
        this.regPage = regPage;
        this.functionName = functionName;
        this.sumValue = sumValue;
    }

    public String getRegPage() {
        return regPage;
    }

    public void setRegPage(String regPage) {
        this.regPage = regPage;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public long getSumValue() {
        return sumValue;
    }

    public void setSumValue(long sumValue) {
        this.sumValue = sumValue;
    }
}
