package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.BytesUtils;

import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Bin table
 * 
 */
public class BinTable {

    /* length of register */
    private static final int TABLE_ADDRESS_SIZE = 3;
    /**
     * The table header is a 3-byte address followed by this 2-byte length of the item bytes after
     * it.
     */
    private static final int REG_LENGTH = 2;
    /**
     * Fixed bytes per item that getBytesSize counts besides the value and delay sizes.
     */
    private static final int REG_FIX_LENGTH = 3; // 3 ==> fix 3 byte length

    private int tableAddress;
    /**
     * Only set through its setter; fromBytes and toBytes neither read nor update it.
     */
    private int tableRegTotalLength;
    private ArrayList<BinItem> tableBinItemList = new ArrayList<BinItem>();

    public BinTable() {

    }

    /**
     * calculate table address
     * 
     * @param regAbsoluteAddr
     * @return table address
     */
    public int calculateTableAddress(int regAbsoluteAddr) {
        return BytesArrayUtils.get3HightBytesFromInt(regAbsoluteAddr);
    }

    /**
     * add bin item to table item list
     * 
     * @param binItem
     */
    public void addBinItemToList(BinItem binItem) {
        tableBinItemList.add(binItem);
    }

    /**
     * init bintable
     * 
     * @param buffer
     * @param offset
     * @return curtablelen contains(regad+reglen+regvale)
     * @throws IndexOutOfBoundsException
     */
    public int fromBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {

        int pointer = offset;

        // The address is the first 3 bytes of the table, big-endian.
        tableAddress = BytesArrayUtils.getIntFor3bytes(buffer, pointer, ByteOrder.BIG_ENDIAN, true);
        pointer += 3;

        int tableItemLen = BytesArrayUtils.getShort(buffer, pointer, ByteOrder.BIG_ENDIAN);
        // getShort is signed, so the mask makes 0xFFFF read as 65535.
        tableItemLen = tableItemLen & 0xFFFF;
        pointer += 2;

        int startPointer = 0;
        // Items are parsed from a copy, so startPointer counts from the first item byte.
        byte[] curTableData = BytesUtils.genSubBytes(buffer, pointer, tableItemLen);

        int curTableItemLen = tableItemLen;
        // Each item returns its own length; the loop ends once the declared item bytes are used
        // up.
        while (curTableItemLen > 0) { // add bin items to arraylist
            BinItem binItem = new BinItem();
            int curItemLen = binItem.fromBytes(curTableData, startPointer);
            startPointer = startPointer + curItemLen;
            curTableItemLen -= curItemLen;
            // Gives each item a reference back to its table.
            binItem.setmTableRef(this);

            tableBinItemList.add(binItem);
        }

        // Returns 5 plus the length field, the whole table as stored.
        pointer = pointer + tableItemLen; // skip Reg_Length Segment Length

        return pointer - offset;
    }// fromBytes

    /**
     * write piece of table to bins array
     * 
     * @param buffer
     * @param offset
     * @return writed byte number
     * @throws IndexOutOfBoundsException
     */
    public int toBytes(byte[] buffer, int offset) throws IndexOutOfBoundsException {
        int pointer = offset;

        // The low byte of the address is cleared before writing, e.g. 0x12345678 is written from
        // 0x12345600.
        BytesArrayUtils.setIntFor3bytes(buffer, pointer, (tableAddress & 0xFFFFFF00), ByteOrder.BIG_ENDIAN,
                true);
        pointer += 3;

        // write REG_LENGTH
        int regLenStartOffset = pointer;
        // Reserve the length field; it is filled in after the items are written.
        pointer += REG_LENGTH;

        // 然后开始写table下面的所有bin items
        for (int i = 0; i < tableBinItemList.size(); i++) {
            BinItem binItem = tableBinItemList.get(i);
            int writeSize = binItem.toBytes(buffer, pointer);
            pointer += writeSize;

        }

        // Counts item bytes only, without the 5-byte header; 17 bytes written gives 12.
        int totalRegLen = pointer - offset - TABLE_ADDRESS_SIZE - REG_LENGTH;
        BytesArrayUtils.setShort(buffer, regLenStartOffset, (short) (totalRegLen & 0xFFFF),
                ByteOrder.BIG_ENDIAN);

        return pointer - offset;
    }

    /**
     * get table write byte number
     * 
     * @return table write byte number
     */
    public int getBytesSize() {
        int size = 0;

        // registerAddress
        size += TABLE_ADDRESS_SIZE;
        // registerlength
        size += REG_LENGTH;
        // get binitem write byte number
        for (BinItem binItem : tableBinItemList) {
            // Per item: 3 fixed bytes plus the sizes returned for value and delay; this has to
            // stay in step with BinItem.toBytes for sizes to match what is written.
            size += REG_FIX_LENGTH;
            size += binItem.getIntValueBitCount(binItem.getValue());
            size += binItem.getIntValueBitCount(binItem.getDelay());
        }

        return size;
    }

    /**
     * get table address
     * 
     * @return table address
     */
    public int getTableAddress() {
        return tableAddress;
    }

    /**
     * set table address
     * 
     * @param tableAddress
     */
    public void setTableAddress(int tableAddress) {
        this.tableAddress = tableAddress;
    }

    /**
     * get table register total length
     * 
     * @return
     */
    public int getTableRegTotalLength() {
        return tableRegTotalLength;
    }

    /**
     * set table register total length
     * 
     * @param tableRegTotalLength
     */
    public void setTableRegTotalLength(int tableRegTotalLength) {
        this.tableRegTotalLength = tableRegTotalLength;
    }

    /**
     * get table bin item list
     * 
     * @return
     */
    public ArrayList<BinItem> getTableBinItemList() {
        // Returns the live list; BinModule.fromBytes uses its size to decide whether the table is
        // kept.
        return tableBinItemList;
    }

    /**
     * set table bin item list
     * 
     * @param tableBinItemList
     */
    public void setTableBinItemList(ArrayList<BinItem> tableBinItemList) {
        this.tableBinItemList = tableBinItemList;
    }

}
