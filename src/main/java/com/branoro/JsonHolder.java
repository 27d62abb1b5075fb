/*
 * Wraps a JSONObject together with a volatile editable flag. The no-argument constructor starts
 * from an empty object with editable set to true, while wrapping an existing object sets editable
 * to false by default.
 */
package com.branoro;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHolder {
    public JSONObject json;
    public volatile boolean editable;

    public JsonHolder() {
        this(new JSONObject(), true);
    }

    public JsonHolder(JSONObject json) {
        this(json, false);
    }

    @Override
    public String toString() {
        return this.json != null ? this.json.toString() : null;
    }

    /**
     * Returns null when there is no object, when the key is absent, or when getString throws; the
     * exception is only printed.
     */
    public final String getValue(String key) {
        if (this.json != null && this.json.has(key)) {
            try {
                return this.json.getString(key);
            } catch (JSONException exToken) {
                exToken.printStackTrace();
            }
        }

        return null;
    }

    public JsonHolder(JSONObject json, boolean editable) {
        this.json = json;
        this.editable = editable;
    }
}
