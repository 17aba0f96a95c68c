package unnamed;

public interface MqttConnectListener {
    /**
     * error is null for SUCCESS and for a disconnect asked for by the app.
     */
    void onConnectionChanged(MqttConnectStatus status, Throwable error);
}
