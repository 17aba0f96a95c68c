/*
 * Callback that receives raw bytes tagged with a UUID.
 */
package unnamed;

import java.util.UUID;

public interface CharacteristicDataListener {
    void onDataReceived(UUID uuid, byte[] bytes);
}
