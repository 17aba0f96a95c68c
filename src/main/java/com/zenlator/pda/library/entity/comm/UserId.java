/*
 * Stores a user identifier as a fixed 32-byte, zero-padded field in the inherited bundle.
 * setAddress encodes a string with the platform default charset and pads it, and setByteArray
 * copies the first 32 bytes of raw input. getByteArray returns the stored field as it is, and
 * getAddress decodes it up to the first zero byte. All of these read or write the same bundle key.
 */
package com.zenlator.pda.library.entity.comm;

import com.zenlator.pda.library.entity.DataBundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UserId extends DataBundle {

    /**
     * Width of the stored field; setAddress pads to it and setByteArray needs at least this many
     * bytes.
     */
    public static final int BYTE_ARRAY_LENGTH = 32;

    private final static String IDENTIFIER = "user";
    private static final String KEY_USERID = IDENTIFIER + "_id";

    public UserId() {
    }

    public UserId(byte[] byteArray) {
        super(byteArray);
    }

    public UserId(String address) {
        setAddress(address);
    }

    public String getAddress() {
        byte[] value = getExtras(KEY_USERID);

        StringBuilder stringBuilder = new StringBuilder();
        // With nothing stored, the result is an empty string rather than null.
        if (value != null) {
            int length = 0;
            // Scanning stops at the first zero, so "abc" stored as 3 bytes plus 29 zeros decodes
            // back to "abc"; a field with no zero decodes in full.
            while (length < value.length && value[length] != 0) {
                length++;
            }
            stringBuilder.append(new String(value, 0, length));
        }
        return stringBuilder.toString();
    }

    @Override
    public byte[] getByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStreamLittleEndian(byteArrayOutputStream);

        try {
            byteArrayOutputStream.reset();
            byte[] value = getExtras(KEY_USERID);
            // When no identifier has been set, nothing is written and an empty array is returned.
            if (value != null) {
                dataOutputStream.write(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public void setAddress(String address) {
        // The limit counts characters, not encoded bytes; an address over 32 characters is dropped
        // silently and the old value is kept, and a null address throws NullPointerException.
        if (address.length() > BYTE_ARRAY_LENGTH) {
            return;
        }
        byte[] bytes = address.getBytes();
        byte[] data = new byte[BYTE_ARRAY_LENGTH];
        // Copies at most 32 bytes and zero-fills the rest, so the field stored here is exactly 32
        // bytes long.
        for (int i = 0; i < BYTE_ARRAY_LENGTH; i++) {
            if (i < bytes.length) {
                data[i] = bytes[i];
            } else {
                data[i] = 0;
            }
        }
        setExtras(KEY_USERID, data);
    }

    @Override
    public void setByteArray(byte[] bytes) {
        if (bytes == null) {
            return;
        }

        if (bytes.length >= BYTE_ARRAY_LENGTH) {
            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(bytes);
            DataInputStream dataInputStreamLittleEndian =
                    new DataInputStreamLittleEndian(
                            byteArrayInputStream);

            try {
                // Done only after the length check, so shorter input leaves the existing
                // identifier untouched; bytes past the 32nd are ignored.
                clearBundle();
                byte[] data = new byte[BYTE_ARRAY_LENGTH];
                dataInputStreamLittleEndian.read(data, 0,
                        BYTE_ARRAY_LENGTH);
                setExtras(KEY_USERID, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
