// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.nio.charset.StandardCharsets;

/** Stand-in for the QN/Yolanda scale SDK's byte helpers for its frames (no registry serves it). */
public class ByteUtils {
    public static int toUnsignedShort(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    public static int toUnsignedByte(byte b) {
        return b & 0xFF;
    }

    /** A two-byte version, high byte first. */
    public static int toVersion(byte hi, byte lo) {
        return toUnsignedShort(hi, lo);
    }

    public static String toAsciiString(byte[] data) {
        return new String(data, StandardCharsets.US_ASCII).trim();
    }

    /** value as count bytes, high byte first. */
    public static byte[] intToBytes(int value, int count) {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) out[i] = (byte) (value >> (8 * (count - 1 - i)));
        return out;
    }

    /** A frame: command, total length, scale type, payload, then the sum of the bytes before it. */
    public static byte[] buildFrame(int cmd, int scaleType, byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) cmd;
        f[1] = (byte) f.length;
        f[2] = (byte) scaleType;
        System.arraycopy(payload, 0, f, 3, payload.length);
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) sum += f[i] & 0xFF;
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** A height-scale command: command, packet number, values (see buildFrame). */
    public static byte[] buildCommand(int cmd, int seq, int... values) {
        byte[] payload = new byte[values.length];
        for (int i = 0; i < values.length; i++) payload[i] = (byte) values[i];
        return buildFrame(cmd, seq, payload);
    }

    public static byte[] buildAck(int seq, int flag) {
        return buildCommand(31, seq, flag);
    }

    public static byte[] buildExtendedCommand(int cmd, int seq, int[] values) {
        return buildCommand(cmd, seq, values);
    }

    /** The compatible height scale's name for buildCommand. */
    public static byte[] buildPacket(int cmd, int seq, int... values) {
        return buildCommand(cmd, seq, values);
    }

    public static byte[] buildConfirmPacket(int seq, int flag) {
        return buildAck(seq, flag);
    }

    public static byte[] buildSegmentPacket(int cmd, int seq, int[] values) {
        return buildCommand(cmd, seq, values);
    }
}
