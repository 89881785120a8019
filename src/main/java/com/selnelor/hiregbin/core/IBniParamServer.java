/*
 * Single operation turning any input object into any result object.
 */
package com.selnelor.hiregbin.core;

public interface IBniParamServer {

    public Object paramProcess(Object intParam);

}
