package com.selnelor.hiregbin.model.reg;

import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.views.RegbinView;

/**
 * Define Pin Mux register info class . This class should be used for Pin Mux
 * About.
 */
public class PinDemuxRegisterInfo implements Comparable<PinDemuxRegisterInfo> {

    private String pinMuxRegName;
    private int pinMuxOffsetAddress;
    private String pinNum;
    private String pinMuxFunction;
    private String pinMuxDriver;
    private String pinMuxSlewRate;
    private String pinMuxPupd;
    private int pinMuxValue;
    private int pinMuxRegisterAttribute;
    private int regDelay;
    private RegBinAction regReadOrWrite;
    private int regBit;
    private int regStartBit;
    private boolean isGpio;
    private PinDemuxHead pinDemuxHead;

    /**
     * Every field keeps its Java default (null, 0 or false) until it is set.
     */
    public PinDemuxRegisterInfo() {

    }

    /**
     * Get pin mux reg name.
     *
     * @return get pin mux reg name.
     */
    public String getPinMuxRegName() {
        return pinMuxRegName;
    }

    /**
     * Set pin mux reg name.
     *
     * @param pinMuxRegName
     *            set pin mux reg name.
     */
    public void setPinMuxRegName(String pinMuxRegName) {
        this.pinMuxRegName = pinMuxRegName;
    }

    /**
     * Get pin mux offset address.
     *
     * @return get pin mux offset address.
     */
    public int getPinMuxOffsetAddress() {
        return pinMuxOffsetAddress;
    }

    /**
     * Set pin mux offset address.
     *
     * @param pinMuxOffsetAddress
     *            set pinMux offset address.
     */
    public void setPinMuxOffsetAddress(int pinMuxOffsetAddress) {
        this.pinMuxOffsetAddress = pinMuxOffsetAddress;
    }

    /**
     * Get pin num.
     *
     * @return get pin num.
     */
    public String getPinNum() {
        return pinNum;
    }

    /**
     * Set pin num.
     *
     * @param pinNum
     *            set pin num.
     */
    public void setPinNum(String pinNum) {
        this.pinNum = pinNum;
    }

    /**
     * Set pin mux value.
     *
     * @param pinMuxValue
     *            set pin mux value.
     */
    public void setPinMuxValue(int pinMuxValue) {
        this.pinMuxValue = pinMuxValue;
    }

    /**
     * Get pin mux function.
     *
     * @return get pin mux function.
     */
    public String getPinMuxFunction() {
        return pinMuxFunction;
    }

    /**
     * Set pin mux function.
     *
     * @param pinMuxFunction
     *            set pin mux function.
     */
    public void setPinMuxFunction(String pinMuxFunction) {
        this.pinMuxFunction = pinMuxFunction;
    }

    /**
     * Get pin Mux driver.
     *
     * @return get pin mux driver.
     */
    public String getPinMuxDriver() {
        return pinMuxDriver;
    }

    /**
     * Set pin mux driver.
     *
     * @param pinMuxDriver
     *            set pin mux driver.
     */
    public void setPinMuxDriver(String pinMuxDriver) {
        this.pinMuxDriver = pinMuxDriver;
    }

    /**
     * Get pin mux slew rate.
     *
     * @return get pin mux slew rate.
     */
    public String getPinMuxSlewRate() {
        return pinMuxSlewRate;
    }

    /**
     * Set pin mux slewRate.
     *
     * @param pinMuxSlewRate
     *            set pin mux slewRate.
     */
    public void setPinMuxSlewRate(String pinMuxSlewRate) {
        this.pinMuxSlewRate = pinMuxSlewRate;
    }

    /**
     * Get pin mux value.
     *
     * @return get pin mux value.
     */
    public int getPinMuxValue() {
        return pinMuxValue;
    }

    /**
     * Get pin mux reg attribute.
     *
     * @return get pin mux reg attribute.
     */
    public int getPinMuxRegisterAttribute() {
        return pinMuxRegisterAttribute;
    }

    /**
     * Set pin mux reg attribute.
     *
     * @param pinMuxRegisterAttribute
     *            set pin mux reg attribute
     */
    public void setPinMuxRegisterAttribute(int pinMuxRegisterAttribute) {
        this.pinMuxRegisterAttribute = pinMuxRegisterAttribute;
    }

