/*
 * Wraps one MqttAsyncClient that is built in the constructor and shared by connect, subscribe,
 * publish and disconnect. Paho calls its callbacks on its own threads, and every listener call is
 * re-posted to the main looper. A listener is read at the moment the post runs, so one swapped in
 * meanwhile gets the event. After disconnect the client is null and this object is spent, so a new
 * MqttClient is needed to reconnect.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The chat's MQTT connection on the Eclipse Paho client. Connection changes, arrived messages and
 * subscribe results are handed to the listeners on the main thread.
 */
public class MqttClient {
    private static final String TAG = "MqttClient";

    private final Application application;
    private final MqttConfig config;
    /**
     * All listener calls go through this handler, so they run on the main thread in the order they
     * were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is null when construction failed or after disconnect(). connect and isConnected then do
     * nothing or report false.
     */
    private MqttAsyncClient client;
    private MqttConnectListener connectListener;
    private MqttMessageListener messageListener;

    public MqttClient(Application application, MqttConfig config) {
        this.application = application;
        this.config = config;
        try {
            // With in-memory persistence, QoS 1 and 2 messages still in flight are not kept across
            // a process restart.
            client = new MqttAsyncClient(config.getServerUri(), config.getClientId(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // This runs on the first connect and on every automatic reconnect, and both
                    // are reported as SUCCESS. connect's onSuccess therefore stays empty to avoid
                    // a double report.
                    notifyConnection(MqttConnectStatus.SUCCESS, null);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    notifyConnection(MqttConnectStatus.LOST, cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is taken on the Paho thread before posting, so the main-thread
                    // handler does not touch the MqttMessage.
                    byte[] payload = message.getPayload();
                    mainHandler.post(() -> {
                        if (messageListener != null) {
                            messageListener.messageArrived(topic, payload);
                        }
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    try {
                        MqttMessage message = token.getMessage();
                        // A delivery token with no message is still reported, with an empty
                        // payload.
                        byte[] payload = message == null ? new byte[0] : message.getPayload();
                        mainHandler.post(() -> {
                            if (messageListener != null) {
                                messageListener.deliveryComplete(payload);
                            }
                        });
                    } catch (MqttException e) {
                        Log.e(TAG, "deliveryComplete", e);
                    }
                }
            });
        } catch (MqttException e) {
            // The client stays null, so later connect() calls return at once without reporting
            // anything.
            Log.e(TAG, "create client failed", e);
        }
    }

    private void notifyConnection(MqttConnectStatus status, Throwable error) {
        mainHandler.post(() -> {
            if (connectListener != null) {
                connectListener.onConnectionChanged(status, error);
            }
        });
    }

    public void setConnectListener(MqttConnectListener listener) {
        this.connectListener = listener;
    }

    public void setMessageListener(MqttMessageListener listener) {
        this.messageListener = listener;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void connect() {
        // This avoids a second connect attempt while already connected.
        if (client == null || client.isConnected()) {
            return;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(config.getUserName());
        options.setPassword(config.getPassword().toCharArray());
        // Paho retries by itself after a lost connection, and each success comes back through
        // connectComplete.
        options.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions between connections, so topics
        // must be subscribed again after connecting.
        options.setCleanSession(true);
        // The connect attempt times out after 10 seconds, and a ping is sent after 30 idle
        // seconds.
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(30);
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // connectComplete reports SUCCESS.
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // Failed attempts come back on a Paho thread and are reported as FAIL with the
                    // cause.
                    notifyConnection(MqttConnectStatus.FAIL, exception);
                }
            });
        } catch (MqttException e) {
            notifyConnection(MqttConnectStatus.FAIL, e);
        }
    }

    public void disconnect() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                // LOST is reported with a null error only if a connection existed, so the listener
                // can tell it apart from a dropped link.
                client.disconnect();
                notifyConnection(MqttConnectStatus.LOST, null);
            }
            // Closing with force releases the client even if it is still busy.
            client.close(true);
        } catch (MqttException e) {
            Log.e(TAG, "disconnect", e);
        }
        client = null;
    }

    public void subscribe(String topic, int qos, IMqttActionListener listener) {
        try {
            // If the client is null or subscribe throws, the catch reports onFailure with a null
            // token. Either way the caller's listener runs on the main thread.
            client.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    mainHandler.post(() -> listener.onSuccess(token));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    mainHandler.post(() -> listener.onFailure(token, exception));
                }
            });
        } catch (Exception e) {
            mainHandler.post(() -> listener.onFailure(null, e));
        }
    }

    public void publish(String topic, byte[] payload, int qos, boolean retained) {
        try {
            // Failures, including a null client, are only logged. The caller gets no result.
            client.publish(topic, payload, qos, retained);
        } catch (Exception e) {
            Log.e(TAG, "publish to " + topic + " failed", e);
        }
    }
}
