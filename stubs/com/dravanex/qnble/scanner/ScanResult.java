// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QN/Yolanda SDK scanner's scan result (no registry serves it): the device, its
 * parsed advertisement record, the signal strength and when it was seen.
 */
public class ScanResult implements Parcelable {
    /** Bluetooth names of the vendor's model groups (the vendor's lists are not known here). */
    public static final List<String> m = new ArrayList<>();
    public static final List<String> o = new ArrayList<>();
    public static final List<String> q = new ArrayList<>();

    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;
    private final Long timestampNanos;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi, Long timestampNanos) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() { return device; }

    public ScanRecord getScanRecord() { return scanRecord; }

    public int getRssi() { return rssi; }

    public Long getTimestampNanos() { return timestampNanos; }

    public String getMac() { return device == null ? null : device.getAddress(); }

    /** The advertised local name. */
    public String getLocalName() { return scanRecord == null ? null : scanRecord.getDeviceName(); }

    /** The system's name for the device, else the advertised one. */
    @SuppressLint("MissingPermission")
    public String getDeviceName() {
        String name = device == null ? null : device.getName();
        return name != null ? name : getLocalName();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord == null ? null : scanRecord.getBytes());
        dest.writeInt(rssi);
        dest.writeValue(timestampNanos);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            BluetoothDevice device = in.readParcelable(BluetoothDevice.class.getClassLoader());
            ScanRecord record = ScanRecord.parseFromBytes(in.createByteArray());
            int rssi = in.readInt();
            return new ScanResult(device, record, rssi, (Long) in.readValue(Long.class.getClassLoader()));
        }

        @Override
        public ScanResult[] newArray(int size) { return new ScanResult[size]; }
    };
}
