// Stands in for the cloud paths of the Compose home: local water quality, the mall member level and
// session, the newest app version, the H5 device-panel package and the avatars in the file bucket.
package com.belderix.stubs.hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.belderix.stubs.hosts.CloudStandIn.json;

public final class HomeRoutes {
    /** File name of the H5 panel package that every product with a "plugin" entry may link to. */
    static final String PANEL_ZIP = "panel-h5.zip";

    /** Measuring stations: name, latitude, longitude and their readings (icon key, value, unit). */
    static final List<Object[]> STATIONS = new ArrayList<>();

    /** The newest app version the cloud offers; none until a test publishes one. */
    static String newestAppVersion;

    private HomeRoutes() {
    }

    public static synchronized void publishAppVersion(String version) {
        newestAppVersion = version;
    }

    /**
     * The home sends a new avatar as the Base64 text of the image in PATCH /api/app/user/account:
     * the image goes to the file bucket and the profile keeps its address. A link is kept as it is.
     */
    static JsonElement avatar(CloudStandIn c, CloudStandIn.User u, JsonElement value) {
        String text = value.isJsonNull() ? "" : value.getAsString();
        if (text.isEmpty() || text.startsWith("http")) {
            return value;
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new CloudStandIn.ApiError(10013, "avatar is not an image");
        }
        String name = "avatar-" + u.id + "-" + c.newId("") + ".jpg";
        c.files.put(name, image);
        return new JsonPrimitive(c.getBaseUrl() + "files/" + name);
    }

    /** A measuring station and its readings, each {name, icon key, value, unit}. */
    public static synchronized void addWaterStation(String name, double latitude, double longitude, Object[][] readings) {
        STATIONS.add(new Object[]{name, latitude, longitude, readings});
    }

    static void add(CloudStandIn c) {
        synchronized (c) {
            c.files.put(PANEL_ZIP, panelZip());
        }
        // PWWaterQualityAndLocation: the readings of the station nearest to the coordinates
        c.on("GET", "/api/app/waterQuality", true, r -> {
            double lat = Double.parseDouble(r.query.get("latitude"));
            double lon = Double.parseDouble(r.query.get("longitude"));
            Object[] nearest = null;
            double best = Double.MAX_VALUE;
            for (Object[] s : new ArrayList<>(STATIONS)) {
                double d = Math.pow((double) s[1] - lat, 2) + Math.pow((double) s[2] - lon, 2);
                if (d < best) {
                    best = d;
                    nearest = s;
                }
            }
            if (nearest == null) {
                throw new CloudStandIn.ApiError(20001, "no water quality station known");
            }
            JsonArray readings = new JsonArray();
            for (Object[] q : (Object[][]) nearest[3]) {
                readings.add(json("name", json("zh-TW", q[0], "zh-CN", q[0], "en", q[0]), "icon", q[1],
                        "value", q[2], "unit", q[3]));
            }
            JsonObject o = json("location", nearest[0]);
            o.add("waterQuality", readings);
            return o;
        });
        // PWVipMembershipCardInfoBean: every account is a member at the first level
        c.on("GET", "/api/app/mall/memberLevel", true, r -> {
            JsonArray levels = new JsonArray();
            levels.add(json("description", "Member", "id", 1, "levelIconUrl", c.getBaseUrl() + "files/level1.png",
                    "levelName", "Member", "sort", 1, "upGrowthValue", 100));
            levels.add(json("description", "Gold member", "id", 2, "levelIconUrl", c.getBaseUrl() + "files/level2.png",
                    "levelName", "Gold member", "sort", 2, "upGrowthValue", 500));
            JsonObject level = json("memberId", Math.abs(r.user().id.hashCode()), "currentLevelId", 1, "growthValue", 0);
            level.add("memberLevelList", levels);
            JsonArray setting = new JsonArray();
            setting.add(json("levelId", 1, "textFontColor", "#333333", "backgroundColor", "#E3F2FD", "ringcolor", "#1E88E5"));
            JsonObject o = new JsonObject();
            o.add("memberLevel", level);
            o.add("setting", setting);
            return o;
        });
        // AppNewVersionResp: the newest version, compared by the app with its own
        c.on("GET", "/api/app/version", false, r -> json("newVersion", newestAppVersion));
        // ShopMallResp: a mall session token for the signed-in user
        c.on("POST", "/api/app/thirdSession", true, r -> json("mall", c.newId("mall-" + r.user().id + "-")));
    }

    /** A panel package as the device panel host expects it: dist/index.html. */
    private static byte[] panelZip() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("dist/index.html"));
            zip.write("<html><body><h1>Device panel</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
