/*
 * Models one module of a binary register-configuration image as an 8-byte header plus a list of
 * CfgBinItem records. fromBytes decodes the header and items into the list. toBytes writes them
 * back and fills in the payload length last. seekForItems filters the list by register address,
 * and getBytesSize totals the header and item sizes.
 */
package com.selnelor.hiregbin.model.reg.cfg;

import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.BytesArrayUtils;

import java.nio.ByteOrder;
import java.util.ArrayList;

public class CfgBinModule {
	// header
	// 1 byte type;
	// 1 byte reserved;
	// 2 bytes Length;
	// 4 bytes baseAddr;
	protected static final int TYPE_INIT = 0x01;
	/**
	 * These type codes must equal the CfgBinType values, since fromBytes maps the type byte
	 * through them while toBytes writes mType.getValue(); a mismatch would break the round trip.
	 */
	protected static final int TYPE_WAKEUP = 0x02;
	protected static final int TYPE_BOTH = 0x03;

	/**
	 * LENGTH_OFFSET and BASEADDR_OFFSET count from the module start. The byte at offset 1 is
	 * neither read nor written, so toBytes leaves whatever the buffer already held there.
	 */
	protected static final int HEADER_SIZE = 8;
	protected static final int HEADER_98CV200_SIZE = 6;
	protected static final int LENGTH_OFFSET = 2;
	protected static final int BASEADDR_OFFSET = 4;

	protected CfgBinType mType;
	protected int mBaseAddr;
	protected ArrayList<CfgBinItem> mListItems = new ArrayList<CfgBinItem>();

	public CfgBinType getType() {
		return mType;
	}

	public void setType(CfgBinType mType) {
		this.mType = mType;
	}

	public int getBaseAddr() {
		return mBaseAddr;
	}

	public void setBaseAddr(int mBaseAddr) {
		this.mBaseAddr = mBaseAddr;
	}

	public void addItem(CfgBinItem item) {
		mListItems.add(item);
	}

	public int getItemCount() {
		return mListItems.size();
	}

	public CfgBinItem getItem(int index) {
		return mListItems.get(index);
	}

	public ArrayList<CfgBinItem> getmListItems() {
		return mListItems;
	}

	public void setmListItems(ArrayList<CfgBinItem> mListItems) {
		this.mListItems = mListItems;
	}

	/**
	 * Masked commands (REG_MSK, WAIT_MSK) must match both the address and the start bit that
	 * BitUtils.getStartBit derives from the item's value mask; any other command matches on
	 * address alone. With a REG_MSK item at 0x10 whose mask starts at bit 4 and another-command
	 * item at 0x10, searching (0x10, 0) returns only the second.
	 */
	public ArrayList<CfgBinItem> seekForItems(int address, int startBit) {
		ArrayList<CfgBinItem> items = new ArrayList<CfgBinItem>();
		for (int i = 0; i < mListItems.size(); i++) {
			CfgBinItem item = mListItems.get(i);
			int itemStartBit = BitUtils.getStartBit(item.getValueMask());
			if (item.getCmd() == CfgBinCommand.REG_MSK
					|| item.getCmd() == CfgBinCommand.WAIT_MSK) {
				if (item.getAddress() == address && itemStartBit == startBit) {
					items.add(item);
				}
			} else {
				if (item.getAddress() == address) {
					items.add(item);
				}
			}
		}
		return items;
	}

	public void recalcByteUse() {
		for (int i = 0; i < mListItems.size(); i++) {
			CfgBinItem item = mListItems.get(i);
			item.recalcBytesUse();
		}
	}

	public int getBytesSize() {
		int size = HEADER_SIZE;
		for (int i = 0; i < mListItems.size(); i++) {
			CfgBinItem item = mListItems.get(i);
			size += item.getBytesSize();
		}
		return size;
	}

	/**
	 * Returns the bytes consumed, or -1 on an unknown type code or a failing item read; items
	 * parsed before a failure stay appended and mBaseAddr is already set. A delay field follows an
	 * item only while payload remains. Example: length 12, item reads 8, so 8 < 12 and a 4-byte
	 * delay is read, reaching 12; the result is 8 + 12 = 20.
	 */
	public int fromBytes(byte[] buffer, int offset)
			throws IndexOutOfBoundsException {
		int pointer = offset;
		byte type = buffer[pointer];
		short length = BytesArrayUtils.getShort(buffer, pointer
				+ CfgBinModule.LENGTH_OFFSET, ByteOrder.BIG_ENDIAN);
		mBaseAddr = BytesArrayUtils.getInt(buffer, pointer
				+ CfgBinModule.BASEADDR_OFFSET, ByteOrder.BIG_ENDIAN);
		pointer += HEADER_SIZE;
		if (type == TYPE_INIT) {
			mType = CfgBinType.INIT;
		} else if (type == TYPE_WAKEUP) {
			mType = CfgBinType.WAKEUP;
		} else if (type == TYPE_BOTH) {
			mType = CfgBinType.BOTH;
		} else {
			return -1;
		}
		int useLen = 0;
		while (useLen < length) {
			CfgBinItem item = new CfgBinItem(this);
			int readSize = item.fromBytes(buffer, pointer);
			if (readSize < 0) {
				return -1;
			}
			pointer += readSize;
			useLen += readSize;
			if (useLen < length) {
				readSize = item.delayFromBytes(buffer, pointer);
				if (readSize < 0) {
					return -1;
				}
				pointer += readSize;
				useLen += readSize;
			}
			mListItems.add(item);
		}
		return pointer - offset;
	}

	public int toBytes(byte[] buffer, int offset)
			throws IndexOutOfBoundsException {
		int pointer = offset;
		{
			buffer[pointer] = (byte) mType.getValue();
			BytesArrayUtils.setInt(buffer, pointer
					+ CfgBinModule.BASEADDR_OFFSET, mBaseAddr,
					ByteOrder.BIG_ENDIAN);
			pointer += HEADER_SIZE;
		}
		int startPointer = pointer;
		for (int i = 0; i < mListItems.size(); i++) {
			CfgBinItem item = mListItems.get(i);
			int writeSize = item.toBytes(buffer, pointer);
			pointer += writeSize;
		}
		// Counts only the item bytes, not the header, which is the same quantity fromBytes
		// compares useLen against.
		short length = (short) (pointer - startPointer);
		BytesArrayUtils.setShort(buffer,
				offset + CfgBinModule.LENGTH_OFFSET, length,
				ByteOrder.BIG_ENDIAN);
		return pointer - offset;
	}
}
