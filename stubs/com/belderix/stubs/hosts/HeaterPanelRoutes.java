// Stands in for the cloud's panel paths that the water heater and purifier panels read: offline time, usage statistics
// (water, gas, TDS by day, week and month, and lifetime totals) and the electricity of the day, all built
// from the usage that the devices report (reportUsage) and the time they went offline (goOffline).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.Device;
import com.belderix.stubs.hosts.CloudStandIn.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.WeekFields;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static com.belderix.stubs.hosts.CloudStandIn.json;

public final class HeaterPanelRoutes {
    private HeaterPanelRoutes() {
    }

    /** The device side: water (L), gas (m³), TDS and electricity (kWh) used at one time. */
    public static void reportUsage(CloudStandIn c, String deviceId, LocalDateTime at, double water, double gas,
                                   double tds, double electric) {
        synchronized (c) {
            c.devices.get(deviceId).usage.add(json("at", at.toString(), "water", water, "gas", gas, "tds", tds,
                    "electric", electric));
        }
    }

    /** The device lost the cloud at the given time. */
    public static void goOffline(CloudStandIn c, String deviceId, Instant since) {
        synchronized (c) {
            Device d = c.devices.get(deviceId);
            d.online = false;
            d.offlineSince = since;
        }
    }

    /** The unit, per litre, in which the panels read water for the product type they send: purifiers dL, dispensers mL. */
    private static double waterUnit(Req r) {
        String type = r.query.get("product_type");
        return "WaterPurifier".equals(type) ? 10 : "WaterDispenser".equals(type) ? 1000 : 1;
    }

    /** Sums the usage of one device from the given day on in groups keyed by the function, in the order of first report. */
    private static JsonArray group(CloudStandIn c, Req r, LocalDate since, Function<LocalDateTime, JsonObject> key) {
        Device d = DeviceRoutes.bound(c, r, r.vars.get("id"));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject u : d.usage) {
            LocalDateTime at = LocalDateTime.parse(u.get("at").getAsString());
            if (at.toLocalDate().isBefore(since)) {
                continue;
            }
            JsonObject k = key.apply(at);
            JsonObject row = rows.computeIfAbsent(k.toString(), x -> {
                JsonObject o = k.deepCopy();
                o.addProperty("device_id", d.id);
                for (String f : new String[]{"water", "gas", "tds", "reports"}) {
                    o.addProperty(f, 0);
                }
                return o;
            });
            // TDS is summed too: the panels divide it by the number of reports
            for (String f : new String[]{"water", "gas", "tds"}) {
                row.addProperty(f, row.get(f).getAsDouble() + u.get(f).getAsDouble() * (f.equals("water") ? waterUnit(r) : 1));
            }
            row.addProperty("reports", row.get("reports").getAsInt() + 1);
        }
        JsonArray a = new JsonArray();
        rows.values().forEach(a::add);
        return a;
    }

    static void add(CloudStandIn c) {
        c.on("GET", "/api/app/devices/{id}/offline", true, r -> {
            Device d = DeviceRoutes.bound(c, r, r.vars.get("id"));
            Instant since = d.online ? null : d.offlineSince == null ? Instant.now() : d.offlineSince;
            return json("online", d.online, "offline_at", since == null ? null : since.toString(),
                    "disconnect_30", since != null && Duration.between(since, Instant.now()).toDays() > 30);
        });
        // weeks counted from Sunday, as the app's week numbers are
        WeekFields weeks = WeekFields.of(Locale.US);
        // a period reaches as far back as the panels' charts of it: 30 days, this week and the 3 before, this month
        // and the 5 before (years: all)
        c.on("GET", "/api/app/devices/{id}/statistics", true, r -> {
            String period = r.query.getOrDefault("period", "day");
            LocalDate today = LocalDate.now();
            switch (period) {
                case "week":
                    return group(c, r, today.with(weeks.dayOfWeek(), 1).minusWeeks(3),
                            t -> json("year", t.getYear(), "week", t.get(weeks.weekOfWeekBasedYear())));
                case "month":
                    return group(c, r, today.withDayOfMonth(1).minusMonths(5), t -> json("year", t.getYear(), "month", t.getMonthValue()));
                case "year":
                    return group(c, r, LocalDate.MIN, t -> json("year", t.getYear()));
                default:
                    return group(c, r, today.minusDays(29), t -> json("date", t.toLocalDate().toString()));
            }
        });
        c.on("GET", "/api/app/devices/{id}/statistics/total", true, r -> {
            Device d = DeviceRoutes.bound(c, r, r.vars.get("id"));
            double water = 0, gas = 0;
            for (JsonObject u : d.usage) {
                water += u.get("water").getAsDouble();
                gas += u.get("gas").getAsDouble();
            }
            // a heater's total is read in kL
            double unit = "GasWaterHeater".equals(r.query.get("product_type")) ? 0.001 : waterUnit(r);
            return json("total_water", water * unit, "total_gas", gas);
        });
        // today's electricity in twelve two-hour buckets
        c.on("GET", "/api/app/devices/{id}/electric", true, r -> {
            Device d = DeviceRoutes.bound(c, r, r.vars.get("id"));
            double[] buckets = new double[12];
            for (JsonObject u : d.usage) {
                LocalDateTime t = LocalDateTime.parse(u.get("at").getAsString());
                if (t.toLocalDate().equals(LocalDate.now())) {
                    buckets[t.getHour() / 2] += u.get("electric").getAsDouble();
                }
            }
            JsonArray a = new JsonArray();
            for (double b : buckets) {
                a.add(json("count", b));
            }
            return a;
        });
    }
}
