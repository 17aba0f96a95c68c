// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.qn.device.out;

/**
 * Stand-in for the QN/Yolanda SDK's connection settings of a WSP (Wi-Fi + Bluetooth) scale (QNWspConfig), which no
 * registry serves: the same options as a user-managing scale, which QNBleApi reads when it connects.
 */
public class QNWspConfig extends QNUserScaleConfig {
}
