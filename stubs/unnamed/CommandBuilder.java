// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the QN/Yolanda scale SDK's builder of the commands its decoders write to a scale (no registry serves it). Every
 * frame is laid out by ByteUtils.buildFrame: command, length, scale type, data, checksum.
 */
public class CommandBuilder {
    /** A command with one byte per value. */
    public static byte[] build(int cmd, int scaleType, int... values) {
        byte[] payload = new byte[values.length];
        for (int i = 0; i < values.length; i++) payload[i] = (byte) values[i];
        return ByteUtils.buildFrame(cmd, scaleType, payload);
    }

    /** The acknowledgement of a frame (command 31). */
    public static byte[] buildAck(int scaleType, int flag) {
        return build(31, scaleType, flag);
    }

    /** The phone's time (command 32): seconds since the scale's time base, low byte first. */
    public static byte[] buildTimeSync(int scaleType, long lastPacketTime) {
        long now = System.currentTimeMillis() / 1000 - TimeOffset.getBaseSeconds()
                + TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        return build(32, scaleType, (int) now, (int) (now >> 8), (int) (now >> 16), (int) (now >> 24));
    }

    /** The start of the scale's configuration (command 34). */
    public static byte[] buildConfigStart(int scaleType) {
        return build(34, scaleType);
    }

    /** A request for the scale's model (command 36, no scale type). */
    public static byte[] buildModelQuery() {
        return build(36, 0);
    }

    /** The phone's view of the scale: its address (command 37). */
    public static byte[] buildMacInfo(int scaleType, String mac, long lastPacketTime) {
        String[] parts = mac == null ? new String[0] : mac.split(":");
        int[] v = new int[parts.length];
        for (int i = 0; i < parts.length; i++) v[i] = Integer.parseInt(parts[i], 16);
        return build(37, scaleType, v);
    }

    /** The body-composition values to show on the scale (command 38), each at 0.1 resolution. */
    public static byte[] buildBodyParams(boolean special, int scaleType, String mac, boolean adult, long lastPacketTime,
                                         double fat, double muscle, double water, double bone, double visceral, double bmr) {
        int[] v = {adult ? 1 : 0, (int) (fat * 10) >> 8, (int) (fat * 10), (int) (muscle * 10) >> 8, (int) (muscle * 10),
                (int) (water * 10) >> 8, (int) (water * 10), (int) (bone * 10), (int) visceral, (int) bmr >> 8, (int) bmr};
        return build(38, scaleType, v);
    }
}
