/*
 * Converts between 16-bit values and two-byte arrays in either byte order by wrapping byte-array
 * streams in DataInputStream and DataOutputStream subclasses that add little-endian reads and
 * writes. The plain methods use the low-byte-first path, while the Big methods write the high byte
 * first and read with the stream's own big-endian readShort. Each conversion reads or writes only
 * two bytes, and an IOException, such as an EOFException from an array shorter than two bytes, is
 * printed and yields 0. Values pass through a short, so the bytes 0xFF 0xFF read back as -1, not
 * 65535.
 */
package com.zenlator.app_sdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BytesBeanUtils {
    /**
     * 小端，字节数组转short
     *
     * @param bytes 待获取byte数组
     * @return 返回整型数据
     */
    public static int bytes2int(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStreamLittleEndian dis = new DataInputStreamLittleEndian(bais);
        try {
            // The read result is a sign-extended short; for {0x34, 0x12}, readShort sees 0x3412
            // and the swap returns 0x1234 = 4660.
            return dis.readShortLittleEndian();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 大端，字节数组转short
     *
     * @param bytes 待获取byte数组
     * @return 返回整型数据
     */
    public static int bytes2intBig(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        DataInputStreamLittleEndian dis = new DataInputStreamLittleEndian(bais);
        try {
            return dis.readShortLittleEndianBig();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 小端，short转字节数组
     *
     * @param res 待转换整型数据
     * @return 返回结果数据
     */
    public static byte[] int2bytes(int res) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStreamLittleEndian dos = new DataOutputStreamLittleEndian(baos);
        // The cast keeps only the low 16 bits, so 70000 (0x11170) is written as 0x1170, and the
        // array always holds exactly two bytes.
        short num = (short) res;
        try {
            dos.writeShortLittleEndian(num);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * 大端，short转字节数组
     *
     * @param res 待转换整型数据
     * @return 返回结果数据
     */
    public static byte[] int2bytesBig(int res) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStreamLittleEndian dos = new DataOutputStreamLittleEndian(baos);
        short num = (short) res;
        try {
            dos.writeShortLittleEndianbig(num);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * 小端数据输出流
     */
    public static class DataOutputStreamLittleEndian extends DataOutputStream {
        public DataOutputStreamLittleEndian(OutputStream out) {
            super(out);
        }

        // 按小端模式输出
        public final void writeIntLittleEndian(int i) throws IOException {
            // The lowest byte goes first, so 0x12345678 is written as 78 56 34 12.
            this.writeByte((i) & 0xFF);
            this.writeByte((i >> 8) & 0xFF);
            this.writeByte((i >> 16) & 0xFF);
            this.writeByte((i >> 24) & 0xFF);
        }

        public final void writeShortLittleEndian(short s) throws IOException {
            this.writeByte((s) & 0xFF);
            // Shifting a negative short sign-extends it, and the 0xFF mask keeps just the one byte
            // needed.
            this.writeByte((s >> 8) & 0xFF);
        }

        public final void writeShortLittleEndianbig(short s) throws IOException {
            this.writeByte((s >> 8) & 0xFF);
            this.writeByte((s) & 0xFF);

        }
    }

    /**
     * 小端数据输入流
     */
    public static class DataInputStreamLittleEndian extends DataInputStream {
        public DataInputStreamLittleEndian(InputStream in) {
            super(in);
        }

        // 读取字节数组中的小端格式的 int 整型数值
        public final int readIntLittleEndian() throws IOException {
            int i = this.readInt();
            // readInt assembles the bytes big-endian, and this reverses all four; the masks drop
            // bits that the shifts sign-extend or move out of place.
            return (i << 24) & 0xFF000000 | (i << 8) & 0x00FF0000 | (i >> 8) & 0x0000FF00 | (i >> 24) & 0x000000FF;
        }

        // 读取字节数组中的小端格式的 short 整型数值
        public final short readShortLittleEndian() throws IOException {
            short s = this.readShort();
            // The bytes {0x01, 0x80} read as 0x0180 and swap to 0x8001, which the cast turns into
            // -32767.
            return (short) ((s >> 8) & 0xFF | (s << 8) & 0xFF00);
        }

        // 读取字节数组中的大端格式的 short 整型数值
        public final short readShortLittleEndianBig() throws IOException {
            // DataInputStream.readShort is already big-endian, so no swap is needed.
            return this.readShort();
        }
    }
}
