package unnamed;

import java.util.UUID;

public interface MessageListener {
    /**
     * Receives a raw message as bytes, along with the UUID of the node it concerns.
     */
    public abstract void onMessage(UUID node, byte[] message);

    /** A log line of the scale SDK (QNBleApi.dispatchNotificationListener); ignored unless overridden. */
    default void onMessage(String message) {
    }
}
