// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's byte helpers (no registry serves it). */
public class ByteConverter {
    public static String toHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    public static int toInt(byte b) {
        return b & 0xFF;
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int toUInt16(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static int[] toIntArray(byte[] data) {
        int[] out = new int[data.length];
        for (int i = 0; i < data.length; i++) out[i] = data[i] & 0xFF;
        return out;
    }

    public static String bytesToString(byte[] data) {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The data cut into packets of at most size bytes (the first packet at most firstSize). */
    public static java.util.ArrayList<byte[]> split(byte[] data, int firstSize, int size) {
        java.util.ArrayList<byte[]> out = new java.util.ArrayList<>();
        int i = 0;
        while (i < data.length) {
            int n = Math.min(out.isEmpty() ? firstSize : size, data.length - i);
            out.add(java.util.Arrays.copyOfRange(data, i, i + n));
            i += n;
        }
        return out;
    }

    /** A frame (see ByteUtils.buildFrame) whose second byte is a value rather than a scale type. */
    public static byte[] buildFrame(int cmd, int value, byte[] payload) {
        return ByteUtils.buildFrame(cmd, value, payload);
    }

    public static byte[] buildFrame(int cmd, int value, int second) {
        return ByteUtils.buildFrame(cmd, value, new byte[]{(byte) second});
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int bytesToInt(byte hi, byte lo) {
        return toUInt16(hi, lo);
    }

    /** The value with the given number of decimals, rounded half up. */
    public static String formatDecimal(double value, int decimals) {
        return new java.math.BigDecimal(value).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A height-scale command: command, value, then more values (see ByteUtils.buildCommand). */
    public static byte[] buildCommand(int cmd, int value, int... values) {
        return ByteUtils.buildCommand(cmd, value, values);
    }

    public static int readUInt16(byte hi, byte lo) {
        return toUInt16(hi, lo);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    public static java.util.ArrayList<byte[]> splitBytes(byte[] data, int firstSize, int size) {
        return split(data, firstSize, size);
    }

    public static byte[] buildCommand(int cmd, int value, byte[] payload) {
        return ByteUtils.buildFrame(cmd, value, payload);
    }
}
