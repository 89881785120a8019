/*
 * Keeps one static map from function name to parameter list, shared across all instances: the
 * instance setter fills it and the static getter reads it.
 */
package com.selnelor.hiregbin.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterFunction {
    private static Map<String, List<FunctionParam>> registerFunction = new HashMap();

    public static Map<String, List<FunctionParam>> getRegisterFunction() {
        return registerFunction;
    }

    /**
     * A repeated name replaces its earlier parameter list.
     */
    public void setRegisterFunction(String funcname, List<FunctionParam> registerFunctions) {
        registerFunction.put(funcname, registerFunctions);
    }
}
