// Stands in for a connected appliance and its cloud shadow: answers its $aws shadow and thing/{id}/property topics over MQTT.
package com.belderix.stubs.hosts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Keeps the device's reported state. A shadow get is answered on get/accepted; a shadow update's
 * desired state becomes reported state and goes out on update/accepted; a thing property set does
 * the same and a property get is answered on thing/{id}/property/update/.
 */
public class DeviceStandIn {
    private final String deviceId;
    private final JsonObject reported = new JsonObject();
    private long version;
    private MqttClient client;
    // paho must not publish from its own callback thread, so each message is handled here
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public DeviceStandIn(String deviceId, Map<String, ?> initialReported) {
        this.deviceId = deviceId;
        reported.addProperty("DeviceId", deviceId);
        if (initialReported != null) {
            reported.asMap().putAll(JsonParser.parseString(CloudStandIn.GSON.toJson(initialReported))
                    .getAsJsonObject().asMap());
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    private String shadow(String suffix) {
        return "$aws/things/" + deviceId + "/shadow/" + suffix;
    }

    private String property(String suffix) {
        return "thing/" + deviceId + "/property/" + suffix + "/";
    }

    /** Connects to the broker at brokerUri (tcp://127.0.0.1:port) and subscribes its topics. */
    public DeviceStandIn connect(String brokerUri) throws MqttException {
        MqttCallback callback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                worker.execute(() -> handle(topic, payload));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        };
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        // a busy broker may drop a connection that has just been made (it notes the connect only once its
        // answer has gone out, and a quick subscribe can come first): a new client connects again, up to three times
        for (int attempt = 1; ; attempt++) {
            client = new MqttClient(brokerUri, "device-" + deviceId, new MemoryPersistence());
            client.setCallback(callback);
            try {
                client.connect(options);
                client.subscribe(new String[]{shadow("get"), shadow("update"), property("get"), property("set")},
                        new int[]{1, 1, 1, 1});
                return this;
            } catch (MqttException e) {
                if (attempt == 3 || e.getReasonCode() != MqttException.REASON_CODE_CONNECTION_LOST) {
                    throw e;
                }
            }
        }
    }

    private void handle(String topic, String payload) {
        try {
            if (topic.equals(shadow("get"))) {
                // AWS IoT answers get/accepted with desired, reported, delta and metadata; this
                // stub sends only the reported state, version and timestamp.
                publish(shadow("get/accepted"), stateMessage(null));
            } else if (topic.equals(shadow("update"))) {
                JsonObject state = parseObject(payload).getAsJsonObject("state");
                JsonObject desired = state == null ? null : state.getAsJsonObject("desired");
                if (desired == null) {
                    publish(shadow("update/rejected"), error(400, "state.desired missing"));
                    return;
                }
                // AWS IoT keeps desired state apart and sends a delta until the device reports;
                // this stub writes desired into reported at once.
                apply(desired);
                // AWS IoT's update/accepted echoes the request's state with metadata; this stub
                // also adds the full reported state.
                publish(shadow("update/accepted"), stateMessage(desired));
            } else if (topic.equals(property("set"))) {
                JsonObject body = parseObject(payload);
                JsonObject params = body.has("params") ? body.getAsJsonObject("params") : body;
                apply(params);
                publish(property("update"), propertyMessage());
                publish(shadow("update/accepted"), stateMessage(params));
            } else if (topic.equals(property("get"))) {
                publish(property("update"), propertyMessage());
            }
        } catch (RuntimeException e) {
            publish(shadow("update/rejected"), error(400, String.valueOf(e.getMessage())));
        }
    }

    private static JsonObject parseObject(String payload) {
        JsonElement e = JsonParser.parseString(payload);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("not a JSON object");
        }
        return e.getAsJsonObject();
    }

    private synchronized void apply(JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            reported.add(e.getKey(), e.getValue().deepCopy());
        }
        version++;
        notifyAll();
    }

    private synchronized JsonObject stateMessage(JsonObject desired) {
        JsonObject state = new JsonObject();
        if (desired != null) {
            state.add("desired", desired.deepCopy());
        }
        state.add("reported", reported.deepCopy());
        JsonObject msg = new JsonObject();
        msg.add("state", state);
        msg.addProperty("version", version);
        msg.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return msg;
    }

    private synchronized JsonObject propertyMessage() {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", String.valueOf(version));
        msg.add("params", reported.deepCopy());
        return msg;
    }

    private static JsonObject error(int code, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        return msg;
    }

    private void publish(String topic, JsonObject body) {
        try {
            if (client != null && client.isConnected()) {
                client.publish(topic, body.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /** The device changes its own state (a button press, a sensor reading) and reports it. */
    public void report(Map<String, ?> changes) {
        JsonObject c = JsonParser.parseString(CloudStandIn.GSON.toJson(changes)).getAsJsonObject();
        worker.execute(() -> {
            apply(c);
            publish(shadow("update/accepted"), stateMessage(null));
        });
    }

    public synchronized JsonObject getReported() {
        return reported.deepCopy();
    }

    /** Waits up to timeoutMs for the reported state to match; returns whether it did. */
    public synchronized boolean awaitReported(Predicate<JsonObject> test, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!test.test(reported)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    public void disconnect() {
        worker.shutdown();
        try {
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
