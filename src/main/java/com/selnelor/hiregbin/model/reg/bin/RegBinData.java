/*
 * Holds a list of register items and reads or writes them as a binary file. fromFile parses a
 * header (version, two little-endian group offsets, reserved space, sub-version, zero-terminated
 * time and name), then appends 16-byte items from each group until a zero block. toFile computes
 * the same layout, stamps the current time and writes each item into its group region. The seek
 * methods search the shared item list; one of them marks items as exported, so its results depend
 * on call order.
 */
package com.selnelor.hiregbin.model.reg.bin;

import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.FileUtils;
import com.selnelor.hiregbin.views.RegbinView;

import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * group register info.
 */
public class RegBinData {

    protected static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    protected static final String VERSITON = "v1.1.1";
    protected static final String VERSITON_MV310 = "v1.5.0";
    protected static final int SHORT_SIZE = 2;
    protected static final int INT_SIZE = 4;

    protected static final int REGBIN_VERSION_SIZE = 16;
    protected static final int REGBIN_OFFSET_SIZE = 4;
    protected static final int REGBIN_RESERVED_SIZE_1 = 8;
    protected static final int REGBIN_SUBVERSION_SIZE = 8;
    protected static final int REGBIN_INFO_SIZE = 32;
    protected static final int REGBIN_RESERVED_SIZE_2 = 32;
    protected static final int REGBIN_ITEM_SIZE = 16;
    protected static final int REGBIN_SEPARATOR_SIZE = 48;
    protected static final int REGBIN_NUM = 2;
    protected static final int REGBIN_END_SIZE = 16;

    protected ArrayList<RegBinItem> mListItems;
    protected String mVersion;
    protected String mSubVersion;
    protected String mName;
    protected String mTime;

