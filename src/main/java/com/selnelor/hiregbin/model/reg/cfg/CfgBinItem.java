/*
 * Models one command entry of a module's binary stream and converts it to and from big-endian
 * bytes. An entry holds a flag byte, then the address and the value. The two masked commands add a
 * mask, and any number of two-byte delay pairs (0x01, count) follow. A 32-bit address field holds
 * base plus relative address, and a masked value is kept in memory shifted down to the mask's
 * start bit. fromBytes or recalcBytesUse sets the widths, and one of them must run before
 * getBytesSize or toBytes, which read them.
 */
package com.selnelor.hiregbin.model.reg.cfg;

import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.BytesArrayUtils;

import java.nio.ByteOrder;

public class CfgBinItem {
	protected static final int SHORT_SIZE = 2;
	protected static final int INT_SIZE = 4;
	
	protected static final byte CMD_END = 0x0F;
	protected static final byte CMD_REG = 0x00;
	protected static final byte CMD_DELAY = 0x01;
	protected static final byte CMD_WAIT = 0x02;
	protected static final byte CMD_REG_MSK = 0x03;
	protected static final byte CMD_WAIT_MSK = 0x04;
	
	protected static final int BIT_8 = 0;
	protected static final int BIT_16 = 1;
	protected static final int BIT_32 = 2;
	
	protected static final byte FLAGMASK_CMD = 0x0F;
	protected static final byte FLAGMASK_VALUE = 0x30;
	protected static final byte FLAGMASK_ADDR = (byte)0xC0;	
	
	/**
	 * Upper bound applied by setDelay, equal to ten full delay pairs of 250.
	 */
	protected static final int MAX_DELAY = 2500;
	
	protected CfgBinModule mModuleRef;
	
	protected CfgBinCommand mCmd;
	protected CfgBinBits mAddrBits;
	protected CfgBinBits mValueBits;

	protected int mAddress;
	protected int mValue;
	protected int mValueMask;
	
	protected int mDelay;
	
	protected boolean hasExport = false;
	
	public CfgBinItem(CfgBinModule parent) {
		mModuleRef = parent;
		// The mask starts as all ones, which fromBytes leaves in place for entries without a mask.
		mValueMask = 0xFFFFFFFF;
	}
	
	public CfgBinModule getModuleRef() {
		return mModuleRef;
	}
	
	public CfgBinCommand getCmd() {
		return mCmd;
	}
	public void setCmd(CfgBinCommand mCmd) {
		this.mCmd = mCmd;
	}
	public CfgBinBits getAddrBits() {
		return mAddrBits;
	}
	public void setAddrBits(CfgBinBits mAddrBits) {
		this.mAddrBits = mAddrBits;
	}
	public CfgBinBits getValueBits() {
		return mValueBits;
	}
	public void setValueBits(CfgBinBits mValueBits) {
		this.mValueBits = mValueBits;
	}
	public int getAddress() {
		return mAddress;
	}
	public void setAddress(int mAddress) {
		this.mAddress = mAddress;
	}
	public int getValue() {
		return mValue;
	}
	public void setValue(int mValue) {
		this.mValue = mValue;
	}	
	public int getValueMask() {
		return mValueMask;
	}
	public void setValueMask(int mValueMask) {
		this.mValueMask = mValueMask;
	}
	public int getDelay() {
		return mDelay;
	}
	public void setDelay(int delay) {
		if (delay > MAX_DELAY)
			delay = MAX_DELAY;
		
		this.mDelay = delay;
	}
	
	public boolean isHasExport() {
		return hasExport;
	}

	public void setHasExport(boolean hasExport) {
		this.hasExport = hasExport;
	}

	/**
	 * Picks the narrowest width that holds the value as unsigned: 0x7F gives 8 bits, 0x1234 gives
	 * 16, and any negative value falls through to 32.
	 */
	protected CfgBinBits getBits(int value) {
		if ((value >= 0) && (value <= 0xFF))
			return CfgBinBits._8BITS;
		else if ((value >= 0xFF) && (value <= 0xFFFF))
			return CfgBinBits._16BITS;
		else
			return CfgBinBits._32BITS;
	}
	
