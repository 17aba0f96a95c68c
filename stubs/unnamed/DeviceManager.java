// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's holder of the body values to send to the connected scale (no registry serves it). */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private BodyParams bodyParams;

    public static DeviceManager getInstance() { return INSTANCE; }

    public BodyParams getBodyParams() { return bodyParams; }

    public void setBodyParams(BodyParams bodyParams) { this.bodyParams = bodyParams; }
}
