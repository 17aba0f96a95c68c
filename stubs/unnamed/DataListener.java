// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's listener for what a scale reports about itself (no registry serves it). */
public interface DataListener {
    void onDeviceInfo(HeightScaleDeviceInfo info);
}
