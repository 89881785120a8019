/*
 * Reads and writes the head that comes before the modules: a 4-byte format version string, a
 * 6-byte version string, a 2-byte little-endian first-module offset, a 20-byte time string, and
 * the name in the platform encoding padded to a multiple of four. getHeadBytesSize reports the
 * same length that setHeadDataToFile advances over, and BinData relies on the two agreeing when it
 * sizes and fills its buffer. getHeadDataFromFile takes the name length from the stored offset
 * rather than from a length field.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import com.selnelor.hiregbin.utility.BytesArrayUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BinHeadData {
	//98CV200 TIME_FORMAT
	protected static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
	
	protected static final int REG_FORMAT_VERSION_NUMBER_LEN = 4;
    protected static final int XML_VERSION_NUMBER_LEN = 6;
    protected static final int FIRST_MODULE_OFFSET_LEN = 2;
    protected static final int DATA_TIME_LEN = 20;
    protected static final int NAME_OFFSET_SIZE = 0x04;
    
    protected String regFormatVersion; 
    protected String xlsVersion;
    protected int firstBinModuleOffset;
    protected String binMakeTime;
    protected String binName;
    
    public BinHeadData() {}
    
    /**
     * Fixed fields total 32 bytes; a 3-byte name pads to 4 for 36, and an 8-byte name stays 8 for
     * 40. binName must be non-null, and if the encoding is unsupported the name is left out of the
     * size.
     */
    public int getHeadBytesSize(){
        int size = 0;
         size += REG_FORMAT_VERSION_NUMBER_LEN;
         size += XML_VERSION_NUMBER_LEN;
         size += FIRST_MODULE_OFFSET_LEN;
         size += DATA_TIME_LEN;
         try {
             int nameSize = binName.getBytes(System.getProperty("file.encoding")).length;            
             if(nameSize % NAME_OFFSET_SIZE == 0){
            	 size += nameSize;
             } else {
            	 size += nameSize + (NAME_OFFSET_SIZE - nameSize % NAME_OFFSET_SIZE);
             }
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
         return size;
    }
    
    
    public int setHeadDataToFile(byte[] binData, int pointer) {	        
        Date timeNow = new Date();
        SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
        // The time comes from the clock at write time; only binMakeTime.length() is passed as the
        // length, 19 for this pattern, while the pointer advances by the full 20.
        binMakeTime = df.format(timeNow); 
     
        BytesArrayUtils.setString(binData, pointer,
        		REG_FORMAT_VERSION_NUMBER_LEN,  regFormatVersion);
        pointer += REG_FORMAT_VERSION_NUMBER_LEN;
        
        BytesArrayUtils.setString(binData, pointer,
        		XML_VERSION_NUMBER_LEN,  xlsVersion);
        pointer += XML_VERSION_NUMBER_LEN;
        
        // The low 8 bits go to the first of the two bytes, the high 8 bits to the second.
        BytesArrayUtils.setShort(binData, pointer, (short) firstBinModuleOffset, ByteOrder.LITTLE_ENDIAN);
        pointer += FIRST_MODULE_OFFSET_LEN;
        
        BytesArrayUtils.setString(binData, pointer,
        		binMakeTime.length(), binMakeTime);
        pointer += DATA_TIME_LEN;
        
        // The name is written encoded, and the pointer advances by the encoded name size padded
        // to 4, the same rule as getHeadBytesSize.
        try {
        	byte[] nameBytes = binName.getBytes(System.getProperty("file.encoding"));
        	// Padding bytes after the name are not written, so they keep whatever the buffer held,
        	// which is zero in a freshly allocated array.
        	System.arraycopy(nameBytes, 0, binData, pointer, nameBytes.length);
        	int nameSize = nameBytes.length;
           
        	if(nameSize % NAME_OFFSET_SIZE == 0){
	        	pointer += nameSize;
	        } else {
	        	pointer += nameSize + (NAME_OFFSET_SIZE - nameSize % NAME_OFFSET_SIZE);
	        }
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
        return pointer;
    }
    
    /**
     * Reads the fields in the order setHeadDataToFile writes them and returns the position after
     * the padded name, where BinData starts decoding modules.
     */
    public int getHeadDataFromFile(byte[] binData, int pointer){
        regFormatVersion = BytesArrayUtils.getString(binData, pointer,
        		REG_FORMAT_VERSION_NUMBER_LEN);
        pointer += REG_FORMAT_VERSION_NUMBER_LEN;
        
        xlsVersion = BytesArrayUtils.getString(binData, pointer,
        		XML_VERSION_NUMBER_LEN);
        pointer += XML_VERSION_NUMBER_LEN;
        
        // The two-byte field holds the low byte first.
        firstBinModuleOffset = BytesArrayUtils.getShort(binData, pointer, ByteOrder.LITTLE_ENDIAN) & 0xFFFF;
        pointer += FIRST_MODULE_OFFSET_LEN;
        
        binMakeTime = BytesArrayUtils.getString(binData, pointer,
        		DATA_TIME_LEN);
        pointer += DATA_TIME_LEN;
        
        // The stored offset is treated as the array position where the name area ends: reading
        // from 0, the fixed fields end at 32, so an offset of 40 gives an 8-byte span. All of
        // those bytes, padding included, are decoded into binName.
        int binNameLen = firstBinModuleOffset - pointer;
        try {
        	binName = new String(binData, pointer, binNameLen, System.getProperty("file.encoding"));
        	// The pointer then advances by the re-encoded name length rounded up to four, so an
        	// 8-byte span that re-encodes to 8 bytes lands on 40.
        	int nameSize = binName.getBytes(System.getProperty("file.encoding")).length;
        	 if(nameSize % NAME_OFFSET_SIZE == 0){
	        	pointer += nameSize;
	        } else {
	        	pointer += nameSize + (NAME_OFFSET_SIZE - nameSize % NAME_OFFSET_SIZE);
	        }
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }

        return pointer;
    }
    
    public String getRegFormatVersion() {
        return regFormatVersion;
    }
    
    public void setRegFormatVersion(String regFormatVersion) {
        this.regFormatVersion = regFormatVersion;
    }
    
    public String getXlsVersion() {
        return xlsVersion;
    }
    
    public void setXlsVersion(String xlsVersion) {
        this.xlsVersion = xlsVersion;
    }
    
    public int getFirstBinModuleOffset() {
        return firstBinModuleOffset;
    }
    
    public void setFirstBinModuleOffset(int firstBinModuleOffset) {
        this.firstBinModuleOffset = firstBinModuleOffset;
    }
    
    public String getBinMakeTime() {
        return binMakeTime;
    }
    
    public void setBinMakeTime(String binMakeTime) {
        this.binMakeTime = binMakeTime;
    }
    
    public String getBinName() {
        return binName;
    }
    
    public void setBinName(String binName) {
        this.binName = binName;
    }
}
