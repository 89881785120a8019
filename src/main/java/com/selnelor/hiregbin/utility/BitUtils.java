package com.selnelor.hiregbin.utility;

/**
 * Various utilities for bits operations
 *
 */
public class BitUtils {

    private static final int HEX = 16;

    /**
     * Parse long string to int
     *
     * @param longStr long string
     * @param isHex   is hex number
     * @return int
     */
    public static final int parseLongToInt32(String longStr, boolean isHex) {
        // Parsing as long lets unsigned 32-bit values up to FFFFFFFF fit; the cast keeps the low
        // 32 bits, so "0xFFFFFFFF" returns -1. Only a lowercase "0x" prefix is stripped.
        if (isHex) {
            longStr = remove0xHexStr(longStr);
            return (int) Long.parseLong(longStr, HEX);
        } else {
            return (int) Long.parseLong(longStr);
        }
    }

    /**
     * Remove 0x from hex number string
     *
     * @param hexStr Hex string
     * @return remove 0x hex string
     */
    public static String remove0xHexStr(String hexStr) {
        if (hexStr.startsWith("0x")) {
            return hexStr.substring(hexStr.indexOf("0x") + "0x".length());
        }
        return hexStr;
    }

    /**
     * Get start bit
     *
     * @param value value
     * @return start bit
     */
    public static final int getStartBit(int value) {
        int startBit = 0;
        int compare = value;

        // Unsigned shift so negative values still reach zero. Returns the lowest set bit index,
        // e.g. 0x18 gives 3; 0 gives -1.
        while (compare != 0) {
            if ((compare & 0x01) == 0x01) {
                return startBit;
            }
            compare = compare >>> 1;
            startBit++;
        }

        return -1;
    }

    /**
     * Get end bit
     *
     * @param value value
     * @return end bit
     */
    public static final int getEndBit(int value) {
        int endBit = 31;
        int compare = value;

        // Returns the highest set bit index, e.g. 0x18 gives 4; 0 gives -1.
        while (compare != 0) {
            if ((compare & 0x80000000) == 0x80000000) {
                return endBit;
            }
            compare = compare << 1;
            endBit--;
        }

        return -1;
    }

    /**
     * Get mask
     *
     * @param startBit start bit
     * @param endBit   end bit
     * @return mask
     */
    public static final int getMask(int startBit, int endBit) {
        // Expects 0 <= startBit <= endBit <= 31. Example: start 4, end 7 gives 0xFFFFFFF0 &
        // 0x000000FF = 0x000000F0.
        int valueLeft = 0xFFFFFFFF << startBit;
        int valueRight = 0xFFFFFFFF >>> (31 - endBit);
        return valueLeft & valueRight;
    }

    /**
     * Get all zero byte array with fixed length
     *
     * @param byteLen byte length
     * @return Zero byte array
     */
    public static byte[] genBytesWithZero(int byteLen) {
        byte[] dst = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            dst[i] = 0;
        }
        return dst;
    }
}
