package unnamed;

/**
 * State reported to MqttConnectListener: connected, connection lost, or connect failed.
 */
public enum MqttConnectStatus {
    SUCCESS, LOST, FAIL
}
