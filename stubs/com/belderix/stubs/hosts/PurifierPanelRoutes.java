// Stands in for the cloud's purifier panel paths: filter replacement history, offline state, water and TDS statistics.
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.Device;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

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

    /** The device reported water use (in tenths of a litre) and an outlet TDS reading on a day (yyyy-MM-dd). */
    public static void waterUsed(CloudStandIn c, String deviceId, String date, double water, double tds) {
        synchronized (c) {
            c.devices.get(deviceId).usage.add(json("date", date, "water", water, "tds", tds));
        }
    }

    static void add(CloudStandIn c) {
        c.on("GET", "/api/app/devices/{deviceID}/filters", true,
                r -> DeviceRoutes.bound(c, r, r.vars.get("deviceID")).filterLog.deepCopy());
        c.on("GET", "/api/app/devices/{deviceID}/offline", true, r -> {
            Device d = DeviceRoutes.bound(c, r, r.vars.get("deviceID"));
            return json("online", d.online, "disconnect_30", !d.online);
        });
        // per day (date), week of the year (week) or month (year, month): sums and the number of reports
        c.on("GET", "/api/app/devices/{deviceID}/statistics", true, r -> {
            Device d = DeviceRoutes.bound(c, r, r.vars.get("deviceID"));
            String period = r.query.getOrDefault("period", "day");
            Map<String, JsonObject> groups = new TreeMap<>();
            for (JsonElement e : d.usage) {
                JsonObject u = e.getAsJsonObject();
                LocalDate day = LocalDate.parse(u.get("date").getAsString());
                Calendar cal = Calendar.getInstance();
                cal.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                JsonObject key = period.equals("week") ? json("week", cal.get(Calendar.WEEK_OF_YEAR))
                        : period.equals("month") ? json("year", day.getYear(), "month", day.getMonthValue())
                        : json("date", day.toString());
                JsonObject g = groups.computeIfAbsent(key.toString(), k -> {
                    JsonObject o = key.deepCopy();
                    o.addProperty("device_id", d.id);
                    o.addProperty("water", 0.0);
                    o.addProperty("tds", 0.0);
                    o.addProperty("gas", 0.0);
                    o.addProperty("reports", 0);
                    return o;
                });
                g.addProperty("water", g.get("water").getAsDouble() + u.get("water").getAsDouble());
                g.addProperty("tds", g.get("tds").getAsDouble() + u.get("tds").getAsDouble());
                g.addProperty("reports", g.get("reports").getAsInt() + 1);
            }
            JsonArray a = new JsonArray();
            groups.values().forEach(a::add);
            return a;
        });
        c.on("GET", "/api/app/devices/{deviceID}/statistics/total", true, r -> {
            double water = 0;
            for (JsonElement e : DeviceRoutes.bound(c, r, r.vars.get("deviceID")).usage) {
                water += e.getAsJsonObject().get("water").getAsDouble();
            }
            return json("total_water", water, "total_gas", 0);
        });
    }
}
