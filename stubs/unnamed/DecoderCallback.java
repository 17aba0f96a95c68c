// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.UUID;

/** Stand-in for the QN/Yolanda scale SDK's commands a body-scale decoder takes from the connection side (no registry serves it). */
public interface DecoderCallback {
    void requestModel();

    void sendWeightInfo(UUID uuid, double weight, int unit, double value, int status);
}
