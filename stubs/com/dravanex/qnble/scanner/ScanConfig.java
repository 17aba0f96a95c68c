// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.qnble.scanner;

/** Stand-in for the QN/Yolanda SDK scanner's settings (no registry serves it): the scan mode, low latency by default. */
public class ScanConfig {
    private final int scanMode;

    private ScanConfig(int scanMode) { this.scanMode = scanMode; }

    public int getScanMode() { return scanMode; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private int scanMode = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;

        public Builder setScanMode(int scanMode) { this.scanMode = scanMode; return this; }

        public ScanConfig build() { return new ScanConfig(scanMode); }
    }
}
