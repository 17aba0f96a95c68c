/*
 * Static helpers that read bytes as unsigned values.
 */
package com.zenlator.pda.library.utility;

public class ByteUtil {
    /** Little-endian: {0,1,0,0} gives 256. */
    public static int bytesToInt(byte[] src) {
        int value = 0;
        // Bytes after the fourth are ignored, and an empty array gives 0.
        for (int i = Math.min(src.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (src[i] & 0xFF);
        }
        return value;
    }

    /** The byte read as unsigned, 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }
}
