// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

/** Stand-in for the QN/Yolanda scale SDK's owner of SDK background tasks (RegisterDeviceTask): the QN API. */
public interface BleApiHost {
}
