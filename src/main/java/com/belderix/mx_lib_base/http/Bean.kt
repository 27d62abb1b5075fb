/*
 * Helpers that turn objects into JSON with Gson and read code, message and data from server
 * replies with org.json.
 */
package com.belderix.mx_lib_base.http

import com.google.gson.Gson
import org.json.JSONObject

fun Any.toJson():String {
    return Gson().toJson(this)
}

/**
 * Throws JSONException when the text is not a JSON object or code is not numeric; absent fields
 * are left unset on the new CodeBean.
 */
fun String.toJsonCode(): CodeBean {
    val json = JSONObject(this)
    val bean = CodeBean()
    if (json.has("code")) {
        bean.code = json.getInt("code")
    }
    if (json.has("message")) {
        val message = json.getString("message")
        bean.message = message
    }
    return bean
}

/**
 * Returns data as text only when code is 0 and data is non-empty; for example
 * {"code":1,"data":"x"} yields "".
 */
fun Any.toJsonResult(string: String): String {
    val json = JSONObject(string)
    if (json.has("code")) {
        if (json.getInt("code") == 0) {
            if (json.has("data")) {
                val result = json.getString("data")
                if (result.isNotEmpty()) {
                    return result
                }
            }
        }
    }
    return ""
}
