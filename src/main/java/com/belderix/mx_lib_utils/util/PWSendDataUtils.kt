/*
 * Builds the JSON command strings sent to a device. Each string carries "CommandType": "app" and
 * the device id under "EnduserId", plus one or more key/value pairs. Most overloads splice the
 * arguments into a template with no escaping, so keys and string values must not contain quotes.
 * The overloads differ only in value type and in whether the value is quoted. Only SendData(map)
 * goes through JSONObject, which escapes.
 */
package com.belderix.mx_lib_utils.util

import android.util.Log
import org.json.JSONObject

/**
 *  @des:下发数据工具类
 */
object PWSendDataUtils {

    /**
     * The value is wrapped in quotes, so it arrives as a JSON string. For example, ("time",
     * "08:00", "d1") gives {... "EnduserId": "d1","time":"08:00"}.
     */
    fun SendDataTime(key: String, value: String, deviceid: String): String {
        Log.d("sendValue", value)
        val send =
            "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key\":\"$value\"}"
        Log.d("sendValue", send)
        return send
    }

    /**
     * Booleans print as bare true/false. For example, ("power", true, "d1") ends with
     * "power":true.
     */
    fun SendData(key: String, value: Boolean, deviceid: String): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key\":$value}"
    }

    fun SendDataString(key: String, value: Int, deviceid: String): String {
        val send =
            "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key\":$value}"
        Log.d("====power", send)
        return send
    }

    /**
     * Writes the two fixed keys into the caller's map, replacing any existing entries with those
     * names. The map is changed after the call.
     */
    fun SendData(map: HashMap<String, Any>, deviceid: String): String {
        map["CommandType"] = "app"
        map["EnduserId"] = deviceid
        Log.d("sendValue", "SendData: JSON.toJSONString(map) = ${JSONObject(map)}")
        return JSONObject(map).toString()
    }

    fun SendDataString(key: String, value: Long, deviceid: String): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key\":$value}"
    }

    // value 原样拼接，不加引号
    fun SendDataString(key: String, value: String, deviceid: String): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key\":$value}"
    }

    /**
     * Values go in unquoted and in argument order. For example, (a, 1, b, 2, c, false, d1) ends
     * with "a":1,"b":2,"c":false.
     */
    fun SendDataString(
        key0: String,
        value0: Int,
        key1: String,
        value1: Int,
        key2: String,
        value2: Boolean,
        deviceid: String
    ): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key0\":$value0,\"$key1\":$value1,\"$key2\":$value2}"
    }

    fun SendDataString(
        key0: String,
        value0: Int,
        key1: String,
        value1: Int,
        deviceid: String,
    ): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key0\":$value0,\"$key1\":$value1}"
    }

    fun SendDataString(
        key0: String,
        value0: Int,
        key1: String,
        value1: Boolean,
        deviceid: String
    ): String {
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key0\":$value0,\"$key1\":$value1}"
    }

    fun SendDataStringPre(
        key0: String,
        value0: String,
        key1: String,
        value1: String,
        deviceid: String,
    ): String {
        // Both values are inserted raw, so the caller must pass them already in JSON form, quoted
        // if they are strings.
        return "{ \"CommandType\": \"app\", \"EnduserId\": \"$deviceid\",\"$key0\":$value0,\"$key1\":$value1}"
    }

}
