/*
 * Keeps a single short in the inherited bundle and serializes it as a 2-byte little-endian array,
 * mirroring the int variant. setValue stores it under one key and getValue reads it back through
 * getShort. The two byte-array methods convert that stored value to and from its byte form.
 */
package com.zenlator.pda.library.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 整型值字节转换
 *
 */
public class ValueShort extends DataBundle {

    private static final String IDENTIFIER = "short";
    private static final String KEY_VALUE = IDENTIFIER + "_value";
    /**
     * Input shorter than this is skipped: one byte changes nothing, while four bytes yield a value
     * from the first two only.
     */
    private static final int VALUE_LENGTH = 2;

    public ValueShort() {
    }

    public ValueShort(byte[] bytes) {
        super(bytes);
    }

    public ValueShort(short value) {
        setValue(value);
    }

    public short getValue() {
        return getShort(KEY_VALUE);
    }

    public void setValue(short value) {
        setInt(KEY_VALUE, value);
    }

    @Override
    public byte[] getByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStreamLittleEndian dataOutputStream = new DataOutputStreamLittleEndian(byteArrayOutputStream);

        try {
            byteArrayOutputStream.reset();
            dataOutputStream.writeShortLittleEndian(getValue());
        } catch (IOException e) {
            // An IOException is just printed; the caller still gets an array, which may then be
            // empty.
            e.printStackTrace();
        }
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
                // Runs only once at least two bytes are known to exist, so a rejected array never
                // wipes the current value.
                clearBundle();
                setValue(dataInputStreamLittleEndian.readShortLittleEndian());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
