package com.selnelor.hiregbin.utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Multi byte array operations
 *
 */
public class BytesArrayUtils {
    private static final int SHORT_SIZE = (Short.SIZE / 8);
    private static final int INT_SIZE = (Integer.SIZE / 8);

    /**
     * Get short value from byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param order  byte order
     * @return short value
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static short getShort(byte[] buffer, int offset, ByteOrder order) throws IndexOutOfBoundsException {
        // The view starts at offset with limit offset+2, so wrap throws IndexOutOfBoundsException
        // if fewer than two bytes remain.
        ByteBuffer bb = ByteBuffer.wrap(buffer, offset, SHORT_SIZE);
        bb.order(order);
        return bb.getShort();
    }

    /**
     * Get int value from byte buffer
     *
     * @param buffer byte array
     * @param offset offset
     * @param order  byte order
     * @return int value
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static int getInt(byte[] buffer, int offset, ByteOrder order) throws IndexOutOfBoundsException {
        ByteBuffer bb = ByteBuffer.wrap(buffer, offset, INT_SIZE);
        bb.order(order);
        return bb.getInt();
    }

    /**
     * Get int value from byte buffer
     *
     * @param buffer byte array
     * @param offset offset
     * @param order  byte order
     * @return int value
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static int getIntFor3bits(byte[] buffer, int offset, ByteOrder order) throws IndexOutOfBoundsException {
        // The wrap only checks that three bytes exist from offset. The bytes land in the top 24
        // bits, first byte highest and low byte zero, whatever the order: 12 34 56 gives
        // 0x12345600.
        ByteBuffer bb = ByteBuffer.wrap(buffer, offset, INT_SIZE - 1);
        bb.order(order);
        // absolute reads: the indices are positions in the whole array
        return (bb.get(offset) & 0xFF) << 24 | (bb.get(offset + 1) & 0xFF) << 16 | (bb.get(offset + 2) & 0xFF) << 8;
    }

    /**
     * Set short value to byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param value  value
     * @param order  byte order
     */
    public static void setShort(byte[] buffer, int offset, short value, ByteOrder order) {
        ByteBuffer bb = ByteBuffer.allocate(SHORT_SIZE);
        bb.order(order);
        bb.putShort(value);
        byte[] valueBuffer = bb.array();

        // Bytes are copied one at a time, so an offset at the last index writes the first byte
        // before throwing.
        for (int i = 0; i < SHORT_SIZE; i++) {
            buffer[offset + i] = valueBuffer[i];
        }
    }

    /**
     * Set int value to byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param value  value
     * @param order  byte order
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static void setInt(byte[] buffer, int offset, int value, ByteOrder order) throws IndexOutOfBoundsException {
        ByteBuffer bb = ByteBuffer.allocate(INT_SIZE);
        bb.order(order);
        bb.putInt(value);
        byte[] valueBuffer = bb.array();

        for (int i = 0; i < INT_SIZE; i++) {
            buffer[offset + i] = valueBuffer[i];
        }
    }

    /**
     * Set int value to byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param value  value
     * @param order  byte order
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static void setIntFor3bytes(byte[] buffer, int offset, int value, ByteOrder order, boolean isHightBytes) throws IndexOutOfBoundsException {
        ByteBuffer bb = ByteBuffer.allocate(INT_SIZE);
        bb.order(order);
        bb.putInt(value);
        byte[] valueBuffer = bb.array();

        // Only three of the four encoded bytes are copied. In big-endian, 0x11223344 writes 11 22
        // 33 when isHightBytes is set, else 22 33 44; in little-endian, 33 22 11 or 44 33 22.
        for (int i = 0; i < INT_SIZE; i++) {
            if (isHightBytes == (order == ByteOrder.BIG_ENDIAN)){
                if (i + 1 < INT_SIZE) {
                    buffer[offset + i] = valueBuffer[i];
                }
            }else{
                if (i + 1 < INT_SIZE) {
                    buffer[offset + i] = valueBuffer[i + 1];
                }
            }
        }
    }

    /**
     * @param buffer       byte array
     * @param offset       offset
     * @param order        byte order
     * @param isHightBytes is high byte
     * @return int value
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static int getIntFor3bytes(byte[] buffer, int offset, ByteOrder order, boolean isHightBytes) throws IndexOutOfBoundsException {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];

        // Each mask drops the sign extension from the byte-to-int widening. Big-endian 12 34 56
        // gives 0x12345600 (high) or 0x00123456 (low). Little-endian reads b2 as the most
        // significant byte.
        if (order==ByteOrder.BIG_ENDIAN) {
            if (isHightBytes) {
                return (b0 << 24) & 0xFF000000 |
                        (b1 << 16) & 0x00FF0000 |
                        (b2 << 8) & 0x0000FF00;
            } else {
                return (b0 << 16) & 0x00FF0000 |
                        (b1 << 8) & 0x0000FF00 |
                        (b2 << 0) & 0x000000FF;
            }
        }else{
            if (isHightBytes) {
                return (b2 << 24) & 0xFF000000 |
                        (b1 << 16) & 0x00FF0000 |
                        (b0 << 8) & 0x0000FF00;
            } else {
                return (b2 << 16) & 0x00FF0000 |
                        (b1 << 8) & 0x0000FF00 |
                        (b0 << 0) & 0x000000FF;
            }
        }
    }


    /**
     * @param value value
     * @return 3 hight bytes
     */
    public static int get3HightBytesFromInt(int value){
        // Example: 0x12345678 gives 0x12345600. OR it with get1LowBytesFromInt (0x78) to rebuild
        // the original value.
        return value & 0xffffff00;
    }

    /**
     * @param value value
     * @return 1 lower byte
     */
    public static int get1LowBytesFromInt(int value){
        return value & 0x000000ff;
    }


    /**
     * Get string from byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param length string length
     * @return string
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static String getString(byte[] buffer, int offset, int length) throws IndexOutOfBoundsException {
        char[] strArray = new char[length];

        for (int i = 0; i < length; i++) {
            // Each byte becomes the char of the same value (0x80-0xFF too). Zero bytes are kept,
            // so the string is always length chars long.
            strArray[i] = (char) (buffer[offset + i] & 0xFF);
        }

        return new String(strArray);
    }

    /**
     * Set string to byte array
     *
     * @param buffer byte array
     * @param offset offset
     * @param length string length
     * @param str    string
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static void setString(byte[] buffer, int offset, int length, String str) throws IndexOutOfBoundsException {
        char[] strBuffer = str.toCharArray();
        int writeLen = Math.min(length, strBuffer.length);

        // Each char keeps only its low 8 bits. At most length bytes are written, and a shorter
        // string leaves the remaining bytes unchanged.
        for (int i = 0; i < writeLen; i++) {
            buffer[offset + i] = (byte) strBuffer[i];
        }
    }

    /**
     * Is all the byte array same with same value
     *
     * @param value  value
     * @param buffer byte array
     * @param offset offset
     * @param length string length
     * @return Is all same value in byte array
     * @throws IndexOutOfBoundsException Bytes array read index out of bound
     */
    public static boolean isAllSame(byte value, byte[] buffer, int offset, int length) throws IndexOutOfBoundsException {
        // A length of zero returns true.
        for (int i = 0; i < length; i++) {
            if (buffer[offset + i] != value) {
                return false;
            }
        }

        return true;
    }
}
