// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

import com.dravanex.qnble.scanner.ScanResult;

/** Stand-in for the QN/Yolanda SDK's tape measure (QNBleRulerDevice), which no registry serves: the device found in a scan. */
public class QNBleRulerDevice {
    private String mac;
    private String name;
    private String modelId;

    public void init(ScanResult result) {
        this.mac = result.getMac();
        this.name = result.getDeviceName();
    }

    public String getMac() { return mac; }
    public String getName() { return name; }
    public String getModelId() { return modelId; }
}
