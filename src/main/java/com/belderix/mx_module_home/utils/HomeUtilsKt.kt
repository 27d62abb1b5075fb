/*
 * Adds two JSONObject lookups that try a key as given, then upper-cased, then lower-cased in the
 * default locale, and return the first match as a string or as an Int.
 */
@file:JvmName("HomeUtilsKt")

package com.belderix.mx_module_home.utils

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

fun JSONObject.pwGetJSONObject(key: String): String {
    var item: String? = null
    try {
        // A missing key throws and leaves item null, so the next casing is tried.
        item = get(key).toString()
    } catch (e: JSONException) {
    }
    if (item == null) {
        try {
            item = get(key.uppercase(Locale.getDefault())).toString()
        } catch (e: JSONException) {
        }
    }
    if (item == null) {
        try {
            item = get(key.lowercase(Locale.getDefault())).toString()
        } catch (e: JSONException) {
        }
    }
    return item ?: ""
}

fun JSONObject.pwGetJSONObjectInt(key: String): Int {
    var item: String? = null
    try {
        item = get(key).toString()
    } catch (e: JSONException) {
    }
    if (item == null) {
        try {
            item = get(key.uppercase(Locale.getDefault())).toString()
        } catch (e: JSONException) {
        }
    }
    if (item == null) {
        try {
            item = get(key.lowercase(Locale.getDefault())).toString()
        } catch (e: JSONException) {
        }
    }
    // Missing or non-integer values such as 12.5 yield 100.
    return item?.toIntOrNull() ?: 100
}
