package com.selnelor.hiregbin.model.reg.hi98cv200bin;

/**
 * module type segment values, indexed by ordinal
 * 
 */
public enum BinModuleType
{
    /**
     * Constant order fixes the 4-bit head value; reordering or inserting changes the encoding.
     */
    NORMAL, /* 0 */
    SPI, /* 1 */
    NAND, /* 2 */
    EMMC, /* 3 */
    SD, /* 4 */
    EMBEDNY, /* 5 */
    EMBEDWB, /* 6 */
    EMMCPHY /* 7 */

}
