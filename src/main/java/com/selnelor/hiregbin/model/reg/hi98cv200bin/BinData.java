/*
 * Holds one parsed register bin: a head record plus an ordered list of BinModule objects, each
 * holding tables of BinItem entries. fromFile reads the head, then decodes modules one after
 * another until the bytes run out or a zero word is met. toFile sizes a buffer with binDataArray,
 * then writes the head, every module and a four-byte zero terminator. The seekFor lookups walk
 * modules, tables and items in order and return the first item whose export flag is still false
 * and whose address and fields match. They set that flag, so a repeated query finds the next
 * match, and initBinDataExport clears the flags so a new matching pass can start.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.utility.BytesUtils;
import com.selnelor.hiregbin.utility.FileUtils;

import java.util.ArrayList;

public class BinData {
    // 98CV200 Time Format
    protected static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    protected static final String VERSITON = "v1.1.1";
    protected static final String VERSITON_MV310= "v1.5.0";        
    // Size Of obtain Bin Data
    protected static final int SHORT_SIZE = 2;
    protected static final int INT_SIZE = 0x04;
    /**
     * Length of the all-zero word that ends the module list; fromFile leaves it out of the module
     * span and toFile writes it after the last module.
     */
    protected static final int DATAEND_98CV200_SIZE = 0x04;
    protected static final int NAME_OFFSET_SIZE = 0x04;
    protected static final int REGBIN_VERSION_SIZE = 16;
    // BinHeadData
    protected BinHeadData headData;
    // List of BinModule
    protected ArrayList<BinModule> mListModules;

    /**
     * Starts with an empty module list and no head; headData stays null until fromFile or
     * setHeadData supplies one.
     */
    public BinData() {
        mListModules = new ArrayList<BinModule>();
    }

    /**
     * Appends without checking for duplicates, so a module added twice is also written twice by
     * toFile.
     */
    public void addModule(BinModule module) {
        mListModules.add(module);
    }

    /**
     * Membership uses ArrayList.contains and hence BinModule's equals; a list set to null through
     * setmListModules yields false instead of failing.
     */
    public boolean isExistModuleList(BinModule binModule) {
        if (mListModules != null) {
            if (mListModules.contains(binModule)) {
                return true;
            }
        }
        return false;
    }

    // Query BinModule from mListModules by BaseAddr
    public ArrayList<BinModule> seekForModule(int baseAddr) {
        // Returns a new list holding every module whose base address equals baseAddr, in list
        // order, or an empty list when none match; the item lookups below set a module's base
        // address on a match.
        ArrayList<BinModule> list = new ArrayList<BinModule>();
        BinModule module;

        for (int i = 0; i < mListModules.size(); i++) {
            module = mListModules.get(i);
            if (module.getBaseAddr() == baseAddr) {
                list.add(module);
            }
        }
        return list;
    }

    // Query BinItem from mListModules by OffsetAddr
    public BinItem seekForItem(int baseAddr, int offsetAddr, int startBit,
            int bits, int value, int readOrWrite, BinModuleType moduleType) {
        // The caller gives base and offset separately, and their sum is compared with each item's
        // rebuilt address, e.g. base 0x12030100 plus offset 0x2C gives 0x1203012C.
        int absoluteAddr = baseAddr + offsetAddr;

        // Compare two parts(Module and Table) of AbsoluteAddr and Item
        for (BinModule module : mListModules) {

            // Search order is module, then table, then item, so when several unexported items
            // match, the earliest in that order wins.
            for (int tableIndex = 0; tableIndex < module.getTableCount(); tableIndex++) {
                BinTable binTable = module.getBinTableList().get(tableIndex);
                int tableAddress = binTable.getTableAddress();

                for (int itemIndex = 0; itemIndex < binTable
                        .getTableBinItemList().size(); itemIndex++) {
                    BinItem binItem = binTable.getTableBinItemList().get(
                            itemIndex);
                    // First, Compare export state of Item.
                    if (binItem.isHasExport() == false) {
                        int binOffsetAddress = binItem.getOffsetAddress();
                        int binStartBit = binItem.getStartBit();
                        int binValue = binItem.getValue();
                        BinModuleType binModuleType = binItem.getmModuleRef().getBinModuleHead().getModuleType();
                        RegBinAction writeOrRead = binItem.getWriteOrRead();
                        int binbits = binItem.getBits();

                        // Then, Compare two parts of digit.
                        int binAbsoluteAddr = (tableAddress & 0xFFFFFF00)
                                | (binOffsetAddress & 0x000000FF);
                        // An item's address keeps the upper 24 bits of its table address and takes
                        // the low byte from its own offset: table 0x12030100 with item offset 0x2C
                        // rebuilds 0x1203012C. Address, start bit, width, value, read/write
                        // ordinal and module type must all agree.
                        if (absoluteAddr == binAbsoluteAddr
                                && startBit == binStartBit
                                && bits == binbits
                                && value == binValue
                                && readOrWrite == writeOrRead.ordinal()
                                && moduleType == binModuleType) {

                            // On a match the owning module takes the caller's base address, which
                            // seekForModule can later find, and the item is flagged so every
                            // seekFor lookup skips it from now on.
                            module.setBaseAddr(baseAddr);
                            binItem.setHasExport(true);
                            return binItem;
                        }
                    }
                }
            }
        }
        // Null means no unexported item matched, which includes the case where the only match was
        // already returned by an earlier query.
        return null;
    }

    // In order to query BinItem correctly,
    // we have to modify the baseAddr of BinModule in mListModules
    public BinItem seekForItemForBase(int absoluteAddr, int offsetAddr,
            int startBit, int bits, int value, int readOrWrite, BinModuleType moduleType) {

        // The base is derived rather than passed: absolute 0x1203012C minus offset 0x2C gives base
        // 0x12030100, which is stored on the module of the matching item, while the match itself
        // uses absoluteAddr directly.
        int baseAddr = absoluteAddr - offsetAddr;
        // Compare two parts(Module and Table) of AbsoluteAddr and Item
        for (BinModule module : mListModules) {

            for (int tableIndex = 0; tableIndex < module.getTableCount(); tableIndex++) {
                BinTable binTable = module.getBinTableList().get(tableIndex);
                int tableAddress = binTable.getTableAddress();

                for (int itemIndex = 0; itemIndex < binTable
                        .getTableBinItemList().size(); itemIndex++) {
                    BinItem binItem = binTable.getTableBinItemList().get(itemIndex);
                    // First, Compare export state of Item.
                    if (binItem.isHasExport() == false) {
                        int binOffsetAddress = binItem.getOffsetAddress();
                        int binStartBit = binItem.getStartBit();
                        int binbits = binItem.getBits();
                        int binValue = binItem.getValue();
                        BinModuleType binModuleType = binItem.getmModuleRef().getBinModuleHead().getModuleType();
                        RegBinAction writeOrRead = binItem.getWriteOrRead();
                        // Second, Caculate the address of binItem
                        // relative to the absoluteAddr
                        int binAbsoluteAddr = (tableAddress & 0xFFFFFF00)
                                | (binOffsetAddress & 0x000000FF);
                        if (absoluteAddr == binAbsoluteAddr                             
                                && startBit == binStartBit
                                && bits == binbits
                                && value == binValue
                                && readOrWrite == writeOrRead.ordinal()
                                && moduleType == binModuleType) {

                            module.setBaseAddr(baseAddr);
                            binItem.setHasExport(true);
                            return binItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    // In order to query BinItem correctly,
    // we have to modify the baseAddr of BinModule in mListModules
    public BinItem seekForItemWithoutValue(int absoluteAddr, int offsetAddr, int startBit,
            int bits, int readOrWrite, BinModuleType moduleType) {
        // Derives the base the same way as seekForItemForBase, but the stored value is not
        // compared, so the first unexported item at that address with the same start bit, width,
        // direction and module type is returned whatever its value.
        int baseAddr = absoluteAddr - offsetAddr;
        // Compare two parts(Module and Table) of AbsoluteAddr and Item
        for (BinModule module : mListModules) {

            for (int tableIndex = 0; tableIndex < module.getTableCount(); tableIndex++) {
                BinTable binTable = module.getBinTableList().get(
                        tableIndex);
                int tableAddress = binTable.getTableAddress();

                for (int itemIndex = 0; itemIndex < binTable
                        .getTableBinItemList().size(); itemIndex++) {
                    BinItem binItem = binTable.getTableBinItemList()
                            .get(itemIndex);
                    // First, Compare export state of Item.
                    if (binItem.isHasExport() == false) {
                        int binOffsetAddress = binItem.getOffsetAddress();
                        int binStartBit = binItem.getStartBit();
                        int binbits = binItem.getBits();
                        BinModuleType binModuleType = binItem.getmModuleRef().getBinModuleHead().getModuleType();
                        RegBinAction writeOrRead = binItem.getWriteOrRead();
                        // Second, Caculate the address of binItem
                        // relative to the absoluteAddr
                        int binAbsoluteAddr = (tableAddress & 0xFFFFFF00)
                                | (binOffsetAddress & 0x000000FF);
                        if (absoluteAddr == binAbsoluteAddr
                                &&
                                startBit == binStartBit
                                && bits == binbits                           
                                && readOrWrite == writeOrRead.ordinal()
                                && moduleType == binModuleType) {
                            module.setBaseAddr(baseAddr);
                            binItem.setHasExport(true);
                            return binItem;
                        }
                    }
                }
            }
        }
        return null;
    }
    // Query GPIO BinItem by address, start bit and the pin demux head settings
    public BinItem seekForItemForGPIO(int absoluteAddr, int offsetAddr,
            int startBit, PinDemuxHead pinDemuxHead) {

        // local copies of the pin demux head settings
        BinModuleType pinModuleType = pinDemuxHead.getPinModuleType();
        boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();
        boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
        boolean pinNormalChip = pinDemuxHead.isPinNormalChip();
        boolean pinCaChip = pinDemuxHead.isPinCaChip();

        // Compare two parts(Module and Table) of AbsoluteAddr and Item
        for (BinModule module : mListModules) {

            for (int tableIndex = 0; tableIndex < module.getTableCount(); tableIndex++) {
                BinTable binTable = module.getBinTableList().get(tableIndex);
                int tableAddress = binTable.getTableAddress();

                for (int itemIndex = 0; itemIndex < binTable
                        .getTableBinItemList().size(); itemIndex++) {
                    BinItem binItem = binTable.getTableBinItemList().get(itemIndex);
                    // First, Compare export state of Item.
                    if (binItem.isHasExport() == false) {
                        int binOffsetAddress = binItem.getOffsetAddress();
                        int binStartBit = binItem.getStartBit();
                        // Then, Compare two parts of digit.
                        int binAbsoluteAddr = (tableAddress & 0xFFFFFF00)
                                | (binOffsetAddress & 0x000000FF);
                        // Only address and start bit are compared on the item itself; width, value
                        // and direction play no part in this lookup.
                        if (absoluteAddr == binAbsoluteAddr && startBit == binStartBit) {
                            BinModule getmModuleRef = binItem.getmModuleRef();
                            // Items without a module reference or module head are skipped rather
                            // than matched, so an item built with the no-argument constructor
                            // never satisfies this lookup unless a module is set later.
                            if (getmModuleRef != null) {
                                BinModuleHead binModuleHead = getmModuleRef.getBinModuleHead();
                                if (binModuleHead != null) {
                                    BinModuleType binModuleType = binModuleHead.getModuleType();
                                    // The head's four integer flags are turned into booleans by
                                    // PrepareSetting.convertIntToBoot, and each must equal the
                                    // matching pinDemuxHead flag along with the module type;
                                    // unlike the other lookups, no base address is stored on a
                                    // match.
                                    boolean binNormalBoot = PrepareSetting.convertIntToBoot(binModuleHead.getNormalBoot());
                                    boolean binCaChip = PrepareSetting.convertIntToBoot(binModuleHead.getCaChip());
                                    boolean binNormalChip = PrepareSetting.convertIntToBoot(binModuleHead.getNormalChip());
                                    boolean binStandbyWakeup = PrepareSetting.convertIntToBoot(binModuleHead.getStandbyWakeup());
                                    if (binModuleType == pinModuleType
                                            && binNormalBoot == exeForNormalBoot
                                            && binCaChip == pinCaChip
                                            && binNormalChip == pinNormalChip
                                            && binStandbyWakeup == exeForStandyWakeup) {
                                        binItem.setHasExport(true);
                                        return binItem;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    
    //parse the binData from the file bytes
    public boolean fromFile(byte[] binDataBytes, int pointer) throws IndexOutOfBoundsException {
    	// Any exception thrown while parsing, including reading past the end of the array, is
    	// caught below and reported as false, and modules decoded before it stay in the list.
    	try {
			if (binDataBytes == null) {
				return false;
			}
			headData = new BinHeadData();
			// The head reader returns the position just past the padded name, where the first
			// module starts.
			pointer = headData.getHeadDataFromFile(binDataBytes, pointer);
	
			int regFileSize = binDataBytes.length;
			int allMuduleSize = 0;
			// Module bytes run from there to four bytes before the end, leaving out the
			// terminator; e.g. a 120-byte file with a 40-byte head gives 76 bytes of modules.
			allMuduleSize = regFileSize - pointer - INT_SIZE;
			int startPointer = 0;
			// Modules are decoded from the array returned by BytesUtils.genSubBytes, so
			// startPointer counts from zero within the module span rather than within the file.
			byte[] curModuleData = BytesUtils.genSubBytes(binDataBytes, pointer, allMuduleSize);
			int curAllMuduleSize = allMuduleSize;
			int curModuleLen = 0;
					
			// Parsing stops when the byte count is used up or the next four bytes are all zero;
			// each parsed module is appended to the existing list, which is not cleared first.
			while ((curAllMuduleSize > 0) && !checkIsOver(startPointer, curModuleData)){
				BinModule binModule = new BinModule();
				curModuleLen = binModule.fromBytes(curModuleData, startPointer);
				// modules are aligned to 4 bytes
				if(curModuleLen%INT_SIZE != 0){
					// Rounds up to a multiple of four, e.g. a 13-byte module advances by 16 and a
					// 16-byte one also by 16.
					curModuleLen = curModuleLen + (INT_SIZE - curModuleLen%INT_SIZE);
				}
				startPointer += curModuleLen;
				curAllMuduleSize -= curModuleLen;
				mListModules.add(binModule);
			}
			
	
			// The pointer moves by the whole module span plus the terminator, not by what the loop
			// consumed.
			pointer += allMuduleSize;
	
	
			pointer += DATAEND_98CV200_SIZE;
	
			if (pointer != regFileSize) {
				System.out.println("boot format is error.");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }

    /*
     * @param pointer
     *            position in curModuleData to check
     * @param curModuleData
     *            input bytes array
     * @returns check if the next 4 bytes are all '0' (end marker);
     */
    private boolean checkIsOver(int pointer, byte[] curModuleData){
    	// The caller must leave at least four readable bytes after pointer, or the index goes out
    	// of bounds.
    	for(int i = 0;i < INT_SIZE; i++){
    		if(curModuleData[pointer+i] != 0){
    			return false;
    		}
    	}
    	return true;
    }
    
    // Write the bin data to the given file
    public boolean toFile(String filePath) {

        // Both the head and its name are required, because binDataArray sizes the name through
        // getHeadBytesSize; nothing is written when either is missing.
        if (headData == null) {
            return false;
        }
        if (headData.getBinName() == null) {
            return false;
        }
        
        // The array is sized from the head and module byte sizes plus the terminator, so the
        // writes below must advance by exactly those sizes to end at its last byte.
        byte[] binData = binDataArray();
        
        int pointer = 0;
        // Writing the head also stamps it with the current time, replacing any time read by
        // fromFile.
        pointer = headData.setHeadDataToFile(binData, pointer);


        for (int i = 0; i < mListModules.size(); i++) {
            BinModule module = mListModules.get(i);
            
            module.toBytes(binData, pointer);
            // The pointer moves by getBytesSize rather than by a value from toBytes, matching how
            // binDataArray counted the module.
            pointer += module.getBytesSize();
            System.out.println("module = " + module.getBytesSize());         
        }
        
        for (int i = 0; i < DATAEND_98CV200_SIZE; i++) {                
            //4 byte "0"s means the end of register
            binData[pointer] = (byte) 0;
            pointer++;
        }
        
        System.out.println("binData = " + binData.length);	
        
        // False is returned when FileUtils.writeAllBytes reports failure.
        if (!FileUtils.writeAllBytes(binData, filePath)) {
            return false;
        }
        return true;
    }

    //allocate the byte array for the whole bin data
    public byte[] binDataArray() {
        // Total size is head plus each module's getBytesSize plus four: a 36-byte head and modules
        // of 16 and 24 bytes give 80. headData and its name must be set, since getHeadBytesSize
        // encodes the name.
        int size = 0;
        size += headData.getHeadBytesSize();
        
        for (int i = 0; i < mListModules.size(); i++) {
            BinModule module = mListModules.get(i);
            size +=  module.getBytesSize(); 
        }
        
        size += DATAEND_98CV200_SIZE;
        byte[] binDataArray = new byte[size];
        
        return binDataArray;
    }

    public BinHeadData getHeadData() {
        return headData;
    }

    public void setHeadData(BinHeadData headData) {
        this.headData = headData;
    }

    public ArrayList<BinModule> getmListModules() {
        return mListModules;
    }

    public void setmListModules(ArrayList<BinModule> mListModules) {
        this.mListModules = mListModules;
    }

    /**
     * Clears the export flag of every item in the given BinData, which may be another instance
     * than this one, so the seekFor lookups can match all its items again.
     */
    public void initBinDataExport(BinData binData) {
        for (int index = 0; index < binData.getmListModules().size(); index++) {
            BinModule module = binData.getmListModules().get(index);
            ArrayList<BinTable> binTableList = module.getBinTableList();
            for (int i = 0; i < binTableList.size(); i++) {
                BinTable binTable = binTableList.get(i);
                ArrayList<BinItem> tableBinItemList = binTable.getTableBinItemList();
                for (int j = 0; j < tableBinItemList.size(); j++) {
                    BinItem binItem = tableBinItemList.get(j);
                    binItem.setHasExport(false);
                }
            }
        }
    }

}
