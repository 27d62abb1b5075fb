// Stands in for the cloud's paths of adding a device (setup docs, provisioning addresses, device checks).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.ApiError;
import com.belderix.stubs.hosts.CloudStandIn.Device;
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

    static void add(CloudStandIn c) {
        // how to put a product into setup mode, per language
        c.on("GET", "/enduser/getNetworkSetupDocs", false, r -> {
            String id = r.query.get("productId");
            if (id == null) {
                // the classic screens ask without a product: the addresses a device is given
                return json("activation_url", c.getBaseUrl() + "device/activate",
                        "certification_url", c.getBaseUrl() + "device/certificate",
                        "bind_url", c.getBaseUrl() + "device/bind", "ota_url", c.getBaseUrl() + "device/ota");
            }
            JsonObject p = ContentRoutes.product(c, id);
            String name = p.has("modelName") ? p.get("modelName").getAsString() : id;
            String steps = "Hold the setup button of the " + name + " until its Wi-Fi light blinks.";
            return json("id", "docs-" + id, "productId", id, "docsEn", steps, "docsZhHans", steps, "docsZhHant", steps,
                    "imageUrl", c.getBaseUrl() + "files/setup-" + id + ".png", "createTime", CloudStandIn.now(),
                    "updateTime", CloudStandIn.now());
        });
        // the cloud addresses a device is given while it is set up
        c.on("GET", "/api/app/device/connection", true, r -> json(
                "activationURL", c.getBaseUrl() + "device/activate",
                "certificationURL", c.getBaseUrl() + "device/certificate",
                "bindingURL", c.getBaseUrl() + "device/bind",
                "otaURL", c.getBaseUrl() + "device/ota"));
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
