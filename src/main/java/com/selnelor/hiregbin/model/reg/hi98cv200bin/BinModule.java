/*
 * Reads and writes one module record of a register bin: one reserve byte, one packed head byte, a
 * two-byte big-endian length, then the tables that length covers. fromBytes decodes the head
 * through BinModuleHead and copies the table bytes into their own array. Each BinTable then
 * consumes its share of that array, and every item is linked back to this module. toBytes writes
 * the same layout but leaves the length slot empty until the tables are written and their total is
 * known.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.BytesUtils;

import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Bin module
 * 
 */
public class BinModule {
    /**
     * The reserve byte, the head byte and the two-byte length field.
     */
    protected static final int HEADER_SIZE = 4;
    /**
     * Byte distance of the length field from the module start; toBytes uses it to fill the length
     * in afterwards.
     */
    protected static final int LENGTH_OFFSET = 2;
    protected static final int BASEADDR_OFFSET = 3;
    protected int mBaseAddr;
    protected ArrayList<BinTable> binTableList;

    private BinModuleHead binModuleHead;

    public BinModule(BinModuleHead binModuleHead) {
        this.binModuleHead = binModuleHead;
        this.binTableList = new ArrayList<BinTable>();
    }

    public BinModule() {
        this.binTableList = new ArrayList<BinTable>();
    }

    public void addTableToModule(BinTable binTable) {
        binTableList.add(binTable);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, as ArrayList.get does.
     */
    public BinTable getTableFromModule(int index) {
        return binTableList.get(index);
    }

    public BinModuleHead getBinModuleHead() {
        return binModuleHead;
    }

    public void setBinModuleHead(BinModuleHead binModuleHead) {
        this.binModuleHead = binModuleHead;
    }

    public int getBaseAddr() {
        return mBaseAddr;
    }

    public void setBaseAddr(int mBaseAddr) {
        this.mBaseAddr = mBaseAddr;
    }

    public int getTableCount() {
        return binTableList.size();
    }

    public ArrayList<BinItem> seekForItems(int address, int startBit) {
        return null;
    }

    public int getBytesSize() {
        int size = HEADER_SIZE;

        for (int i = 0; i < binTableList.size(); i++) {
            BinTable binTable = binTableList.get(i);
            size += binTable.getBytesSize();
        }

        // modules are aligned to 4 bytes
        if (size % 4 != 0) {
            // Rounds up to the next multiple of four: for example, 4 header bytes plus a 9-byte
            // table give 13, and 13 + (4 - 1) = 16.
            size += 4 - (size % 4);
        }

        return size;
    }

    public int fromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
        int pointer = offset;

        pointer++; // skip reserve segment head

        binModuleHead = new BinModuleHead();
        binModuleHead = binModuleHead.getModuleHeadFromBytes(buffer[pointer]);
        pointer++;
        int moduleRegLen = BytesArrayUtils.getShort(buffer, pointer, ByteOrder.BIG_ENDIAN);
        // Masking makes the count unsigned, so a stored 0x8000 reads as 32768 rather than as a
        // negative number.
        moduleRegLen = moduleRegLen & 0xffff;
        pointer += 2; // skip Reg_Length segment length

        int startPointer = 0;
        // Tables are parsed from this copy, so startPointer counts from zero within the table
        // bytes only.
        byte[] curModuleData = BytesUtils.genSubBytes(buffer, pointer, moduleRegLen);
        int curModuleRegLen = moduleRegLen;
        while (curModuleRegLen > 0) {

            BinTable binTable = new BinTable();
            // Each table returns how many bytes it consumed, and the loop ends once the declared
            // length is used up.
            int curTableLen = binTable.fromBytes(curModuleData, startPointer);
            startPointer = startPointer + curTableLen;
            curModuleRegLen -= curTableLen;
            ArrayList<BinItem> tableBinItemList = binTable.getTableBinItemList();
            for (BinItem binItem : tableBinItemList)
            {
                if (binItem != null)
                {
                    // Gives every decoded item a back-reference to the module that owns it.
                    binItem.setmModuleRef(this);
                }
            }

            // A table that decoded no items is not kept.
            if (binTable.getTableBinItemList().size() > 0) {
                binTableList.add(binTable);
            }
        }

        // The result is always 4 plus the declared length; for example, a length of 16 returns 20.
        pointer = pointer + moduleRegLen; // skip Register_Length_Total
                                          // segmentlength

        return pointer - offset;
    }// fromBytes

    public int toBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
        int pointer = offset;

        // binModuleHead must already be set, through the constructor, the setter or an earlier
        // fromBytes.
        buffer[pointer] = binModuleHead.setReserveModuleHeadToBytes();
        pointer++;

        buffer[pointer] = binModuleHead.setModuleHeadToBytes();
        pointer++;

        // The two length bytes are skipped for now and filled once the tables are written.
        pointer += LENGTH_OFFSET;

        int startPointer = pointer;
        for (int i = 0; i < binTableList.size(); i++) {
            BinTable binTable = binTableList.get(i);
            int writeSize = binTable.toBytes(buffer, pointer);
            pointer += writeSize;
        }

        // Counts only table bytes, not the four header bytes, which is the meaning fromBytes reads
        // back.
        short length = (short) (pointer - startPointer);
        BytesArrayUtils.setShort(buffer, offset + LENGTH_OFFSET, length,
                ByteOrder.BIG_ENDIAN);

        return pointer - offset;
    }// toBytes

    public boolean isExistBinTableList(BinTable binTable) {
        // contains relies on equals, which BinTable does not override, so only the same instance
        // matches.
        if ( (binTableList != null) && binTableList.contains(binTable)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first table whose address equals curTableAddr, or null if there is none.
     */
    public BinTable getExistBinTable(int curTableAddr) {

        for (int i = 0; i < binTableList.size(); i++) {
            BinTable binTable = binTableList.get(i);
            int tableAddress = binTable.getTableAddress();
            if (curTableAddr == tableAddress) {
                return binTable;
            }
        }
        return null;
    }

    public ArrayList<BinTable> getBinTableList() {
        return binTableList;
    }

    public void setBinTableList(ArrayList<BinTable> binTableList) {
        this.binTableList = binTableList;
    }
}
