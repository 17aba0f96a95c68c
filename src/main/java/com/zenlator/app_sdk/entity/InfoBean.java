/*
 * Reads a device info response: byte 6 becomes the endian value and bytes 16 to 19 the capacity,
 * decoded in the byte order chosen by the encrypt argument.
 */
package com.zenlator.app_sdk.entity;

import com.zenlator.pda.library.utility.ByteUtil;

public class InfoBean {

    public InfoBean() {
    }

    public InfoBean(byte[] response, int encrypt) {
        setEndian(response[6]);
        byte[] capacity = new byte[4];
        capacity[0] = response[16];
        capacity[1] = response[17];
        capacity[2] = response[18];
        capacity[3] = response[19];
        // encrypt 0 defers to ByteUtil.bytesToInt and 1 uses the big-endian helper below; any
        // other value leaves capacity at 0.
        if (encrypt == 0) {
            int capa = ByteUtil.bytesToInt(capacity);
            setCapacity(capa);
        } else if (encrypt == 1) {
            int capa = bytesToIntbig(capacity);
            setCapacity(capa);
        }
    }

    private int capacity;
    private int endian;

    /**
     * Builds an int with src[0] as the most significant byte, e.g. {0,0,1,0} gives 256; otherwise
     * only src[0] and src[1] are combined into an unsigned 16-bit value.
     */
    private int bytesToIntbig(byte[] src) {
        int value;
        if (src.length > 2) {
            value = ((src[0] & 0xFF) << 24)
                    | ((src[1] & 0xFF) << 16)
                    | ((src[2] & 0xFF) << 8)
                    | (src[3] & 0xFF);
        } else {
            value = ((src[0] & 0xFF) << 8)
                    | (src[1] & 0xFF);
        }
        return value;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getEndian() {
        return endian;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setEndian(int endian) {
        this.endian = endian;
    }
}