	/**
	 * For masked commands, value and mask share one width because toBytes writes the mask with
	 * mValueBits, so the wider of the two wins. Example with mask 0x0000FF00 and a start bit of 8:
	 * value 0x12 shifts to 0x1200, both need 16 bits, and each takes two bytes.
	 */
	public void recalcBytesUse() {
		//calc address bits
		mAddrBits = getBits(mAddress);
		
		//calc value bits
		if ((mCmd == CfgBinCommand.REG_MSK) || (mCmd == CfgBinCommand.WAIT_MSK)) {
			int startBit = BitUtils.getStartBit(mValueMask);

			//calc value bits	
			mValueBits = getBits(mValue<<startBit);
			
			CfgBinBits maskBits = getBits(mValueMask);
			if (mValueBits.getBytesNumber() < maskBits.getBytesNumber())
				mValueBits = maskBits;

		}
		else
			mValueBits = getBits(mValue);
			
	}
	
	/**
	 * Counts the flag byte, address, value, the mask when present, and two bytes per delay pair,
	 * as toBytes writes them. Example: a delay of 600 is 2 remainder 100, so three pairs and six
	 * bytes.
	 */
	public int getBytesSize() {
		int size = 0;
		
		//means cmd, value bits and addr bits
		size += 1;
		size += mAddrBits.getBytesNumber();
		size += mValueBits.getBytesNumber();
		
		if ((mCmd == CfgBinCommand.REG_MSK) || (mCmd == CfgBinCommand.WAIT_MSK)) {
			size += mValueBits.getBytesNumber();
		}
		
		if (mDelay != 0) {
			toString();
		}
		
		//delay is written in chunks of at most 250, two bytes each
		if ((mDelay%250) == 0) {
			size += 2 * (mDelay/250);
		}
		else {
			size += 2 * ((mDelay/250) + 1);
		}
		
		return size;
	}
	
	/**
	 * Returns the bytes consumed, or -1 for a width code of 3 or a command code outside the four
	 * item commands. Delay byte 0x01 and end byte 0x0F are therefore rejected. Example: flag 0x53
	 * decodes as REG_MSK with 16-bit value and address, reads 2 + 2 + 2 bytes after the flag and
	 * returns 7.
	 */
	public int fromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
		
		int pointer = offset;
		int flag = buffer[pointer]&0xFF;
		pointer ++;
		
		int cmd = flag & FLAGMASK_CMD;
		int valueBits = (flag & FLAGMASK_VALUE) >> 4;
		int addrBits = (flag & FLAGMASK_ADDR) >> 6;

		if (cmd == CMD_REG) {
			mCmd = CfgBinCommand.REG;
		}
		else if (cmd == CMD_WAIT) {
			mCmd = CfgBinCommand.WAIT;
		}
		else if (cmd == CMD_REG_MSK) {
			mCmd = CfgBinCommand.REG_MSK;
		}
		else if (cmd == CMD_WAIT_MSK) {
			mCmd = CfgBinCommand.WAIT_MSK;
		}
		else {
			return -1;
		}
		
		if (valueBits == BIT_8) {
			mValueBits = CfgBinBits._8BITS;
		}
		else if (valueBits == BIT_16) {
			mValueBits = CfgBinBits._16BITS;
		}
		else if (valueBits == BIT_32) {
			mValueBits = CfgBinBits._32BITS;
		}
		else {
			return -1;
		}
		
		if (addrBits == BIT_8) {
			mAddrBits = CfgBinBits._8BITS;
		}
		else if (addrBits == BIT_16) {
			mAddrBits = CfgBinBits._16BITS;
		}
		else if (addrBits == BIT_32) {
			mAddrBits = CfgBinBits._32BITS;
		}
		else {
			return -1;
		}
		
