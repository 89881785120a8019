package com.selnelor.hiregbin.utility;

import java.util.Arrays;

/**
 * Byte array helpers. Zero-filled arrays come from BitUtils.genBytesWithZero.
 */
public class BytesUtils {

    /**
     * Copies length bytes starting at offset; throws IndexOutOfBoundsException past the end.
     */
    public static byte[] genSubBytes(byte[] src, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > src.length) {
            throw new IndexOutOfBoundsException("offset " + offset + " length " + length + " size " + src.length);
        }
        return Arrays.copyOfRange(src, offset, offset + length);
    }
}
