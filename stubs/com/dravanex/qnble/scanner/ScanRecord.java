// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the QN/Yolanda SDK scanner's advertisement record (no registry serves it): parses
 * the raw advertising bytes (length, type, data structures) into the local name, service UUIDs and
 * manufacturer data.
 */
public class ScanRecord {
    private static final UUID BASE = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");
    private final byte[] bytes;
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private String localName;

    private ScanRecord(byte[] bytes) { this.bytes = bytes; }

    public static ScanRecord parseFromBytes(byte[] bytes) {
        if (bytes == null) return null;
        ScanRecord r = new ScanRecord(bytes);
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xFF;
            if (len == 0 || i + len >= bytes.length) break;
            int type = bytes[i + 1] & 0xFF;
            int start = i + 2, dataLen = len - 1;
            switch (type) {
                case 0x02: case 0x03:
                    for (int k = 0; k + 1 < dataLen; k += 2) {
                        long v = (bytes[start + k] & 0xFF) | ((bytes[start + k + 1] & 0xFF) << 8);
                        r.serviceUuids.add(new ParcelUuid(new UUID(BASE.getMostSignificantBits() + (v << 32), BASE.getLeastSignificantBits())));
                    }
                    break;
                case 0x06: case 0x07:
                    for (int k = 0; k + 15 < dataLen; k += 16) {
                        long lsb = 0, msb = 0;
                        for (int b = 7; b >= 0; b--) lsb = (lsb << 8) | (bytes[start + k + b] & 0xFF);
                        for (int b = 15; b >= 8; b--) msb = (msb << 8) | (bytes[start + k + b] & 0xFF);
                        r.serviceUuids.add(new ParcelUuid(new UUID(msb, lsb)));
                    }
                    break;
                case 0x08: case 0x09:
                    r.localName = new String(bytes, start, dataLen);
                    break;
                case 0xFF:
                    if (dataLen >= 2) {
                        int id = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                        byte[] d = new byte[dataLen - 2];
                        System.arraycopy(bytes, start + 2, d, 0, d.length);
                        r.manufacturerData.put(id, d);
                    }
                    break;
                default:
                    break;
            }
            i += len + 1;
        }
        return r;
    }

    public byte[] getBytes() { return bytes; }

    public String getDeviceName() { return localName; }

    public List<ParcelUuid> getServiceUuids() { return serviceUuids; }

    public SparseArray<byte[]> getManufacturerSpecificData() { return manufacturerData; }
}
