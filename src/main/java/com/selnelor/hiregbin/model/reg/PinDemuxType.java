package com.selnelor.hiregbin.model.reg;

/**
 * Helper to distinguish where the pin demux commes from.
 */
public enum PinDemuxType {
    /**
     * Marks whether a pin demux came from Demo, ImportBin or Select.
     */
    Demo,
    ImportBin,
    Select;
}
