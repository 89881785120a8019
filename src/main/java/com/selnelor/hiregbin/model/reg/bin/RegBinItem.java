/*
 * Holds one register entry as four 32-bit fields: address, value, delay and attribute, which
 * fromBytes reads little-endian from a byte buffer. The attribute word packs settings for two
 * actions. A RegBinAction of READ selects the upper 16 bits, and any other action selects the
 * lower 16; every flag or field accessor picks its mask and shift this way. The setters rewrite
 * only their own bits and keep the rest of mAttribute, so they can be called in any order. The
 * group index and export flag live outside the attribute word.
 */
package com.selnelor.hiregbin.model.reg.bin;

import com.selnelor.hiregbin.utility.BytesArrayUtils;

import java.nio.ByteOrder;

public class RegBinItem {

	/**
	 * Both halves share one layout. Bit 0 (16 for READ) is enable, bit 1 (17) is standby wakeup
	 * and bit 2 (18) is normal boot. Bits 3-7 (19-23) hold the bit count and bits 11-15 (27-31)
	 * hold the start bit. Bits 8-10 and 24-26 are touched by no mask here.
	 */
	protected static final int MASK_ENABLE_READ = 0x00010000;
	protected static final int MASK_ENABLE_WRITE = 0x00000001;
	
	protected static final int MASK_STANDBYWAKEUPEXECUTION_READ = 0x00020000;
	protected static final int MASK_STANDBYWAKEUPEXECUTION_WRITE = 0x00000002;
	
	protected static final int MASK_NORMALBOOTEXECUTION_READ = 0x00040000;
	protected static final int MASK_NORMALBOOTEXECUTION_WRITE = 0x00000004;
	
	protected static final int MASK_BITS_READ  = 0x00F80000;
	protected static final int MASK_BITS_WRITE  = 0x000000F8;
	
	protected static final int MASK_STARTBIT_READ  = 0xF8000000;
	protected static final int MASK_STARTBIT_WRITE  = 0x0000F800;
	
	/**
	 * Limits bit counts and start bits to five bits, 0 to 31, before they are shifted into place.
	 */
	protected static final int MASK_0_TO_31 = 0x0000001F;
	
	protected static final int SHIFT_BITS_READ  = 19;
	protected static final int SHIFT_BITS_WRITE  = 3;
	
	protected static final int SHIFT_STARTBIT_READ  = 27;
	protected static final int SHIFT_STARTBIT_WRITE  = 11;
	
	
	//item of defined register / bit range in register
	public final static int REGBIN_ITEM_ELMT_SIZE = 4;
	
	/**
	 * The group index starts at 1 rather than 0; setContentCatrgory changes it.
	 */
	public RegBinItem() {
		this.mGroupIndex = 1;
	}
	
	protected int mGroupIndex;
	protected int mAddress;
	protected int mValue;
	protected int mDelay;
	protected int mAttribute;
	
	protected boolean hasExport = false;
	
	public int getGroupIndex() {
		return mGroupIndex;
	}
	public void setContentCatrgory(int groupIndex ) {
		this.mGroupIndex = groupIndex;
	}
	
	public int getAddress() {
		return mAddress;
	}
	public void setAddress(int address) {
		this.mAddress = address;
	}
	public int getValue() {
		return mValue;
	}
	public void setValue(int value) {
		this.mValue = value;
	}
	public int getDelay() {
		return mDelay;
	}
	public void setDelay(int delay) {
		this.mDelay = delay;
	}
	public int getAttributes() {
		return mAttribute;
	}
	public void setAttribute(int attribute) {
		this.mAttribute = attribute;
	}
	
	public boolean isHasExport() {
		return hasExport;
	}

	public void setHasExport(boolean hasExport) {
		this.hasExport = hasExport;
	}

	public boolean isActionEnabled(RegBinAction action) {
		if (RegBinAction.READ == action) {
			if ((mAttribute &  MASK_ENABLE_READ) != 0)
				return true;
			else
				return false;
		} else {
			if ((mAttribute &  MASK_ENABLE_WRITE) != 0)
				return true;
			else
				return false;
		}
		
	}
	/**
	 * Sets or clears only the selected enable bit; clearing uses the complemented mask so the
	 * other flags and fields survive.
	 */
	public void setActionEnabled(RegBinAction action, boolean enable) {
		if (RegBinAction.READ == action) {
			if (enable)
				mAttribute |= MASK_ENABLE_READ;
			else
				mAttribute &= (~MASK_ENABLE_READ);
		} else {
			if (enable)
				mAttribute |= MASK_ENABLE_WRITE;
			else
				mAttribute &= (~MASK_ENABLE_WRITE);
		}
	}
	
