// Stands in for the cloud's device paths (bound devices, binding and sharing, rooms, MQTT info, messages, filters).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.ApiError;
import com.belderix.stubs.hosts.CloudStandIn.Binding;
import com.belderix.stubs.hosts.CloudStandIn.Device;
import com.belderix.stubs.hosts.CloudStandIn.Req;
import com.belderix.stubs.hosts.CloudStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belderix.stubs.hosts.CloudStandIn.json;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static Device bound(CloudStandIn c, Req r, String id) {
        Device d = c.devices.get(id);
        if (d == null || !d.bindings.containsKey(r.user().id)) {
            throw new ApiError(16001, "device not bound to this account");
        }
        return d;
    }

    static JsonObject room(User u, Long id) {
        if (id == null) {
            return null;
        }
        return u.rooms.stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    /** BoundedDeviceStatusBean: the device as one user sees it. */
    static JsonObject view(CloudStandIn c, Device d, String userId) {
        Binding b = d.bindings.get(userId);
        JsonObject p = c.products.get(d.productId);
        JsonObject product = new JsonObject();
        for (String k : new String[]{"category", "id", "image", "name", "modelName", "seriesName", "categoryName"}) {
            product.add(k, p.get(k));
        }
        JsonObject o = json("bindingAt", b.bindingAt, "bindingRole", b.role,
                "device", json("activatedAt", d.activatedAt, "id", d.id, "mac", d.mac, "name", d.name,
                        "mcuVersion", d.mcuVersion, "wifiVersion", d.wifiVersion),
                "deviceNickname", b.nickname, "online", d.online, "mcu_version", d.mcuVersion);
        o.add("product", product);
        o.add("plugin", p.get("plugin"));
        o.add("showAttributes", p.has("showAttributes") ? p.get("showAttributes") : new JsonArray());
        return o;
    }

    static JsonObject messageDevice(CloudStandIn c, Device d, Binding b) {
        JsonObject p = c.products.get(d.productId);
        JsonObject o = json("id", d.id, "name", d.name, "nickname", b == null ? null : b.nickname);
        for (String k : new String[]{"category", "seriesName", "modelName", "image"}) {
            o.add(k, p.get(k));
        }
        return o;
    }

    private static Binding bind(CloudStandIn c, Device d, User u, String role) {
        Binding b = d.bindings.computeIfAbsent(u.id, k -> new Binding(role));
        c.addMessage(d.id, u.id, "notice", "Device bound", d.name + " was added to your account");
        return b;
    }

    static void add(CloudStandIn c) {
        // The grouped list (BoundedDeviceStatusGroupedByRoom: room, devices): a room's devices are one
        // group; a device in no room is a group of its own.
        c.on("GET", "/api/app/devices", true, r -> {
            User u = r.user();
            Map<Long, List<Device>> byRoom = new LinkedHashMap<>();
            byRoom.put(null, new ArrayList<>());
            for (JsonObject room : u.rooms) {
                byRoom.put(room.get("id").getAsLong(), new ArrayList<>());
            }
            for (Device d : c.devices.values()) {
                Binding b = d.bindings.get(u.id);
                if (b != null) {
                    byRoom.get(b.roomId != null && byRoom.containsKey(b.roomId) ? b.roomId : null).add(d);
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<Long, List<Device>> e : byRoom.entrySet()) {
                JsonArray devices = null;
                for (Device d : e.getValue()) {
                    if (devices == null || e.getKey() == null) {
                        JsonObject g = new JsonObject();
                        g.add("devices", devices = new JsonArray());
                        g.add("room", e.getKey() == null ? null : json("name", room(u, e.getKey()).get("name")));
                        groups.add(g);
                    }
                    devices.add(view(c, d, u.id));
                }
            }
            return groups;
        });
        // the older classic-Views list (DeviceBean.DataBean): one flat entry a device, role 1 = administrator
        c.on("GET", "/enduser/devices", true, r -> {
            JsonArray a = new JsonArray();
            for (Device d : c.devices.values()) {
                Binding b = d.bindings.get(r.user().id);
                if (b != null) {
                    a.add(ClassicRoutes.entry(c, d, b, r.user().id));
                }
            }
            return a;
        });
        c.on("GET", "/api/app/devices/{id}", true, r -> view(c, bound(c, r, r.vars.get("id")), r.user().id));
        // DeviceMqttInfoBean (and the older HostBean's keys): where and as whom the app subscribes
        c.on("GET", "/api/app/devices/{id}/mqtt", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            JsonObject p = c.products.get(d.productId);
            JsonArray ids = new JsonArray();
            ids.add(d.id);
            JsonArray keys = new JsonArray();
            if (p.has("showAttributes")) {
                for (JsonElement a : p.getAsJsonArray("showAttributes")) {
                    keys.add(a.getAsJsonObject().get("id"));
                }
            }
            String clientId = "app-" + r.user().id + "-" + d.id + "-" + c.newId("c");
            JsonObject o = json("host", c.getMqttUri(), "path", "", "endpoint", c.getMqttUri(),
                    "clientID", clientId, "client_id", clientId, "deviceId", d.id, "device_id", d.id,
                    "userName", "", "password", "");
            o.add("device_list", ids);
            o.add("showKeyList", keys);
            return o;
        });
        for (String path : new String[]{"/api/app/devices/{id}", "/api/app/devices/{id}/location"}) {
            c.on("PATCH", path, true, r -> {
                Device d = bound(c, r, r.vars.get("id"));
                String nick = r.str("nickname", "name", "deviceNickname");
                if (nick == null) {
                    throw new ApiError(10009, "nickname missing");
                }
                d.bindings.get(r.user().id).nickname = nick;
                return view(c, d, r.user().id);
            });
        }
        c.on("PUT", "/api/app/devices/{id}/location", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            long roomId = r.obj().get("id").getAsLong();
            if (room(r.user(), roomId) == null) {
                throw new ApiError(10010, "no such room");
            }
            d.bindings.get(r.user().id).roomId = roomId;
            return null;
        });
        c.on("GET", "/api/app/devices/{id}/location", true,
                r -> room(r.user(), bound(c, r, r.vars.get("id")).bindings.get(r.user().id).roomId));
        c.on("GET", "/api/app/devices/{id}/users", true, r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Binding> e : bound(c, r, r.vars.get("id")).bindings.entrySet()) {
                User u = c.users.get(e.getKey());
                a.add(json("bindingRole", e.getValue().role, "userID", u.id,
                        "mobile", u.profile.get("mobile").getAsString(), "email", u.profile.get("email").getAsString()));
            }
            return a;
        });
        c.on("GET", "/api/app/devices/{id}/users/self", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            // an administrator leaving takes the shares with it
            if (ADMIN_ROLE.equals(d.bindings.remove(r.user().id).role)) {
                d.bindings.clear();
            }
            return null;
        });
        c.on("GET", "/api/app/devices/{id}/users/{userId}", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            if (!ADMIN_ROLE.equals(d.bindings.get(r.user().id).role)) {
                throw new ApiError(16002, "only the administrator can remove users");
            }
            d.bindings.remove(r.vars.get("userId"));
            return null;
        });
        c.on("GET", "/api/app/devices/{id}/bindCode", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            d.shareCode = c.newId("share-") + "-" + Long.toHexString(System.nanoTime());
            return json("bindCode", d.shareCode, "deviceID", d.id);
        });
        // binds the current account: by a share code as member, or as administrator of a free device
        c.on("PUT", "/api/app/device/{id}/user", true, r -> {
            Device d = c.devices.get(r.vars.get("id"));
            if (d == null) {
                throw new ApiError(16004, "device unknown to the cloud");
            }
            String code = r.str("bindCode");
            String role;
            if (code != null && code.startsWith("midea_")) {
                // a device provisioned through the SDK: its code names the model (sn8) the device reported
                if (!code.substring(6).equals(LinkRoutes.str(ContentRoutes.product(c, d.productId), "productModel", ""))) {
                    throw new ApiError(16006, "bind code invalid");
                }
                role = ADMIN_ROLE;
            } else if (code != null) {
                if (!code.equals(d.shareCode)) {
                    throw new ApiError(16006, "share code invalid");
                }
                role = CloudStandIn.MEMBER;
            } else if (d.bindings.values().stream().anyMatch(b -> ADMIN_ROLE.equals(b.role))
                    && !d.bindings.containsKey(r.user().id)) {
                throw new ApiError(16003, "device bound by another account");
            } else {
                role = ADMIN_ROLE;
            }
            Binding b = bind(c, d, r.user(), role);
            return json("deviceID", d.id, "bindingRole", b.role, "userID", r.user().id);
        });
        // after provisioning the device reports the app's bind code; the polling account becomes administrator
        c.on("GET", "/api/app/device/bindStatus", true, r -> {
            String id = c.pendingBindCodes.remove(r.query.get("bindCode"));
            if (id == null) {
                return json("deviceID", "", "bindingRole", "", "userID", r.user().id);
            }
            Binding b = bind(c, c.devices.get(id), r.user(), ADMIN_ROLE);
            return json("deviceID", id, "bindingRole", b.role, "userID", r.user().id);
        });
        // the older share scan: the administrator's share code makes the scanning account a member
        c.on("POST", "/enduser/grantDevice", true, r -> {
            Device d = c.devices.get(r.str("device_id"));
            if (d == null || d.shareCode == null || !d.shareCode.equals(r.str("vercode"))) {
                throw new ApiError(16009, "share code invalid or expired");
            }
            Binding b = bind(c, d, r.user(), CloudStandIn.MEMBER);
            return json("binding_type", b.role, "binding_time", b.bindingAt, "device_id", d.id, "binding_role",
                    ADMIN_ROLE.equals(b.role) ? 1 : 2, "enduser_id", Long.parseLong(r.user().id),
                    "modelid", c.products.get(d.productId).get("modelName"), "name", d.name, "app_id", "app");
        });
        c.on("POST", "/enduser/bindDevice", true, r -> {
            String id = r.query.get("deviceID");
            if (id == null || !id.equals(c.pendingBindCodes.get(r.query.get("bind_code")))) {
                throw new ApiError(16005, "device has not reported this bind code");
            }
            c.pendingBindCodes.remove(r.query.get("bind_code"));
            Binding b = bind(c, c.devices.get(id), r.user(), ADMIN_ROLE);
            return json("deviceID", id, "bindingRole", b.role, "userID", r.user().id);
        });
        // where a device being provisioned activates and reports its bind code (the device side below)
        c.on("GET", "/api/app/device/connection", true, r -> json("activationURL", c.getBaseUrl() + "device/activation",
                "certificationURL", c.getBaseUrl() + "device/certification", "bindingURL", c.getBaseUrl() + "device/binding",
                "otaURL", c.getBaseUrl() + "device/ota"));
        c.on("POST", "/device/activation", false, r -> {
            Device d = c.devices.get(r.str("deviceId", "deviceID", "device_id"));
            if (d == null) {
                throw new ApiError(16004, "device unknown to the cloud");
            }
            d.online = true;
            return json("deviceId", d.id);
        });
        c.on("POST", "/device/binding", false, r -> {
            String id = r.str("deviceId", "deviceID", "device_id");
            if (!c.devices.containsKey(id)) {
                throw new ApiError(16004, "device unknown to the cloud");
            }
            c.pendingBindCodes.put(r.str("bindCode", "bind_code"), id);
            return null;
        });
        c.on("GET", "/api/app/devices/{id}/sn", true, r -> json("sn", bound(c, r, r.vars.get("id")).sn));
        c.on("PUT", "/api/app/devices/{id}/sn", true, r -> {
            bound(c, r, r.vars.get("id")).sn = r.str("sn");
            return null;
        });

        // MCU firmware: the product's firmware is offered while the device runs another version;
        // a task reports "updating" on its first poll and "success" (with the device on the new version) after
        c.on("GET", "/api/app/devices/{id}/ota/mcu", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            JsonObject fw = c.products.get(d.productId).getAsJsonObject("firmware");
            boolean newer = fw != null && !fw.get("version").getAsString().equals(d.mcuVersion);
            JsonObject o = new JsonObject();
            o.add("firmware", newer ? fw : json("id", "", "version", "", "remark", ""));
            o.add("device", json("id", d.id, "displayId", d.id, "name", d.name));
            // the legacy client's fields: a device id only when there is a newer firmware
            o.addProperty("device_id", newer ? d.id : "");
            o.addProperty("mcu_version", d.mcuVersion);
            o.addProperty("firmware_version", newer ? fw.get("version").getAsString() : "");
            return o;
        });
        c.on("PUT", "/api/app/devices/{id}/ota/task", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            JsonObject fw = c.products.get(d.productId).getAsJsonObject("firmware");
            if (fw == null || !fw.get("id").getAsString().equals(r.str("firmwareID"))) {
                throw new ApiError(17001, "no such firmware for this device");
            }
            String taskId = c.newId("ota");
            c.otaTasks.put(taskId, json("device", d.id, "version", fw.get("version"), "polls", 0));
            return json("taskID", taskId);
        });
        c.on("GET", "/api/app/devices/{id}/ota/task/{taskID}", true, r -> {
            Device d = bound(c, r, r.vars.get("id"));
            JsonObject task = c.otaTasks.get(r.vars.get("taskID"));
            if (task == null || !task.get("device").getAsString().equals(d.id)) {
                throw new ApiError(17002, "no such task");
            }
            int polls = task.get("polls").getAsInt() + 1;
            task.addProperty("polls", polls);
            if (polls < 2) {
                return json("result", "updating");
            }
            d.mcuVersion = task.get("version").getAsString();
            return json("result", "success");
        });

        // rooms
        c.on("GET", "/api/app/user/locations", true, r -> r.user().rooms);
        c.on("POST", "/api/app/user/locations", true, r -> {
            String name = r.str("name");
            if (name == null || name.isEmpty()) {
                throw new ApiError(10011, "room name missing");
            }
            JsonObject room = json("id", Long.parseLong(c.newId("")), "name", name);
            r.user().rooms.add(room);
            return room;
        });
        // the list sent is the whole new set and order: rooms left out are deleted
        c.on("PUT", "/api/app/user/locations", true, r -> {
            User u = r.user();
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement e : r.obj().getAsJsonArray("rooms")) {
                JsonObject old = room(u, e.getAsJsonObject().get("id").getAsLong());
                if (old != null) {
                    kept.add(old);
                }
            }
            u.rooms.clear();
            u.rooms.addAll(kept);
            for (Device d : c.devices.values()) {
                Binding b = d.bindings.get(u.id);
                if (b != null && room(u, b.roomId) == null) {
                    b.roomId = null;
                }
            }
            return null;
        });
        c.on("PATCH", "/api/app/user/locations/{locationID}", true, r -> {
            JsonObject room = room(r.user(), Long.parseLong(r.vars.get("locationID")));
            if (room == null) {
                throw new ApiError(10010, "no such room");
            }
            room.addProperty("name", r.str("name"));
            return room;
        });

        // messages, grouped by day
        c.on("GET", "/api/app/devices/messages", true, r -> {
            if (r.query.containsKey("type")) {
                return ClassicRoutes.messages(r.user(), r.query.get("type"));
            }
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            List<JsonObject> list = new ArrayList<>(r.user().messages);
            java.util.Collections.reverse(list);
            for (JsonObject m : list) {
                byDate.computeIfAbsent(m.get("createdAt").getAsString().substring(0, 10), k -> new JsonArray()).add(m);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject g = json("date", e.getKey());
                g.add("messages", e.getValue());
                a.add(g);
            }
            return a;
        });
        c.on("GET", "/api/app/devices/unread_messages", true,
                r -> json("totalUnread", r.user().messages.stream().filter(m -> "unread".equals(m.get("status").getAsString())).count()));
        c.on("PUT", "/api/app/devices/messages", true, r -> {
            JsonObject o = r.obj();
            boolean all = o.has("all") && !o.get("all").isJsonNull() && o.get("all").getAsBoolean();
            List<String> ids = new ArrayList<>();
            if (o.has("messageID") && o.get("messageID").isJsonArray()) {
                o.getAsJsonArray("messageID").forEach(e -> ids.add(e.getAsString()));
            }
            for (JsonObject m : r.user().messages) {
                if (all || ids.contains(m.get("id").getAsString())) {
                    m.addProperty("status", r.str("status"));
                }
            }
            return null;
        });

        // filters of the account's devices, from their products
        c.on("GET", "/api/app/devices/filters", true, r -> {
            JsonArray using = new JsonArray();
            for (Device d : c.devices.values()) {
                if (d.bindings.containsKey(r.user().id) && c.products.get(d.productId).has("filters")) {
                    using.addAll(c.products.get(d.productId).getAsJsonArray("filters"));
                }
            }
            JsonObject o = new JsonObject();
            o.add("expired", new JsonArray());
            o.add("using", using);
            return o;
        });
    }

    private static final String ADMIN_ROLE = CloudStandIn.ADMIN;
}
