package com.belderix.mx_lib_utils.util

import android.content.Context

/**
 * open throws IOException for a name not in assets. The stream is closed either way.
 */
object CountryJsonUtils {
    /**
     * The text of a JSON file in the app's assets.
     */
    fun getCountryJson(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
