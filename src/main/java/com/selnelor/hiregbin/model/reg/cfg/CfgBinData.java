/*
 * Keeps the CfgBinModule list of one configuration binary, plus its name and time strings, and
 * converts them to and from a whole file. The file holds the modules back to back, then eight 0xFF
 * bytes, then the time string and the name string, each closed by one 0xFF byte. fromFile appends
 * parsed modules to the current list. toFile sizes every module first, then writes into a single
 * array. The seek methods find modules and items by base address, offset address and start bit.
 */
package com.selnelor.hiregbin.model.reg.cfg;

import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.FileUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CfgBinData {

	protected static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
	
	protected static final int SHORT_SIZE = 2;
	protected static final int INT_SIZE = 4;
	protected static final int DATAEND_SIZE = 8;
	protected static final int DATAEND_98CV200_SIZE = 4;
	protected static final int NAME_OFFSET_SIZE = 4;
	
	protected static final int REG_FORMAT_VERSION_NUMBER_LEN = 4;
	protected static final int XML_VERSION_NUMBER_LEN = 6;	
	
	protected static final int FIRST_MODULE_OFFSET_LEN = 2;
	
	protected static final int DATA_TIME_LEN = 20;
	
	protected String mName;
	protected String mTime;

	protected ArrayList<CfgBinModule> mListModules = new ArrayList<CfgBinModule>();
	
	public void addModule(CfgBinModule module) {
		mListModules.add(module);
	}
	
	public int getModuleCount() {
		return mListModules.size();
	}
	
	public CfgBinModule getModule(int index) {
		return mListModules.get(index);
	}	
	
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmTime() {
		return mTime;
	}
	public void setmTime(String mTime) {
		this.mTime = mTime;
	}	
	
	/**
	 * Returns a new list of every module whose base address matches, in list order; it is empty,
	 * never null, when none match.
	 */
	public ArrayList<CfgBinModule> seekForModule(int baseAddr) {
		ArrayList<CfgBinModule> list = new ArrayList<CfgBinModule>();
		
		for(int i=0; i<mListModules.size(); i++) {
			CfgBinModule module = mListModules.get(i);
			if (module.getBaseAddr() == baseAddr) {
				list.add(module);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns the first matching item not yet exported and marks it exported. Repeated calls with
	 * the same keys therefore walk through duplicate entries one by one and then return null.
	 * seekForItemForBase makes the same match without checking or setting the flag.
	 */
	public CfgBinItem seekForItem(int baseAddr, int offsetAddr, int startBit) {
		
		for(CfgBinModule module:mListModules) {
			if (module.getBaseAddr() != baseAddr)
				continue;
			for(int i=0; i<module.getItemCount(); i++) {
				CfgBinItem item = module.getItem(i);
				
				int regStartBit = BitUtils.getStartBit(item.getValueMask());
	
				if ((item.getAddress() == offsetAddr) && (regStartBit == startBit) && (!item.isHasExport())) {
					item.setHasExport(true);
					return item;
				}
			}
		}
		
		return null;
	}
	
	public CfgBinItem seekForItemForBase(int baseAddr, int offsetAddr, int startBit) {
		
		for(CfgBinModule module:mListModules) {
			if (module.getBaseAddr() != baseAddr)
				continue;
			for(int i=0; i<module.getItemCount(); i++) {
				CfgBinItem item = module.getItem(i);
				
				int regStartBit = BitUtils.getStartBit(item.getValueMask());
	
				if ((item.getAddress() == offsetAddr) && (regStartBit == startBit)) {
					return item;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Any exception while reading or parsing is caught and turned into a false return. This
	 * includes running off the array when the end marker or a 0xFF terminator is missing.
	 */
	public boolean fromFile(String filePath) throws IndexOutOfBoundsException{
		byte[] binData;
		int pointer = 0;
		boolean isContinue;
		
		
		try {
			binData = FileUtils.readAllBytes(filePath);
			if (binData == null) {
				return false;
			}
			pointer = 0;
			
			//check modules
			isContinue = !(BytesArrayUtils.isAllSame((byte)0xFF, binData, pointer, DATAEND_SIZE));
			
			while(isContinue) {
				CfgBinModule module = new CfgBinModule();
				
				// A negative count from the module aborts the load, and modules parsed before it
				// stay in the list.
				int readSize = module.fromBytes(binData, pointer);
				if (readSize < 0) {
					return false;
				}
				
				pointer += readSize;
				
				mListModules.add(module);
				
				isContinue = !(BytesArrayUtils.isAllSame((byte)0xFF, binData, pointer, DATAEND_SIZE));
			}
			
			pointer += DATAEND_SIZE;
			
			//get date string
			StringBuilder sbTime = new StringBuilder();
			byte ch = binData[pointer];
			pointer++;
			while(ch != (byte)0xFF) {
				// Each byte becomes one char in the range 0 to 255, so only single-byte text reads
				// back unchanged.
				sbTime.append((char)(ch & 0xFF));
				ch = binData[pointer];
				pointer++;
			}
			mTime = sbTime.toString();
			
			//get name string
			StringBuilder sbName = new StringBuilder();
			ch = binData[pointer];
			pointer++;
			while(ch != (byte)0xFF) {
				sbName.append((char)(ch & 0xFF));
				ch = binData[pointer];
				pointer++;
			}
			mName = sbName.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	public boolean toFile(String filePath) {
		
		// The name is required, while the time is always replaced by the current time in
		// TIME_FORMAT.
		if (mName == null) {
			return false;
		}
		
		Date timeNow = new Date();
		SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
		mTime = df.format(timeNow);
		
		int size = 0;
		for(int i=0; i<mListModules.size(); i++) {
			CfgBinModule module = mListModules.get(i);
			// Recomputes the module's byte use before its size is added, so the buffer is sized
			// from the current contents.
			module.recalcByteUse();
			size += module.getBytesSize();
		}
		size += DATAEND_SIZE;
		
        try {
            // Each string adds its encoded length plus one byte for its 0xFF terminator.
            size += mName.getBytes(System.getProperty("file.encoding")).length + 1;
            size += mTime.getBytes(System.getProperty("file.encoding")).length + 1;
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
		byte[] binData = new byte[size];
		for(int i=0; i<size; i++) {
			binData[i] = (byte)0x00;
		}
		
		int pointer = 0;
		for(int i=0; i<mListModules.size(); i++) {
			CfgBinModule module = mListModules.get(i);
			
			module.toBytes(binData, pointer);
			pointer += module.getBytesSize();
		}
		
		//pad data end
		for(int i=0; i<DATAEND_SIZE; i++) {
			binData[pointer] = (byte)0xFF;
			pointer++;
		}
		
		//pad date string, NO '\0'
		BytesArrayUtils.setString(binData, pointer, mTime.length(), mTime);
		pointer += mTime.length();
		binData[pointer] = (byte)0xFF;
		pointer++;
		
		//pad name string, NO '\0', encoded as it was sized
		byte[] nameBytes = mName.getBytes(Charset.forName(System.getProperty("file.encoding")));
		System.arraycopy(nameBytes, 0, binData, pointer, nameBytes.length);
		pointer += nameBytes.length;
		binData[pointer] = (byte)0xFF;
		pointer++;
		
		if (!FileUtils.writeAllBytes(binData, filePath))
			return false;
		
		return true;
	}


	
}
