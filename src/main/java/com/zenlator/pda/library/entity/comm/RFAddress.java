package com.zenlator.pda.library.entity.comm;

/**
 * The pump's radio address, taken from its serial number (SN): the SN's characters, zero padded
 * like a UserId.
 */
public class RFAddress extends UserId {

    public RFAddress(String address) {
        super();
        setAddress(address);
    }

    public RFAddress(byte[] byteArray) {
        super();
        setByteArray(byteArray);
    }

    /** The SN the bytes carry, trailing zeros dropped. */
    public String getAddressText() {
        byte[] bytes = getByteArray();
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length);
    }
}
