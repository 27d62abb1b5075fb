/*
 * Treats a JSON response as successful only when its meta object has code 0; otherwise it shows
 * meta.message in a toast and returns false.
 */
package com.belderix.mx_lib_utils.util.util;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ReTurnUtil {
    public static boolean isSuccess(JSONObject jsonObject, Context ctx) {
        if (null != jsonObject && jsonObject.has("meta")) {
            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                if (jsonObject1.has("code") && jsonObject1.getInt("code") == 0) {
                    return true;
                }
                // Reached when code is missing or not 0; if message is also missing, the
                // JSONException is caught and false is returned.
                Toast.makeText(ctx, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
