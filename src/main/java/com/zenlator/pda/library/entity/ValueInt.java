/*
 * Holds one int in the inherited bundle under a fixed key and converts it to and from a 4-byte
 * little-endian array. The constructors route through setValue or the superclass byte-array
 * constructor. getByteArray writes out the stored value, while setByteArray parses the first four
 * bytes and replaces the bundle contents with the result.
 */
package com.zenlator.pda.library.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 整型值字节转换
 *
 */
public class ValueInt extends DataBundle {

    private static final String IDENTIFIER = "int";
    private static final String KEY_VALUE = IDENTIFIER + "_value";
    /**
     * Minimum input size for setByteArray: a 3-byte array is ignored, and a 6-byte array
     * contributes only its first four bytes.
     */
    private static final int VALUE_LENGTH = 4;

    public ValueInt() {
    }

    public ValueInt(byte[] bytes) {
        super(bytes);
    }

    public ValueInt(int value) {
        setValue(value);
    }

    public int getValue() {
        return getInt(KEY_VALUE);
    }

    public void setValue(int value) {
        setInt(KEY_VALUE, value);
    }

    @Override
    public byte[] getByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStreamLittleEndian dataOutputStream = new DataOutputStreamLittleEndian(byteArrayOutputStream);

        try {
            byteArrayOutputStream.reset();
            dataOutputStream.writeIntLittleEndian(getValue());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the write fails, the error is only printed and the returned array holds whatever was
        // written, possibly nothing.
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void setByteArray(byte[] bytes) {
        if (bytes == null) {
            return;
        }

        if (bytes.length >= VALUE_LENGTH) {
            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(bytes);
            DataInputStreamLittleEndian dataInputStreamLittleEndian =
                    new DataInputStreamLittleEndian(
                            byteArrayInputStream);

            try {
                // Clearing happens only after the length check, so null or too-short input leaves
                // the previous value in place.
                clearBundle();
                setValue(dataInputStreamLittleEndian.readIntLittleEndian());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
