package com.selnelor.hiregbin.model.reg;

import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;

import java.util.Map;

/**
 * One GPIO pin entry. The GPIO_* constants are static and shared by every entry rather than stored
 * per pin. Direction, level and the other references are null and addresses 0 until set.
 */
public class GpioData {
    // Name of GPIO pin
    private String gpioName;

    private String gpioItemNum;

    // GPIO group address
    private int gpioGroupAddress;

    // GPIO absolute address
    private int gpioAbsoluteAddr;

    private PinDemuxHead pinDemuxHead;

    // Input / output state of GPIO pin
    private DriectionConfig gpioDirection;

    // Level state of GPIO pin
    private LevelConfig gpioLevel;

    // the write mode of reg
    public static final RegBinAction GPIO_READ_OR_WRITE = RegBinAction.WRITE;

    // the bits of reg
    public static final int GPIO_BITS = 7;

    // the start bit of reg
    public static final int GPIO_START_BITS = 0;

    // the delay time of reg
    public static final int GPIO_DELAY = 0;

    // the offset of the direction register
    public static final int GPIO_DIR_OFFSET = 0x400;

    /**
     * Kept apart from gpioName and gpioItemNum; nothing in this class ties them together.
     */
    private String gpioID;

    /**
     * @return the gpioName
     */
    public String getGpioName() {
        return gpioName;
    }

    /**
     * @param gpioName the gpioName to set
     */
    public void setGpioName(String gpioName) {
        this.gpioName = gpioName;
    }

    /**
     * @return the gpioDirection
     */
    public DriectionConfig getGpioDirection() {
        return gpioDirection;
    }

    /**
     * @param gpioDirection the gpioDirection to set
     */
    public void setGpioDirection(DriectionConfig gpioDirection) {
        this.gpioDirection = gpioDirection;
    }

    /**
     * @return the gpioLevel
     */
    public LevelConfig getGpioLevel() {
        return gpioLevel;
    }

    /**
     * @param gpioLevel the gpioLevel to set
     */
    public void setGpioLevel(LevelConfig gpioLevel) {
        this.gpioLevel = gpioLevel;
    }

    /**
     * @return the gpioItemNum
     */
    public String getGpioItemNum() {
        return gpioItemNum;
    }

    /**
     * @param gpioItemNum the gpioItemNum to set
     */
    public void setGpioItemNum(String gpioItemNum) {
        this.gpioItemNum = gpioItemNum;
    }

    /**
     * @return the gpioGroupAddress
     */
    public int getGpioGroupAddress() {
        return gpioGroupAddress;
    }

    /**
     * @param gpioGroupAddress the gpioGroupAddress to set
     */
    public void setGpioGroupAddress(int gpioGroupAddress) {
        this.gpioGroupAddress = gpioGroupAddress;
    }

    /**
     * @return the gpioAbsoluteAddr
     */
    public int getGpioAbsoluteAddr() {
        return gpioAbsoluteAddr;
    }

    /**
     * @param gpioAbsoluteAddr the gpioAbsoluteAddr to set
     */
    public void setGpioAbsoluteAddr(int gpioAbsoluteAddr) {
        // Stored independently of gpioGroupAddress: nothing here derives one from the other.
        this.gpioAbsoluteAddr = gpioAbsoluteAddr;
    }

    // GPIO_ADDRESS
    public static Map<String, Integer> getGpioXDataMap() {
        // Static and stateless here. Every call goes to GlobleInfo, so all GpioData objects see
        // the same map.
        return GlobleInfo.getGpioXDataMap();
    }

    /**
     * @return the pinDemuxHead
     */
    public PinDemuxHead getPinDemuxHead() {
        return pinDemuxHead;
    }

    /**
     * @param pinDemuxHead the pinDemuxHead to set
     */
    public void setPinDemuxHead(PinDemuxHead pinDemuxHead) {
        this.pinDemuxHead = pinDemuxHead;
    }

    /**
     * @return the gpioID
     */
    public String getGpioID() {
        return gpioID;
    }

    /**
     * @param gpioID the gpioID to set
     */
    public void setGpioID(String gpioID) {
        this.gpioID = gpioID;
    }

}
