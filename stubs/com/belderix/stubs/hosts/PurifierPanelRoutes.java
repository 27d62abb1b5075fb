// Stands in for the cloud's purifier panel paths: filter replacement history; offline state and water and TDS
// statistics are HeaterPanelRoutes' (the same paths for every panel).
package com.belderix.stubs.hosts;

import java.time.LocalDate;

import static com.belderix.stubs.hosts.CloudStandIn.json;

public final class PurifierPanelRoutes {
    private PurifierPanelRoutes() {
    }

    /** The device changed a filter: one entry of its replacement history. */
    public static void filterReplaced(CloudStandIn c, String deviceId, String filterName, String filterType) {
        synchronized (c) {
            c.devices.get(deviceId).filterLog.add(json("created_at", CloudStandIn.now(), "device_id", deviceId,
                    "filter_name", filterName, "filter_type", filterType));
        }
    }

    /** The device reported water use (L) and an outlet TDS reading on a day (yyyy-MM-dd). */
    public static void waterUsed(CloudStandIn c, String deviceId, String date, double water, double tds) {
        HeaterPanelRoutes.reportUsage(c, deviceId, LocalDate.parse(date).atStartOfDay(), water, 0, tds, 0);
    }

    static void add(CloudStandIn c) {
        c.on("GET", "/api/app/devices/{deviceID}/filters", true,
                r -> DeviceRoutes.bound(c, r, r.vars.get("deviceID")).filterLog.deepCopy());
    }
}
