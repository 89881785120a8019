package com.selnelor.hiregbin.model.devices;

/**
 * A interface defines device setting methods.</br>
 */
public interface IDeviceSetting {
    /**
     * UnknownDevice also uses this name to build the path of its .chip file.
     */
    String getName();

}
