package com.belderix.country_code_selector.library.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A country of the picker: its name in the app's language, its calling code and its region. The
 * picker hands the chosen one back as JSON ("mxCountry"); the list is read once from the app's
 * code.json and kept until {@link #destroy()}.
 */
public class MxCountry {
    public String name;
    public int code;
    public String locale;

    private static List<MxCountry> countries;

    public MxCountry(String name, int code, String locale) {
        this.name = name;
        this.code = code;
        this.locale = locale;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static MxCountry fromJson(String json) {
        return new Gson().fromJson(json, MxCountry.class);
    }

    /** The countries of assets/code.json, named in the language ("zh", "tw", anything else: English). */
    public static synchronized List<MxCountry> getAll(Context context, String language) {
        if (countries == null) {
            countries = new ArrayList<>();
            String key = language == null ? "en" : language.toLowerCase().contains("tw") || language.toLowerCase().contains("hk")
                    ? "tw" : language.toLowerCase().startsWith("zh") ? "zh" : "en";
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("code.json"), StandardCharsets.UTF_8)) {
                JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
                for (JsonElement e : array) {
                    JsonObject o = e.getAsJsonObject();
                    countries.add(new MxCountry(o.get(key).getAsString(), o.get("code").getAsInt(), o.get("locale").getAsString()));
                }
            } catch (IOException e) {
                // no list shipped: the picker stays empty
            }
        }
        return countries;
    }

    /** Drops the list read for the picker. */
    public static synchronized void destroy() {
        countries = null;
    }

    @Override
    public String toString() {
        return name + " +" + code;
    }
}
