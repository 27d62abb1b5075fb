/*
 * Reads the whole response stream as text and turns it into an ApiResponse. The code comes from
 * "code", else from "errorCode", else (in inland mode only) from a numeric "error" field or 0. The
 * message comes from "msg" or from "error_description". The payload is the "data" value, with
 * arrays and strings wrapped under a "data" key. parse returns Object, so callers such as
 * BleBindByDeviceTask cast the response body back to ApiResponse.
 */
package com.branoro;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON response into ApiResponse, reading the code from several possible field names.
 */
public final class ApiResponseParser extends ResponseParser {
    @Override
    public final Object parse(InputStream inputStream) throws IOException, JSONException {
        // msg stays null when the body has neither "msg" nor a usable "error_description".
        String msg = null;
        String string = StreamStringReader.readStream(inputStream);
        ApiResponse apiResponse;
        if (string == null || string.length() <= 0) {
            // An empty body becomes code 9004 with an empty object instead of a parse error.
            return new ApiResponse(9004, "response body is empty!", new JSONObject());
        }
        // Text that is not a JSON object throws JSONException to the caller.
        JSONObject jo = new JSONObject(string);
        // MIN_VALUE stays when no code field is found outside inland mode, or when reading it
        // fails.
        int code = Integer.MIN_VALUE;
        try {
            if (jo.has("code")) {
                // getInt accepts a number or a numeric string such as "0". Anything else throws,
                // and the catch below leaves code at MIN_VALUE.
                code = jo.getInt("code");
            } else if (jo.has("errorCode")) {
                code = jo.getInt("errorCode");
            } else if (GlobalConfig.getInstance().isInlandMode()) {
                if (jo.has("error")) {
                    // In inland mode an OAuth-style error string must be numeric; otherwise the
                    // exception is logged and the code stays MIN_VALUE.
                    code = Integer.valueOf(jo.getString("error")).intValue();
                    msg = jo.getString("error_description");
                } else {
                    // In inland mode, a body with none of the three code fields counts as code 0.
                    code = 0;
                }
            }
        } catch (Exception e) {
            // The warning carries the whole body plus the exception text, and parsing goes on with
            // whatever code was already set. For example, {"error":"401"} with no description
            // keeps code 401 and a null msg.
            string = string + " , but throw Exception : " + e.getMessage();
            SlkLogger.logWarn("HttpResponse", string);
        }
        if (jo.has("msg")) {
            // A "msg" field overrides any error_description read above.
            msg = jo.getString("msg");
        }
        // without a "data" entry the whole response object is passed on
        JSONObject joTemp = jo;
        if (jo.has("data")) {
            String dataString = jo.getString("data");
            // A JSON null data value gives a null payload.
            if (dataString == null || dataString.equals("null")) {
                joTemp = null;
            } else {
                // Worked cases: {"data":{"id":"7"}} gives {"id":"7"}, {"data":[1,2]} gives
                // {"data":[1,2]}, and {"data":5} gives null.
                Object dataObj = jo.get("data");
                if (dataObj instanceof JSONObject) {
                    joTemp = (JSONObject) dataObj;
                } else if (dataObj instanceof JSONArray) {
                    joTemp = new JSONObject();
                    joTemp.put("data", dataObj);
                } else {
                    joTemp = null;
                }
                // A string data value is wrapped as {"data": value}, overriding the null set just
                // above; other scalars stay null.
                if (dataObj instanceof String) {
                    joTemp = new JSONObject();
                    joTemp.put("data", dataObj);
                }
            }
        }
        // The code may still be MIN_VALUE here, and the payload may be null.
        apiResponse = new ApiResponse(code, msg, joTemp);
        return apiResponse;
    }
}