	public boolean isExecutionRequiredForStandbyWakeup(RegBinAction action) {
		if (RegBinAction.READ == action) {
			if ((mAttribute & MASK_STANDBYWAKEUPEXECUTION_READ) != 0)
				return true;
			else
				return false;
		} else {
			if ((mAttribute & MASK_STANDBYWAKEUPEXECUTION_WRITE) != 0)
				return true;
			else
				return false;
		}
	}
	public void setExecutionRequiredForStandbyWakeup(RegBinAction action, boolean require) {
		if (RegBinAction.READ == action) {
			if (require)
				mAttribute |= MASK_STANDBYWAKEUPEXECUTION_READ;
			else
				mAttribute &= (~MASK_STANDBYWAKEUPEXECUTION_READ);
		} else {
			if (require)
				mAttribute |= MASK_STANDBYWAKEUPEXECUTION_WRITE;
			else
				mAttribute &= (~MASK_STANDBYWAKEUPEXECUTION_WRITE);
		}

	}
	
	public boolean isExecutionRequiredForNormalBoot(RegBinAction action) {
		if (RegBinAction.READ == action) {
			if ((mAttribute & MASK_NORMALBOOTEXECUTION_READ) != 0)
				return true;
			else
				return false;
		} else {
			if ((mAttribute & MASK_NORMALBOOTEXECUTION_WRITE) != 0)
				return true;
			else
				return false;
		}
	}
	public void setExecutionRequiredForNormalBoot(RegBinAction action, boolean require) {
		if (RegBinAction.READ == action) {
			if (require)
				mAttribute |= MASK_NORMALBOOTEXECUTION_READ;
			else
				mAttribute &= (~MASK_NORMALBOOTEXECUTION_READ);
		} else {
			if (require)
				mAttribute |= MASK_NORMALBOOTEXECUTION_WRITE;
			else
				mAttribute &= (~MASK_NORMALBOOTEXECUTION_WRITE); 
		}
	}
	
	public int getBits(RegBinAction action) {
		int bits = 0;
		if (RegBinAction.READ == action) {
			// A signed shift is enough here because bits 19-23 never include the sign bit.
			bits = (mAttribute & MASK_BITS_READ) >> SHIFT_BITS_READ;
		} else {
			bits = (mAttribute & MASK_BITS_WRITE) >> SHIFT_BITS_WRITE;
		}
		return bits;
	}
	/**
	 * Truncates bits to five bits, shifts it into the selected field and merges it with the other
	 * attribute bits. Example: for a non-READ action, 40 & 31 = 8 is stored as 0x40 in bits 3-7,
	 * so getBits then returns 8, not 40.
	 */
	public void setBits(RegBinAction action, int bits) {
		int valueTarget = 0;
		int valueOther = 0;
		if (RegBinAction.READ == action) {
			valueTarget = (bits & MASK_0_TO_31) << SHIFT_BITS_READ;
			valueOther = mAttribute & (~MASK_BITS_READ);
		} else {
			valueTarget = (bits & MASK_0_TO_31) << SHIFT_BITS_WRITE;
			valueOther = mAttribute & (~MASK_BITS_WRITE);
		}
		
		mAttribute = valueTarget | valueOther;
		
	}
	
	public int getStartBit(RegBinAction action) {
		int startBit = 0;
		if (RegBinAction.READ == action) {
			// Uses an unsigned shift because this field includes the sign bit: start bit 16 is
			// stored as 0x80000000, which >>> 27 turns into 16 but >> 27 would turn into -16.
			startBit = (mAttribute & MASK_STARTBIT_READ) >>> SHIFT_STARTBIT_READ;
		} else {
			startBit = (mAttribute & MASK_STARTBIT_WRITE) >> SHIFT_STARTBIT_WRITE;
		}
		
		return startBit;

	}
	public void setStartBit(RegBinAction action, int startBit) {
		int valueTarget = 0;
		int valueOther = 0;
		if (RegBinAction.READ == action) {
			valueTarget = (startBit & MASK_0_TO_31) << SHIFT_STARTBIT_READ;
			valueOther = mAttribute & (~MASK_STARTBIT_READ);
		} else {
			valueTarget = (startBit & MASK_0_TO_31) << SHIFT_STARTBIT_WRITE;
			valueOther = mAttribute & (~MASK_STARTBIT_WRITE);
		}
		
		mAttribute = valueTarget | valueOther;
	}
	
	
	/**
	 * Consumes 16 bytes from offset as four little-endian ints in the order address, value, delay,
	 * attribute. It returns true whenever it completes and leaves the group index and export flag
	 * unchanged.
	 */
	public boolean fromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
		int pointer = offset;
		
		mAddress = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.LITTLE_ENDIAN);
		pointer += 4;
		mValue = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.LITTLE_ENDIAN);
		pointer += 4;
		mDelay = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.LITTLE_ENDIAN);
		pointer += 4;
		mAttribute = BytesArrayUtils.getInt(buffer, pointer, ByteOrder.LITTLE_ENDIAN);
		pointer += 4;
		
		return true;
	}	
	
	public void toBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
	}	
	
}
