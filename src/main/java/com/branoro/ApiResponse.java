/*
 * Holds one parsed cloud answer: a numeric code, a message and a JSON payload. All three fields
 * are public and mutable, and toString prints them for logs.
 */
package com.branoro;

import org.json.JSONObject;

/** The cloud's answer envelope: its code, message and data object (see ApiResponseParser). */
public final class ApiResponse {
    public int code;
    public String message;
    public JSONObject json;

    public ApiResponse(int code, String message, JSONObject json) {
        this.code = code;
        this.message = message;
        this.json = json;
    }

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + message + ", data=" + json + "}";
    }
}
