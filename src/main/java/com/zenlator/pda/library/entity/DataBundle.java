/*
 * Subclasses keep their values in a string-keyed map and convert them to and from bytes through
 * getByteArray and setByteArray, using the little-endian stream helpers below.
 */
package com.zenlator.pda.library.entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A keyed value holder that converts to and from the byte layout the pump speaks (little-endian).
 */
public abstract class DataBundle {
    /**
     * Values are either Integer or byte[], depending on which setter stored them under that key.
     */
    private final Map<String, Object> bundle = new HashMap<>();

    public DataBundle() {
    }

    /**
     * setByteArray runs here before the subclass's own field initializers, so an override can rely
     * only on this map.
     */
    public DataBundle(byte[] byteArray) {
        setByteArray(byteArray);
    }

    public abstract byte[] getByteArray();

    public abstract void setByteArray(byte[] bytes);

    protected void clearBundle() {
        bundle.clear();
    }

    protected byte[] getExtras(String key) {
        // Returns null for a missing key and throws ClassCastException if the key holds an int.
        return (byte[]) bundle.get(key);
    }

    protected void setExtras(String key, byte[] value) {
        bundle.put(key, value);
    }

    protected int getInt(String key) {
        Object value = bundle.get(key);
        // A missing key reads as 0, and a byte[] stored under the key throws ClassCastException.
        return value == null ? 0 : (Integer) value;
    }

    protected short getShort(String key) {
        // Keeps the low 16 bits; for example, 70000 reads as 4464.
        return (short) getInt(key);
    }

    protected void setInt(String key, int value) {
        bundle.put(key, value);
    }

    public static class DataOutputStreamLittleEndian extends DataOutputStream {
        public DataOutputStreamLittleEndian(OutputStream out) {
            super(out);
        }

        /**
         * Low byte first: 0x12345678 writes 78 56 34 12.
         */
        public void writeIntLittleEndian(int value) throws IOException {
            write(value & 0xFF);
            write((value >> 8) & 0xFF);
            write((value >> 16) & 0xFF);
            write((value >> 24) & 0xFF);
        }

        public void writeShortLittleEndian(short value) throws IOException {
            write(value & 0xFF);
            write((value >> 8) & 0xFF);
        }
    }

    public static class DataInputStreamLittleEndian extends DataInputStream {
        public DataInputStreamLittleEndian(InputStream in) {
            super(in);
        }

        public int readIntLittleEndian() throws IOException {
            int b0 = readUnsignedByte();
            int b1 = readUnsignedByte();
            int b2 = readUnsignedByte();
            int b3 = readUnsignedByte();
            // b3 shifted by 24 supplies the sign, so FF FF FF FF reads as -1; a stream that ends
            // early throws EOFException.
            return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
        }

        public short readShortLittleEndian() throws IOException {
            int b0 = readUnsignedByte();
            int b1 = readUnsignedByte();
            // Two 0xFF bytes give 65535, which the cast turns into -1.
            return (short) (b0 | (b1 << 8));
        }
    }
}
