/*
 * Pairs a register name and a function with an ID built from module, register and bits names;
 * GlobleInfo.setRegisterFunction compares that ID against its keys.
 */
package com.selnelor.hiregbin.model;

public class FunctionParam {

    private String registerName;
    private String function;

    private String curRegInModuleID;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getCurRegInModuleID() {
        return curRegInModuleID;
    }

    public void setCurRegInModuleID(String curModuleName, String curRegName , String bitsName ) {
        // Joins the three names with underscores, e.g. ("MOD","REG","BIT") gives "MOD_REG_BIT"; a
        // null part becomes the text "null".
        this.curRegInModuleID =curModuleName+"_"+curRegName+ "_" + bitsName;
    }



}