    public RegBinData() {
    	// Either of the two chip names checked here gets VERSITON; every other chip gets
    	// VERSITON_MV310. fromFile later replaces this with the version read from the file.
    	if (RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410") || RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")) {
    		mVersion = VERSITON;
		} else {
			mVersion = VERSITON_MV310;
		}
        mListItems = new ArrayList<RegBinItem>();
    }

    public RegBinItem getItem(int index) {
        // Out-of-range indexes, including any index on an empty list, return null instead of
        // throwing.
        if (index < 0 || index > mListItems.size() - 1) {
            return null;
        }

        return mListItems.get(index);
    }

    /**
     * @param address
     *            : register address
     * @param action
     *            : register action,ie. read or write
     * @param attributes
     *            : register attributes
     * @return RegBinItem if find address,NULL otherwise
     */
    public RegBinItem seekForItem(int address, RegBinAction action, int attributes) {
        RegBinItem item;
        // The action only gates the search: null or NONE returns null before the scan, and
        // matching itself uses address and attributes.
        if (action == null || action == RegBinAction.NONE) {
            return null;
        }
        for (int i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            if (item.getAddress() == address
                && item.getAttributes() == attributes) {
                // Items already returned are skipped and flagged, so repeated calls with the same
                // arguments yield successive matches and then null.
                if (!item.isHasExport()) {
                    item.setHasExport(true);
                    return item;
                }
            }
        }

        return null;
    }

    /**
    *
    * @param address
    *            : register address
    * @param action
    *            : register action,ie. read or write
    * @param startBit
    *            : register start bit.
    * @return RegBinItem if find address,NULL otherwise
    */
   public RegBinItem seekForItemForBase(int address, RegBinAction action, int startBit) {
       RegBinItem item;
       if (action == null || action == RegBinAction.NONE) {
           return null;
       }
       for (int i = 0; i < mListItems.size(); i++) {
           item = mListItems.get(i);
           // The start bit is looked up for the given action, so one item can match under READ but
           // not under WRITE; the export flag is neither checked nor set.
           if (item.getAddress() == address && item.getStartBit(action) == startBit) {
               return item;
           }

       }

       return null;
   }


    public RegBinItem seekForItem(int address) {
        RegBinItem item;

        for (int i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            if (item.getAddress() == address) {
                return item;
            }
        }

        return null;
    }

    public RegBinItem seekForSecondSameItem(int address) {
        RegBinItem item;

        // Returns the second item in list order with this address, since the inner scan starts
        // after the first match; null comes back when fewer than two items share it.
        for (int i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            if (item.getAddress() == address) {
               for(int j = i + 1; j < mListItems.size(); j++){
                   item = mListItems.get(j);
                   if(item.getAddress() == address){
                       return item;
                   }
               }
            }
        }

        return null;
    }

    public RegBinItem seekForItem(int address, int startBit, int value) {
        RegBinItem item;
        RegBinAction action;
        int bit;
        for (int i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            action = null;
            // READ is preferred when both actions are enabled; with neither, getStartBit gets a
            // null action. The first item matching address, start bit and value wins.
            if (item.isActionEnabled(RegBinAction.READ)) {
                action = RegBinAction.READ;
            } else if (item.isActionEnabled(RegBinAction.WRITE)) {
                action = RegBinAction.WRITE;
            }
            bit = item.getStartBit(action);
            if (item.getAddress() == address && bit == startBit) {
                if (item.getValue() == value)
                    return item;
            }
        }

        return null;
    }

    public boolean addItem(RegBinItem item) {
        mListItems.add(item);
        return true;
    }

    /**
     * @param groupIndex
     * @return number of items in the specified group, or all items if groupIndex
     *         is zero.
     */
    public int getItemCount(int groupIndex) {
        RegBinItem item;
        int count = 0;

        // Zero means all items; otherwise only items whose group index equals groupIndex count,
        // which toFile uses to size groups 1 and 2.
        if (groupIndex == 0) {
            return mListItems.size();
        }

        for (int i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            if (item.getGroupIndex() == groupIndex) {
                count++;
            }
        }

        return count;
    }

    public boolean fromFile(final String strFile)
        throws IndexOutOfBoundsException {
        try {
            // A null read or any exception returns false; items parsed before an exception stay in
            // the list, which is appended to, not cleared.
            byte[] bRead = FileUtils.readAllBytes(strFile);
            if (bRead == null) {
                return false;
            }
            RegBinItem item;

            int pos = 0;
            mVersion = BytesArrayUtils.getString(bRead, pos, REGBIN_VERSION_SIZE);
            pos += REGBIN_VERSION_SIZE;

            // Only the first REGBIN_NUM entries are filled; an offset of zero means that group is
            // absent and is skipped below.
            int[] offset = {0, 0, 0, 0};
            for (int i = 0; i < REGBIN_NUM; i++) {
                offset[i] = BytesArrayUtils.getInt(bRead, pos, ByteOrder.LITTLE_ENDIAN);
                pos += INT_SIZE;
            }

            pos += REGBIN_RESERVED_SIZE_1;
            pos += REGBIN_INFO_SIZE;

            mSubVersion = BytesArrayUtils.getString(bRead, pos, REGBIN_SUBVERSION_SIZE);
            pos += REGBIN_SUBVERSION_SIZE;

            int i ;
            StringBuilder sbTime = new StringBuilder();

            // time and name are zero-terminated strings
            for(byte ch = bRead[pos++]; ch != 0;ch = bRead[pos++]){
                // Each byte becomes a char in the 0–255 range, so the strings are read as
                // single-byte text; a missing terminator runs past the array and the catch returns
                // false.
                sbTime.append((char)(ch & 0xFF));
            }

            mTime = sbTime.toString();

            StringBuilder sbName = new StringBuilder();
            for(byte ch = bRead[pos++]; ch != 0;ch = bRead[pos++]){
                sbName.append((char)(ch & 0xFF));
            }
            mName = sbName.toString();

            for (i = 0; i < REGBIN_NUM; i++) {
                if (offset[i] == 0) {
                    continue;
                }
                pos = offset[i];
                // A group ends at the first 16 zero bytes, which toFile's zero separator provides;
                // an item whose four fields are all zero would also end the group.
                while (BytesArrayUtils.isAllSame((byte) 0, bRead, pos, REGBIN_ITEM_SIZE) == false) {
                    item = new RegBinItem();
                    // Items from the first offset get 1 and from the second get 2.
                    item.setContentCatrgory(i + 1);
                    item.fromBytes(bRead, pos);
                    pos += REGBIN_ITEM_SIZE;
                    addItem(item);
                }
            }

        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean toFile(final String strFile) {
        // The sub-version is not checked; mTime is always replaced with the current time before
        // sizing.
        if (mVersion == null || mName == null) {
            return false;
        }

        Date timeNow = new Date();
        SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
        mTime = df.format(timeNow);

        int size = 0;
         int itemCount;
        int i;

        int[] offset = {0, 0, 0, 0};
        RegBinItem item;
        byte[] bRead;

        int pos = 0;
        size += REGBIN_VERSION_SIZE;
        size += REGBIN_RESERVED_SIZE_1;
        size += REGBIN_SUBVERSION_SIZE;
        size += REGBIN_INFO_SIZE;

        // The text block (sub-version, time, name, each string plus a zero byte) is rounded up to
        // a multiple of 32; for a 3-character name and the 19-character time, 8 + 4 + 20 = 32, so
        // no padding and group 1 starts at 96.
        int timeNameSize = REGBIN_SUBVERSION_SIZE + mName.length() + 1 + mTime.length() + 1;
        if(timeNameSize % REGBIN_INFO_SIZE == 0){
            size += timeNameSize;
        }else{
            size += timeNameSize + (REGBIN_INFO_SIZE - (timeNameSize % REGBIN_INFO_SIZE));
        }
        for (i = 0; i < REGBIN_NUM; i++) {
            itemCount = getItemCount(i + 1);
            // Each group region holds its items plus 48 zero separator bytes, e.g. 10 items take
            // 160 + 48 = 208 bytes before the next group starts.
            offset[i] = size;
            size += (itemCount * REGBIN_ITEM_SIZE) + REGBIN_SEPARATOR_SIZE;
        }
        size += REGBIN_END_SIZE;
        bRead = new byte[size];

        // Padding, separators and the end block must read as zero, because fromFile stops each
        // group at an all-zero item.
        for(i = 0; i < size; i++){
            bRead[i] = 0;
        }


        pos = 0;
        BytesArrayUtils.setString(bRead,pos,REGBIN_VERSION_SIZE,mVersion);
        pos += REGBIN_VERSION_SIZE;

        for(i = 0; i < REGBIN_NUM; i++){
            BytesArrayUtils.setInt(bRead,pos,offset[i],ByteOrder.LITTLE_ENDIAN);
            pos += INT_SIZE;
        }

        pos += REGBIN_RESERVED_SIZE_1;
        pos += REGBIN_INFO_SIZE;

        BytesArrayUtils.setString(bRead,pos,REGBIN_SUBVERSION_SIZE,mSubVersion);
        pos += REGBIN_SUBVERSION_SIZE;
        // Strings are written at their exact length and pos skips one more byte, leaving the zero
        // terminator fromFile reads up to; time precedes name on both sides.
        BytesArrayUtils.setString(bRead,pos,mTime.length(),mTime);
        pos += mTime.length() + 1;
        BytesArrayUtils.setString(bRead,pos,mName.length(),mName);
        pos += mName.length() + 1;

        for (i = 0; i < mListItems.size(); i++) {
            item = mListItems.get(i);
            // A null item aborts with false before anything reaches the disk.
            if (item == null) {
                return false;
            }
            // Group index 1 or 2 selects the offset slot, which advances 16 bytes per item so
            // items keep their list order within the group.
            final int group = item.getGroupIndex() - 1;
             /*
              * Register Address
              */
             BytesArrayUtils.setInt(bRead,offset[group],item.getAddress(),ByteOrder.LITTLE_ENDIAN);
             offset[group] += INT_SIZE;
             /*
              * Register Value
              */
             BytesArrayUtils.setInt(bRead, offset[group], item.getValue(), ByteOrder.LITTLE_ENDIAN);
             offset[group] += INT_SIZE;
             /*
              * Register Delay
              */
             BytesArrayUtils.setInt(bRead, offset[group], item.getDelay(), ByteOrder.LITTLE_ENDIAN);
             offset[group] += INT_SIZE;
             /*
              * Register Attributes
              */
             BytesArrayUtils.setInt(bRead, offset[group], item.getAttributes(), ByteOrder.LITTLE_ENDIAN);
             offset[group] += INT_SIZE;
        }

        boolean isEnsure = FileUtils.writeAllBytes(bRead, strFile);

        if(!isEnsure){
            return false;
        }
        return true;
    }

    public ArrayList<RegBinItem> getmListItems() {
        return mListItems;
    }

    public void setmListItems(ArrayList<RegBinItem> mListItems) {
        this.mListItems = mListItems;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmSubVersion() {
        return mSubVersion;
    }

    public void setmSubVersion(String mSubVersion) {
        this.mSubVersion = mSubVersion;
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
}
