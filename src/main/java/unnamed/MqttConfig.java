/*
 * An immutable holder of the four values MqttClient reads: the URI and client id when the client
 * is built, and the user name and password when connecting.
 */
package unnamed;

/**
 * Connection settings of the chat MQTT client.
 */
public class MqttConfig {
    private final String serverUri;
    private final String clientId;
    private final String userName;
    private final String password;

    /**
     * Values are stored as given without any checks.
     */
    public MqttConfig(String serverUri, String clientId, String userName, String password) {
        this.serverUri = serverUri;
        this.clientId = clientId;
        this.userName = userName;
        this.password = password;
    }

    public String getServerUri() {
        return serverUri;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
