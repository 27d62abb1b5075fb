/*
 * Nests a JSON object string under state.desired and returns the new JSON text.
 */
package com.belderix.mx_lib_utils.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlUtils {
    public static String getContent(String jsonContent) {
        JSONObject desireObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        // Invalid JSON throws before anything is added, so the result is {}.
        try {
            desireObject.put("desired", new JSONObject(jsonContent));
            resultObject.put("state", desireObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultObject.toString();
    }
}