    public boolean isGpio() {
        return isGpio;
    }

    public void setGpio(boolean isGpio) {
        this.isGpio = isGpio;
    }

    /**
     * Get reg delay.
     *
     * @return get reg delay.
     */
    public int getRegDelay() {
        return regDelay;
    }

    /**
     * Set reg delay.
     *
     * @param regDelay
     *            set reg delay.
     */
    public void setRegDelay(int regDelay) {
        this.regDelay = regDelay;
    }

    /**
     * Get reg read or write.
     *
     * @return get reg read or write.
     */
    public RegBinAction getRegReadOrWrite() {
        return regReadOrWrite;
    }

    /**
     * Set Reg read or Write.
     *
     * @param regReadOrWrite
     *            Set reg read or write.
     */
    public void setRegReadOrWrite(RegBinAction regReadOrWrite) {
        this.regReadOrWrite = regReadOrWrite;
    }

    /**
     * Get reg mask bit.
     *
     * @return get reg mask bit.
     */
    public int getRegBit() {
        return regBit;
    }

    /**
     * Set reg mask bit.
     *
     * @param regBit
     *            set reg mask bit.
     */
    public void setRegBit(int regBit) {
        this.regBit = regBit;
    }

    /**
     * Get reg start bit.
     *
     * @return Get reg start bit.
     */
    public int getRegStartBit() {
        return regStartBit;
    }

    /**
     * Set reg start bit.
     *
     * @param regStartBit
     *            Set reg start bit.
     */
    public void setRegStartBit(int regStartBit) {
        this.regStartBit = regStartBit;
    }

    /**
     * Get pin demux head.
     *
     * @return Get pin demux head.
     */
    public PinDemuxHead getPinDemuxHead() {
        return pinDemuxHead;
    }

    /**
     * Set pin demux head.
     *
     * @param pinDemuxHead
     *            Set pin demux head.
     */
    public void setPinDemuxHead(PinDemuxHead pinDemuxHead) {
        this.pinDemuxHead = pinDemuxHead;
    }

    /**
     * Get pin mux pupd value.
     *
     * @return Get pin mux pupd value.
     */
    public String getPinMuxPupd() {
        return pinMuxPupd;
    }

    /**
     * Set pin mux pupd value.
     *
     * @param pinMuxPupd SetPin mux pupd value.
     */
    public void setPinMuxPupd(String pinMuxPupd) {
        this.pinMuxPupd = pinMuxPupd;
    }

    /**
     * Override for default sort function .
     */
    @Override
    public int compareTo(PinDemuxRegisterInfo another) {
        // Ordering applies only on these three series. On any other chip every pair compares as 0,
        // so a stable sort such as Collections.sort leaves the list in insertion order.
        boolean needCompare = (RegbinView
                .isHi3798CV200Series()
                || RegbinView.isHi3798MV200Series() || RegbinView.isHi3796MV200Series());
        int result = 0;

        if (needCompare) {
            // Both names must be non-null. The text after the first "ioshare_" is the sort key.
            int index1 = getPinMuxRegName().indexOf("ioshare_");
            int index2 = another.getPinMuxRegName().indexOf("ioshare_");
            // Names without the prefix sort after those with it and keep their order among
            // themselves, so the order stays transitive.
            if (index1 == -1 || index2 == -1) {
                return (index1 == -1 ? 1 : 0) - (index2 == -1 ? 1 : 0);
            }
            // The suffix must parse as a decimal int, or NumberFormatException is thrown. The
            // comparison is numeric: "ioshare_12" against "ioshare_3" gives 12 - 3 = 9, so 3 sorts
            // first, unlike string order.
            result = (Integer.parseInt(getPinMuxRegName().substring(
                    index1 + "ioshare_".length())))
                    - (Integer.parseInt(another.getPinMuxRegName().substring(
                    index2 + "ioshare_".length())));
        }
        return result;
    }

    /**
     * Override for hashCode.
     */
    @Override
    public int hashCode() {
        // Identity hashCode and equals are kept, so two entries that compare as 0 are still
        // distinct objects in hash-based collections.
        return super.hashCode();
    }

    /**
     * Override for equals.
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }
}
