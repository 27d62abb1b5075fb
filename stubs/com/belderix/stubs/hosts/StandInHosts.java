// Stands in for the app's outside hosts together: starts the cloud REST stand-in, the MQTT broker and device stand-ins on loopback.
package com.belderix.stubs.hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: StandInHosts [--cloud-port N] [--mqtt-port N] [--device ID:SERIES[:CATEGORY]]...
 * Ports default to free ones. Each device gets a product of its series in the cloud's catalogue
 * and connects to the broker; the app then registers, binds the device and is pointed at the
 * printed cloud URL (DataStoreUtils appBaseHost / HttpRequestManager.setHost).
 */
public class StandInHosts {
    public final CloudStandIn cloud = new CloudStandIn();
    public final MqttBrokerStandIn broker = new MqttBrokerStandIn();
    public final List<DeviceStandIn> devices = new ArrayList<>();

    public StandInHosts start(int cloudPort, int mqttPort) throws Exception {
        broker.start(mqttPort);
        cloud.start(cloudPort);
        cloud.setMqttUri(broker.getUri());
        return this;
    }

    /** A product of the given series (once) and a device of it, known to the cloud and online on the broker. */
    public DeviceStandIn addDevice(String deviceId, String series, String category, Map<String, ?> reported) throws Exception {
        String productId = "p-" + series.replace(' ', '_');
        if (!cloud.products.containsKey(productId)) {
            JsonObject p = CloudStandIn.json("id", productId, "category", category, "categoryName", category,
                    "name", series, "modelName", series + "-1", "seriesName", series, "productModel", series + "-1",
                    "model", series + "-1", "configSeries", series, "configModel", series + "-1",
                    "cloudPlatform", "aws", "createdAt", CloudStandIn.now());
            JsonArray configType = new JsonArray();
            configType.add("ap");
            p.add("configType", configType);
            JsonArray filters = new JsonArray();
            filters.add(CloudStandIn.json("id", productId + "-f1", "name", series + " filter", "type", "RO",
                    "model", "F1", "buyLink", cloud.getBaseUrl() + "files/buy-f1.html"));
            p.add("filters", filters);
            p.add("firmware", CloudStandIn.json("id", productId + "-fw2", "version", "1.1.0",
                    "remark", "Newer MCU firmware for " + series));
            cloud.addProduct(p);
        }
        cloud.addDevice(deviceId, productId, String.format("02:00:00:%02x:%02x:%02x",
                devices.size() >> 16 & 0xff, devices.size() >> 8 & 0xff, devices.size() & 0xff));
        DeviceStandIn device = new DeviceStandIn(deviceId, reported).connect(broker.getUri());
        devices.add(device);
        return device;
    }

    public void stop() {
        devices.forEach(DeviceStandIn::disconnect);
        cloud.stop();
        broker.stop();
    }

    public static void main(String[] args) throws Exception {
        int cloudPort = 0, mqttPort = 0;
        List<String> deviceArgs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--cloud-port": cloudPort = Integer.parseInt(args[++i]); break;
                case "--mqtt-port": mqttPort = Integer.parseInt(args[++i]); break;
                case "--device": deviceArgs.add(args[++i]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (deviceArgs.isEmpty()) {
            deviceArgs.add("DEV0001:Suez:WaterPurifier");
        }
        StandInHosts hosts = new StandInHosts().start(cloudPort, mqttPort);
        Runtime.getRuntime().addShutdownHook(new Thread(hosts::stop));
        for (String d : deviceArgs) {
            String[] f = d.split(":");
            Map<String, Object> reported = new LinkedHashMap<>();
            reported.put("OnlineStatus", 1);
            hosts.addDevice(f[0], f.length > 1 ? f[1] : "Suez", f.length > 2 ? f[2] : "WaterPurifier", reported);
        }
        System.out.println("cloud " + hosts.cloud.getBaseUrl());
        System.out.println("mqtt " + hosts.broker.getUri());
        for (DeviceStandIn d : hosts.devices) {
            System.out.println("device " + d.getDeviceId());
        }
        System.out.flush();
        Thread.currentThread().join();
    }
}
