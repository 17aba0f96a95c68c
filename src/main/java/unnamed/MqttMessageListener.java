/*
 * Receives arrived messages and delivery confirmations as raw bytes, always called on the main
 * thread by MqttClient.
 */
package unnamed;

public interface MqttMessageListener {
    void messageArrived(String topic, byte[] payload);

    void deliveryComplete(byte[] payload);
}
