package com.selnelor.hiregbin.model.reg.hi98cv200bin;

/**
 * Bin module Head
 * 
 */
public class BinModuleHead {

    /**
     * Written as the first module byte; BinModule.fromBytes skips that byte without reading it.
     */
    protected int RESERVE = 0;
    private BinModuleType moduleType;
    private int normalBoot;
    private int standbyWakeup;
    private int normalChip;
    private int caChip;

    public BinModuleHead(BinModuleType moduleType, int normalBoot, int standbyWakeup, int normalChip,
            int caChip) {
        this.moduleType = moduleType;
        this.normalBoot = normalBoot;
        this.standbyWakeup = standbyWakeup;
        this.normalChip = normalChip;
        this.caChip = caChip;
    }

    public BinModuleHead() {

    }

    /**
     * get reserve head segment byte
     * 
     * @return reserve byte
     */
    public byte setReserveModuleHeadToBytes()
    {
        return (byte) RESERVE;
    }

    /**
     * pack head segment into one byte
     * 
     * @return module head byte
     */
    public byte setModuleHeadToBytes()
    {
        // The type ordinal goes in bits 7-4 and the flags in bits 3-0; SPI with normalBoot and
        // caChip set packs to 0x19.
        byte byteModuleType = (byte) (((moduleType.ordinal() & 0x0F) << 4) & 0xff);
        // Only bit 0 of each flag is kept, so a value of 2 packs as 0.
        byte byteNormalBoot = (byte) (((normalBoot & 0x01) << 3) & 0xff);
        byte byteStandbyWakeup = (byte) (((standbyWakeup & 0x01) << 2) & 0xff);
        byte byteNormalChip = (byte) (((normalChip & 0x01) << 1) & 0xff);
        byte byteCaChip = (byte) ((caChip & 0x01) & 0xff);

        byte moduleHead = (byte) (byteModuleType | byteNormalBoot | byteStandbyWakeup | byteNormalChip | byteCaChip);
        return moduleHead;
    }

    /**
     * read head segment from byte
     * 
     * @param data
     * @return
     */
    public BinModuleHead getModuleHeadFromBytes(byte data) {
        BinModuleType moduleType;
        // The upper nibble indexes BinModuleType; values 8-15 have no constant and throw
        // ArrayIndexOutOfBoundsException.
        moduleType = BinModuleType.values()[(data & 0xF0) >> 4];
        int normalboot = (data & 0x08) >> 3;
        int standbyWakeup = (data & 0x04) >> 2;
        int normalChip = (data & 0x02) >> 1;
        int caChip = (data & (0x01));
        // Returns a new head and leaves this instance unchanged.
        BinModuleHead binModuleHead = new BinModuleHead(moduleType, normalboot, standbyWakeup, normalChip,
                caChip);
        return binModuleHead;
    }

    /**
     * get module type
     * 
     * @return module type
     */
    public BinModuleType getModuleType() {
        return moduleType;
    }

    /**
     * set module type
     * 
     * @param moduleType
     */
    public void setModuleType(BinModuleType moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * get normalboot
     * 
     * @return normalBoot
     */
    public int getNormalBoot() {
        return normalBoot;
    }

    /**
     * set normalboot
     * 
     * @param normalBoot
     */
    public void setNormalBoot(int normalBoot) {
        this.normalBoot = normalBoot;
    }

    /**
     * get standbyWakeup
     * 
     * @return standbyWakeup
     */
    public int getStandbyWakeup() {
        return standbyWakeup;
    }

    /**
     * set standbyWakeup
     * 
     * @param standbyWakeup
     */
    public void setStandbyWakeup(int standbyWakeup) {
        this.standbyWakeup = standbyWakeup;
    }

    /**
     * get normalChip
     * 
     * @return normalChip
     */
    public int getNormalChip() {
        return normalChip;
    }

    /**
     * set normalChip
     * 
     * @param normalChip
     */
    public void setNormalChip(int normalChip) {
        this.normalChip = normalChip;
    }

    /**
     * get caChip
     * 
     * @return caChip
     */
    public int getCaChip() {
        return caChip;
    }

    /**
     * set caChip
     * 
     * @param caChip
     */
    public void setCaChip(int caChip) {
        this.caChip = caChip;
    }
}
