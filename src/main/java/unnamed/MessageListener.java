package unnamed;

import java.util.UUID;

public interface MessageListener {
    /**
     * Receives a raw message as bytes, along with the UUID of the node it concerns.
     */
    public abstract void onMessage(UUID node, byte[] message);
}
