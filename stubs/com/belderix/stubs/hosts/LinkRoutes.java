// Stands in for the cloud's paths of adding a device (setup docs, provisioning addresses, device checks).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.ApiError;
import com.belderix.stubs.hosts.CloudStandIn.Device;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.belderix.stubs.hosts.CloudStandIn.json;

final class LinkRoutes {
    private LinkRoutes() {
    }

    static Device byMac(CloudStandIn c, String mac) {
        for (Device d : c.devices.values()) {
            if (d.mac != null && d.mac.equalsIgnoreCase(mac)) {
                return d;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static void add(CloudStandIn c) {
        // the classic add-device list: one flat entry a product (AddDeviceBean.DataBean); its config
        // type is the product's "config_type" ("A" unless a product says "B")
        c.on("GET", "/enduser/getProductList", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : c.products.values()) {
                String id = p.get("id").getAsString();
                a.add(json("product_id", id, "model", str(p, "productModel", str(p, "modelName", id)),
                        "product_series", str(p, "seriesName", ""), "config_type", str(p, "config_type", "A"),
                        "type", str(p, "category", ""), "create_time", str(p, "createdAt", CloudStandIn.now()),
                        "url", c.getBaseUrl() + "files/product-" + id + ".png"));
            }
            return a;
        });
        // the classic pairing screens' bind check: "not yet" is an error until the device has reported
        // the bind code; then the polling account becomes administrator, told with the classic keys
        c.on("GET", "/enduser/getBindCheck", true, r -> {
            String code = r.query.get("bindCode");
            if (code == null || !c.pendingBindCodes.containsKey(code)) {
                throw new ApiError(16008, "device has not reported this bind code yet");
            }
            JsonObject bound = c.dispatch(c.request("GET", "/api/app/device/bindStatus", "bindCode=" + code, null, r.token))
                    .getAsJsonObject("data");
            return json("device_id", bound.get("deviceID"), "binding_role", bound.get("bindingRole"));
        });
        // how to put a product into setup mode, per language
        c.on("GET", "/enduser/getNetworkSetupDocs", false, r -> {
            String id = r.query.get("productId");
            if (id == null) {
                // the classic screens ask without a product: the addresses a device is given
                return json("activation_url", c.getBaseUrl() + "device/activation",
                        "certification_url", c.getBaseUrl() + "device/certification",
                        "bind_url", c.getBaseUrl() + "device/binding", "ota_url", c.getBaseUrl() + "device/ota");
            }
            JsonObject p = ContentRoutes.product(c, id);
            String name = p.has("modelName") ? p.get("modelName").getAsString() : id;
            String steps = "Hold the setup button of the " + name + " until its Wi-Fi light blinks.";
            return json("id", "docs-" + id, "productId", id, "docsEn", steps, "docsZhHans", steps, "docsZhHant", steps,
                    "imageUrl", c.getBaseUrl() + "files/setup-" + id + ".png", "createTime", CloudStandIn.now(),
                    "updateTime", CloudStandIn.now());
        });
        // a device that the maker knows by its MAC gets a token to hand on; others fail the check
        c.on("POST", "/enduser/macManufacturer", true, r -> {
            Device d = byMac(c, r.str("mac"));
            if (d == null) {
                throw new ApiError(60000, "device unknown to the maker");
            }
            return json("token", c.newId("device-token-"));
        });
        // the app pings on behalf of a device found over Bluetooth
        c.on("POST", "/api/ping", true, r -> {
            Device d = byMac(c, r.str("mac"));
            if (d == null) {
                throw new ApiError(60000, "device unknown to the maker");
            }
            return json("hash", Integer.toHexString(d.id.hashCode()), "isHiddenContent", "0");
        });
    }
}
