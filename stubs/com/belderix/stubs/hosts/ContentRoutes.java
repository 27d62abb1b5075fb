// Stands in for the cloud's catalogue and content paths (products, filters, wallpapers, splash gallery, help and legal pages, feedback).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.belderix.stubs.hosts.CloudStandIn.json;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static JsonArray images(CloudStandIn c, String name) {
        JsonArray a = new JsonArray();
        a.add(c.getBaseUrl() + "files/" + name + ".png");
        return a;
    }

    static JsonObject product(CloudStandIn c, String id) {
        JsonObject p = c.products.get(id);
        if (p == null) {
            throw new ApiError(15001, "no such product");
        }
        return p;
    }

    static JsonObject doc(CloudStandIn c, String name, String type) {
        String url = c.getBaseUrl() + "files/" + name + ".html";
        return json("type", type == null ? "url" : type, "content", url, "url", url);
    }

    static JsonArray helpDocs(CloudStandIn c, String about) {
        JsonArray a = new JsonArray();
        a.add(json("id", about, "title", "Help: " + about, "content", c.getBaseUrl() + "files/help-" + about + ".html",
                "createdAt", CloudStandIn.now()));
        return a;
    }

    static void add(CloudStandIn c) {
        // the catalogue, grouped by category as PWProductCategoryBean
        c.on("GET", "/api/app/products", false, r -> {
            Map<String, JsonObject> byCategory = new LinkedHashMap<>();
            for (JsonObject p : c.products.values()) {
                String cat = p.get("category").getAsString();
                JsonObject g = byCategory.computeIfAbsent(cat, k -> {
                    JsonObject o = json("category", k, "categoryName", json("en", p.has("categoryName")
                            ? p.get("categoryName").getAsString() : k));
                    o.add("products", new JsonArray());
                    return o;
                });
                g.getAsJsonArray("products").add(p);
            }
            JsonArray a = new JsonArray();
            byCategory.values().forEach(a::add);
            return a;
        });
        c.on("GET", "/api/app/products/category", false, r -> {
            JsonArray row = new JsonArray();
            for (JsonObject p : c.products.values()) {
                JsonObject e = json("name", p.has("categoryName") ? p.get("categoryName") : p.get("category"),
                        "value", p.get("category"));
                if (!row.contains(e)) {
                    row.add(e);
                }
            }
            JsonArray a = new JsonArray();
            a.add(row);
            return a;
        });
        c.on("GET", "/api/app/products/filters", false, r -> {
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject p : c.products.values()) {
                if (p.has("filters")) {
                    for (JsonElement f : p.getAsJsonArray("filters")) {
                        byType.computeIfAbsent(f.getAsJsonObject().get("type").getAsString(), k -> new JsonArray()).add(f);
                    }
                }
            }
            JsonArray a = new JsonArray();
            byType.forEach((type, list) -> {
                JsonObject g = json("type", type);
                g.add("filters", list);
                a.add(g);
            });
            return a;
        });
        c.on("GET", "/api/app/products/filters/{filterID}", false, r -> {
            for (JsonObject p : c.products.values()) {
                if (p.has("filters")) {
                    for (JsonElement f : p.getAsJsonArray("filters")) {
                        if (f.getAsJsonObject().get("id").getAsString().equals(r.vars.get("filterID"))) {
                            return f;
                        }
                    }
                }
            }
            throw new ApiError(15002, "no such filter");
        });
        c.on("GET", "/api/app/products/{productID}", false, r -> product(c, r.vars.get("productID")));
        c.on("GET", "/api/app/products/{productID}/connectHelping", false,
                r -> helpDocs(c, product(c, r.vars.get("productID")).get("id").getAsString()));
        c.on("GET", "/api/app/devices/{id}/helping", true,
                r -> helpDocs(c, DeviceRoutes.bound(c, r, r.vars.get("id")).productId));
        // the classic FAQ (MineFaqBean) asks by language and reads the list under "results"
        c.on("GET", "/api/app/helping", false, r -> r.query.containsKey("language")
                ? ClassicRoutes.results(helpDocs(c, "app")) : helpDocs(c, "app"));
        c.on("GET", "/api/app/wallpaper", false, r -> c.wallpapers);
        c.on("GET", "/api/app/advertisement/filterBanner", false, r -> {
            JsonArray banners = new JsonArray();
            banners.add(json("image", c.getBaseUrl() + "files/filter-banner.png", "link", c.getBaseUrl() + "files/filters.html"));
            JsonObject o = new JsonObject();
            for (String lang : new String[]{"zh-CN", "zh-TW", "en"}) {
                o.add(lang, banners);
            }
            return o;
        });
        // the splash and home gallery (BannerBean): app_screen and app_banner images
        c.on("GET", "/api/app/advertisement", false, r -> {
            JsonObject o = json("app_id", "app", "app_name", "app");
            o.add("app_screen", images(c, "splash"));
            o.add("app_banner", images(c, "banner"));
            JsonArray links = new JsonArray();
            links.add(json("url", c.getBaseUrl() + "files/banner.png", "link", c.getBaseUrl() + "files/banner.html"));
            o.add("banner_link", links);
            o.add("screen_link", new JsonArray());
            return o;
        });
        for (String page : new String[]{"privacy", "aboutUs", "deleteTerms", "serviceTerms"}) {
            c.on("GET", "/api/app/" + page, false, r -> doc(c, page, r.query.get("type")));
        }
        c.on("GET", "/api/app/webpages", false, r -> {
            JsonObject mall = new JsonObject();
            for (String k : new String[]{"home", "member", "order", "cart", "favorite", "afterSales", "address"}) {
                mall.addProperty(k, c.getBaseUrl() + "files/mall-" + k + ".html");
            }
            JsonObject crm = new JsonObject();
            for (String k : new String[]{"installAppointment", "filterAppointment", "maintenanceAppointment", "progressQuery",
                    "serviceEvaluation", "expenseStandards"}) {
                crm.addProperty(k, c.getBaseUrl() + "files/crm-" + k + ".html");
            }
            JsonObject o = new JsonObject();
            o.add("mall", mall);
            o.add("crm", crm);
            return o;
        });
        c.on("POST", "/api/app/feedback", true, r -> {
            String content = r.str("content");
            if (content == null || content.isEmpty()) {
                throw new ApiError(10012, "feedback empty");
            }
            r.user().feedback.add(r.obj());
            return null;
        });
    }
}
