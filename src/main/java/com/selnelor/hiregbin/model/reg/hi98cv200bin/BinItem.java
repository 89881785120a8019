/*
 * Models one register entry inside a table and converts it to and from its packed byte form. The
 * form is three header bytes followed by the value and then the delay, each stored big-endian in 0
 * to 4 bytes, with the count held in a 3-bit header field. getBytesSize and toBytes follow the
 * same size rule, so BinData can size its buffer before writing, and fromBytes returns the number
 * of bytes it consumed. BinData's lookups set the hasExport flag, so each item is returned at most
 * once per matching pass.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.utility.BytesArrayUtils;

import java.nio.ByteOrder;

public class BinItem {
    protected static final int ONE_BYTE_SIZE = 0x01;
    protected static final int SHORT_SIZE    = 0x02;
    protected static final int THREE_BYTE_SIZE = 0x03;
    public static final int    INT_SIZE      = 0x04;
        
    /**
     * Back references to the owning module and table; BinData reads the module's head type through
     * mModuleRef when matching.
     */
    protected BinModule mModuleRef;
    protected BinTable mTableRef;
    
    protected int offsetAddress;
    protected int value;
    protected int delay; 
    protected RegBinAction writeOrRead; 
    protected int bits; 
    protected int startBit;
    /**
     * Set by BinData when a lookup returns this item and cleared by initBinDataExport; new items
     * start false.
     */
    protected boolean hasExport;
    
    public BinItem(BinModule parentModule, BinTable parentTable){
        mModuleRef = parentModule;
        mTableRef = parentTable;
        hasExport = false;
        
    }
    
    /**
     * Leaves both back references null, so BinData's GPIO lookup skips the item until a module is
     * set.
     */
    public BinItem() {
        hasExport = false;
    }
    
    public int calculateOffsetAddress(int regAbsoluteAddr) {
        return BytesArrayUtils.get1LowBytesFromInt(regAbsoluteAddr);
    }
    
    public int getOffsetAddress() {
        return offsetAddress;
    }

    public void setOffsetAddress(int offsetAddress) {
        this.offsetAddress = offsetAddress;
    }
    
    public int getValue() {
        return value;
    }
    
    public void setValue(int value) {
        this.value = value;
    }
    
    public RegBinAction getWriteOrRead() {
        return writeOrRead;
    }
    
    public void setWriteOrRead(RegBinAction writeOrRead) {
        this.writeOrRead = writeOrRead;
    }
    
    public int getBits() {
        return bits;
    }
    
    public void setBits(int bits) {
        this.bits = bits;
    }
    
    public int getStartBit() {
        return startBit;
    }
    
    public void setStartBit(int startBit) {
        this.startBit = startBit;
    }
    
    public int getDelay() {
        return delay;
    }
    
    public void setDelay(int delay) {
        this.delay = delay;
    }
    
    public boolean isHasExport() {
        return hasExport;
    }

    public void setHasExport(boolean hasExport) {
        this.hasExport = hasExport;
    }

    /**
     * Returns a byte count, not bits: 0 for 0, 1 up to 0xFF, 2 up to 0xFFFF, 3 up to 0xFFFFFF, and
     * 4 otherwise, which includes every negative value; e.g. 0x1234 needs 2 and -1 needs 4.
     */
    protected int getIntValueBitCount(int value) {
        if(value == 0){
            return 0;
        } else if(value > 0 && value <= 0x000000FF){
            return ONE_BYTE_SIZE;
        } else if(value > 0x000000FF && value <= 0x0000FFFF){
            return SHORT_SIZE;
        } else if(value > 0x0000FFFF && value <= 0x00FFFFFF){
            return THREE_BYTE_SIZE;
        } else {
            return INT_SIZE;
        }
    }
    
    protected int setIntValueBitCount(int value) {
        if(value == 0){
            return 0;
        } else if(value > 0 && value <= 0x000000FF){
            return ONE_BYTE_SIZE;
        } else if(value > 0x000000FF && value <= 0x0000FFFF){
            return SHORT_SIZE;
        } else if(value > 0x0000FFFF && value <= 0x00FFFFFF){
            return THREE_BYTE_SIZE;
        } else {
            return INT_SIZE;
        }
    }
    
    /**
     * Three header bytes plus the value and delay byte counts: value 0x1234 with delay 0 takes 3 +
     * 2 + 0 = 5 bytes, the same count toBytes returns.
     */
    public int getBytesSize() {
        int size = 0;
        size += ONE_BYTE_SIZE; //offsetAddress,writeOrRead
        size += ONE_BYTE_SIZE; //value length,startBit
        size += ONE_BYTE_SIZE; //delay length,bits
        size += getIntValueBitCount(value); //value
        size += getIntValueBitCount(delay); //delay
        return size;
    }

    /**
     * Worked example: bytes 0x2D 0x45 0x08 0x7F 0x00 give offsetAddress 0x2C and direction ordinal
     * 1, value length 2 and startBit 5 from 0x45, delay length 0 and bits 8 from 0x08, then value
     * 0x7F00, and the method returns 5.
     */
    public int fromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {    
        int pointer = offset;
        offsetAddress = (buffer[pointer]) & 0xFF;
            // The low two bits are not part of the address; bit 0 carries the read/write direction
            // read below.
            offsetAddress &= 0xFC;
        
        writeOrRead = RegBinAction.values()[(buffer[pointer]) & 0x01];
        
        pointer += ONE_BYTE_SIZE;
        // The top three bits give the value length in bytes; codes 5 to 7 fall to the last branch
        // and read four bytes.
        int valueBitLen = (((buffer[pointer]) & 0xFF)&0xE0)>>5;
        valueBitLen &= 0x07;
        
        startBit = ((buffer[pointer]) & 0xFF);
            startBit &= 0x1F;
        
        pointer += ONE_BYTE_SIZE;
        int delayBitLen = (((buffer[pointer]) & 0xFF)&0xE0)>>5;
        delayBitLen &= 0x07;
        
        bits = ((buffer[pointer]) & 0xFF);
        	bits &= 0x1F;
        pointer += ONE_BYTE_SIZE;
        
        if(valueBitLen != 0) {
            if(valueBitLen == ONE_BYTE_SIZE) {
                value = (buffer[pointer]) & 0xFF;
                pointer += ONE_BYTE_SIZE;
            } else if(valueBitLen == SHORT_SIZE) {
                value = BytesArrayUtils.getShort(buffer, pointer, 
                        ByteOrder.BIG_ENDIAN) & 0xFFFF;
                pointer += SHORT_SIZE;
            } else if(valueBitLen == THREE_BYTE_SIZE) {
                value = BytesArrayUtils.getIntFor3bytes(buffer, pointer,
                		ByteOrder.BIG_ENDIAN, false) & 0x00FFFFFF;
                pointer += THREE_BYTE_SIZE;
            } else {
                value = BytesArrayUtils.getInt(buffer, pointer,
                        ByteOrder.BIG_ENDIAN);
                pointer += INT_SIZE;
            }
        } else {
            value = 0;
        }
        
        if(delayBitLen != 0){
            if(delayBitLen == ONE_BYTE_SIZE) {
                delay = (buffer[pointer]) & 0xFF;
                pointer += ONE_BYTE_SIZE;
            } else if(delayBitLen == SHORT_SIZE) {
                delay = BytesArrayUtils.getShort(buffer, pointer,
                        ByteOrder.BIG_ENDIAN) & 0xFFFF;
                pointer += SHORT_SIZE;
            } else if(delayBitLen == THREE_BYTE_SIZE) {
                delay = BytesArrayUtils.getIntFor3bytes(buffer, pointer,
                        ByteOrder.BIG_ENDIAN, false) & 0x00FFFFFF;
                pointer += THREE_BYTE_SIZE;
            } else {
                delay = BytesArrayUtils.getInt(buffer, pointer,
                        ByteOrder.BIG_ENDIAN);
                pointer += INT_SIZE;
            }
        } else {
            delay = 0;
        }
        return (pointer - offset);
    }

    public int toBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
        int pointer = offset;
             
        // Only bits 7 to 2 of offsetAddress are kept, so 0x2E is stored as 0x2C; bit 1 is always
        // zero and bit 0 holds the direction ordinal.
        int offsetAddressBits = (offsetAddress & 0xFC);
        int reservedBit = (0 & 0x00);
        int writeOrReadBit = (writeOrRead.ordinal() & 0x01);
        buffer[pointer] = (byte) (offsetAddressBits | reservedBit | writeOrReadBit);
                
        pointer += ONE_BYTE_SIZE;
        // valueBitLen here is the length code already shifted into the top three bits, so it is
        // nonzero exactly when the value needs at least one byte.
        int valueBitLen = ((getIntValueBitCount(value) & 0x07) << 5);
        int offsetBit = (startBit & 0x1F);
        buffer[pointer] = (byte) (valueBitLen | offsetBit);
        
        pointer += ONE_BYTE_SIZE;
        int delayBitLen = ((getIntValueBitCount(delay) & 0x07) << 5);
        int bit = (bits & 0x1F);
        buffer[pointer] = (byte) (delayBitLen | bit);
        
        pointer += ONE_BYTE_SIZE;
       	// Value and then delay are written big-endian in the byte count chosen by
       	// getIntValueBitCount, matching what fromBytes reads back; a negative value takes all four
       	// bytes.
       	if(valueBitLen != 0){
            int valueBitCount = getIntValueBitCount(value);
            if(valueBitCount == ONE_BYTE_SIZE){
                buffer[pointer] = (byte)((value) & 0xFF);
                pointer += ONE_BYTE_SIZE;
            } else if (valueBitCount == SHORT_SIZE) {
                BytesArrayUtils.setShort(buffer, pointer, (short)((value)& 0xFFFF), 
                        ByteOrder.BIG_ENDIAN);
                pointer += SHORT_SIZE;
            } else if(valueBitCount == THREE_BYTE_SIZE){
                BytesArrayUtils.setIntFor3bytes(buffer, pointer, value & 0x00FFFFFF, 
                        ByteOrder.BIG_ENDIAN, false);
                pointer += THREE_BYTE_SIZE;
            } else {
                BytesArrayUtils.setInt(buffer, pointer, value, 
                        ByteOrder.BIG_ENDIAN);
                pointer += INT_SIZE;
            }
        }
        
        if(delayBitLen != 0){
            int delayBitCount = getIntValueBitCount(delay);
                    
            if(delayBitCount == ONE_BYTE_SIZE){
                buffer[pointer] = (byte)((delay) & 0xFF);
                pointer += ONE_BYTE_SIZE;
            } else if (delayBitCount == SHORT_SIZE) {
                BytesArrayUtils.setShort(buffer, pointer, (short)((delay)& 0xFFFF), 
                        ByteOrder.BIG_ENDIAN);
                pointer += SHORT_SIZE;
            } else if(delayBitCount == THREE_BYTE_SIZE){
                BytesArrayUtils.setIntFor3bytes(buffer, pointer, delay & 0x00FFFFFF, 
                        ByteOrder.BIG_ENDIAN, false);
                pointer += THREE_BYTE_SIZE;
            } else {
                BytesArrayUtils.setInt(buffer, pointer, delay, 
                        ByteOrder.BIG_ENDIAN);
                pointer += INT_SIZE;
            }
        }
        // Returns the number of bytes written, which equals getBytesSize for the same value and
        // delay.
        return (pointer - offset);
    }
    
    public BinModule getmModuleRef() {
        return mModuleRef;
    }

    public void setmModuleRef(BinModule mModuleRef) {
        this.mModuleRef = mModuleRef;
    }

    public BinTable getmTableRef() {
        return mTableRef;
    }

    public void setmTableRef(BinTable mTableRef) {
        this.mTableRef = mTableRef;
    }
}