		if (addrBits == BIT_8) {
			mAddress = buffer[pointer]&0xFF;
			pointer += 1;
		}
		else if (addrBits == BIT_16) {
			mAddress = BytesArrayUtils.getShort(buffer, pointer, ByteOrder.BIG_ENDIAN)&0xFFFF;
			pointer += 2;
		}
		else if (addrBits == BIT_32) {
			// Only a 32-bit address is stored absolute, so the module base is removed here and
			// added back in toBytes.
			mAddress = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.BIG_ENDIAN) - mModuleRef.getBaseAddr();
			pointer += 4;
		}
		
		if (valueBits == BIT_8) {
			mValue = buffer[pointer]&0xFF;
			pointer += 1;
		}
		else if (valueBits == BIT_16) {
			mValue = BytesArrayUtils.getShort(buffer, pointer, ByteOrder.BIG_ENDIAN)&0xFFFF;
			pointer += 2;
		}
		else if (valueBits == BIT_32) {
			mValue = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.BIG_ENDIAN);
			pointer += 4;
		}
		
		if ((cmd == CMD_REG_MSK) || (cmd == CMD_WAIT_MSK)) {
			if (valueBits == BIT_8) {
				mValueMask = buffer[pointer]&0xFF;
				pointer += 1;
			}
			else if (valueBits == BIT_16) {
				mValueMask = BytesArrayUtils.getShort(buffer, pointer, ByteOrder.BIG_ENDIAN)&0xFFFF;
				pointer += 2;
			}
			else {
				mValueMask = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.BIG_ENDIAN);
				pointer += 4;
			}
			
			int startBit = BitUtils.getStartBit(mValueMask);
			// The unsigned shift brings the masked field down to bit 0 without sign extension when
			// the mask reaches bit 31.
			mValue >>>= startBit;
		}
		
		return pointer - offset;
	}	
	
	/**
	 * Adds each count of consecutive (0x01, count) pairs to mDelay, bypassing the setDelay cap,
	 * and stops at the first byte that is not 0x01. It returns the bytes consumed. Example: 01 FA
	 * 01 64 adds 250 + 100 = 350 and returns 4.
	 */
	public int delayFromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
		
		int pointer = offset;
		byte chNext = buffer[pointer];

		while(chNext == CMD_DELAY) {
			int delay = buffer[pointer+1] & 0xFF;
			mDelay += delay;
			
			pointer += 2;
			
			chNext = buffer[pointer];
		}
		
		return pointer - offset;
	}
	
	public int toBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
	
		int pointer = offset;
		
		//flag: command, value width and address width
		int fcmd = mCmd.getValue();
		int fvalue = mValueBits.getValue();
		int faddr = mAddrBits.getValue();
		
		// Example: REG_MSK with 16-bit value and address gives 3 | 1 << 4 | 1 << 6 = 0x53, the
		// same flag fromBytes decodes.
		byte flag = (byte) (fcmd | (fvalue << 4) | (faddr << 6));
		
		buffer[pointer] = flag;
		pointer++;
		
		
		if (mAddrBits == CfgBinBits._8BITS) {
			buffer[pointer] = (byte)(mAddress & 0xFF);
			pointer += 1;
		}
		else if (mAddrBits == CfgBinBits._16BITS) {
			BytesArrayUtils.setShort(buffer, pointer, (short) (mAddress & 0xFFFF), ByteOrder.BIG_ENDIAN);
			pointer += 2;
		}
		else {
			BytesArrayUtils.setInt(buffer, pointer, mAddress + mModuleRef.getBaseAddr(), ByteOrder.BIG_ENDIAN);
			pointer += 4;
		}
		
		//if mask is not 0xFFFFFFFF, the relative mValue should be shifted left by startBit.
		int startBit = BitUtils.getStartBit(mValueMask);
		
		// For 8- and 16-bit widths the masks below drop higher bits, which is why recalcBytesUse
		// sizes on the shifted value.
		int value = mValue << startBit;
		
		if (mValueBits == CfgBinBits._8BITS) {
			buffer[pointer] = (byte)(value & 0xFF);
			pointer += 1;
		}
		else if (mValueBits == CfgBinBits._16BITS) {
			BytesArrayUtils.setShort(buffer, pointer, (short) (value & 0xFFFF), ByteOrder.BIG_ENDIAN);
			pointer += 2;
		}
		else {
			BytesArrayUtils.setInt(buffer, pointer, value, ByteOrder.BIG_ENDIAN);
			pointer += 4;
		}
		
		if ((mCmd == CfgBinCommand.REG_MSK) || (mCmd == CfgBinCommand.WAIT_MSK)) {
			if (mValueBits == CfgBinBits._8BITS) {
				buffer[pointer] = (byte)(mValueMask & 0xFF);
				pointer += 1;
			}
			else if (mValueBits == CfgBinBits._16BITS) {
				BytesArrayUtils.setShort(buffer, pointer, (short) (mValueMask & 0xFFFF), ByteOrder.BIG_ENDIAN);
				pointer += 2;
			}
			else {
				BytesArrayUtils.setInt(buffer, pointer, mValueMask, ByteOrder.BIG_ENDIAN);
				pointer += 4;
			}
		}
		
		//write delay as CMD_DELAY entries of at most 250 each
		int delay = mDelay;
		// A zero delay writes no pairs; 600 writes 250, 250, 100.
		while(delay > 0) {
			int writeVal = Math.min(delay, 250);
			
			buffer[pointer] = CMD_DELAY;
			buffer[pointer+1] = (byte)(writeVal & 0xFF);
			
			pointer += 2;
			delay -= writeVal;
		}
		
		return pointer - offset;
	}	
}
