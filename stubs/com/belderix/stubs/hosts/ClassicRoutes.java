// Stands in for the cloud's answers as the classic-Views screens read them (device list entries, messages by type).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.Binding;
import com.belderix.stubs.hosts.CloudStandIn.Device;
import com.belderix.stubs.hosts.CloudStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

import static com.belderix.stubs.hosts.CloudStandIn.json;

final class ClassicRoutes {
    private ClassicRoutes() {
    }

    /** DeviceBean.DataBean: one bound device, role 1 = administrator; binding_time as the details read it (MyDateUtil). */
    static JsonObject entry(CloudStandIn c, Device d, Binding b, String userId) {
        JsonObject p = c.products.get(d.productId);
        JsonObject info = json("device_id", d.id, "is_online", d.online, "mac", d.mac, "name", d.name,
                "device_alias", b.nickname == null ? d.name : b.nickname, "product_id", d.productId,
                "product_series", p.get("seriesName"), "seriesName", p.get("seriesName"),
                "modelName", p.get("modelName"), "modelid", p.get("modelName"), "type", p.get("category"),
                "binding_time", b.bindingAt.replace("Z", ".000000+0000"), "activate_time", d.activatedAt, "wifiversion", d.wifiVersion,
                "mcu_version", d.mcuVersion, "firmware_version", d.wifiVersion,
                "url", p.getAsJsonArray("image").get(0));
        JsonObject e = json("device_id", d.id, "binding_role", CloudStandIn.ADMIN.equals(b.role) ? 1 : 2,
                "binding_type", b.role, "enduser_id", userId, "app_id", "app", "is_push", true);
        e.add("device_info", info);
        return e;
    }

    /** NotifyBean.DataBean: the user's messages of one type ("notice", "fault"), newest first, times in seconds. */
    static JsonArray messages(User u, String type) {
        JsonArray a = new JsonArray();
        for (int i = u.messages.size() - 1; i >= 0; i--) {
            JsonObject m = u.messages.get(i);
            if (type.equals(m.get("type").getAsString())) {
                JsonObject device = m.getAsJsonObject("device");
                String name = device.get("nickname").isJsonNull() ? device.get("name").getAsString() : device.get("nickname").getAsString();
                JsonArray images = device.get("image").isJsonArray() ? device.getAsJsonArray("image") : null;
                a.add(json("device_id", device.get("id"), "device_name", name, "message", m.get("message"),
                        "device_image", images == null || images.isEmpty() ? device.get("image") : images.get(0),
                        "created_at", Instant.parse(m.get("createdAt").getAsString()).getEpochSecond()));
            }
        }
        return a;
    }

    /** A list as the classic screens page it: {"results": [...]}. */
    static JsonObject results(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("results", list);
        return o;
    }
}
