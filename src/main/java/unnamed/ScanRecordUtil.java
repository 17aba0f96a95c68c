/*
 * Walks raw BLE advertisement bytes as a chain of length-type-data structures. It keeps the flags
 * byte, the short or complete local name, 16-bit service UUIDs from partial or complete lists, and
 * manufacturer data as hex; a later structure of the same kind replaces an earlier one, except
 * UUIDs, which accumulate. Null input gives an empty result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits a BLE advertisement (scan record) into its AD structures: flags, local name, service
 * UUIDs (16-bit) and manufacturer data; toString lists them.
 */
public class ScanRecordUtil {
    /**
     * -1 marks that no flags structure was found.
     */
    private int flags = -1;
    private String localName;
    private final List<String> serviceUuids = new ArrayList<>();
    private String manufacturerData;

    public static ScanRecordUtil parse(byte[] scanRecord) {
        ScanRecordUtil result = new ScanRecordUtil();
        if (scanRecord == null) {
            return result;
        }
        int i = 0;
        while (i < scanRecord.length) {
            // length counts the type byte plus the data, so a structure spans length + 1 bytes.
            int length = scanRecord[i] & 0xFF;
            // Zero length marks the trailing zero padding. A structure whose last byte, at index i
            // + length, lies outside the array stops parsing: in a 4-byte array, i = 0 with length
            // 3 is kept, while length 4 stops.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            int start = i + 2;
            int end = Math.min(i + 1 + length, scanRecord.length);
            switch (type) {
                case 0x01:
                    result.flags = scanRecord[start] & 0xFF;
                    break;
                case 0x02:
                case 0x03:
                    // Each UUID is little-endian: bytes 0x0D, 0x18 give "180D". A trailing odd
                    // byte is skipped.
                    for (int j = start; j + 1 < end; j += 2) {
                        result.serviceUuids.add(String.format(Locale.US, "%04X",
                                (scanRecord[j] & 0xFF) | ((scanRecord[j + 1] & 0xFF) << 8)));
                    }
                    break;
                case 0x08:
                case 0x09:
                    // Decoded with the platform default charset.
                    result.localName = new String(scanRecord, start, end - start);
                    break;
                case 0xFF:
                    result.manufacturerData = hex(scanRecord, start, end);
                    break;
                default:
                    break;
            }
            // Skips the length byte plus the length bytes it counts.
            i += length + 1;
        }
        return result;
    }

    private static String hex(byte[] bytes, int start, int end) {
        StringBuilder builder = new StringBuilder();
        for (int j = start; j < end; j++) {
            builder.append(String.format(Locale.US, "%02X", bytes[j]));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "ScanRecord{flags=" + flags + ", localName=" + localName + ", serviceUuids=" + serviceUuids
                + ", manufacturerData=" + manufacturerData + "}";
    }
}
