/*
 * Puts the language under the "language" key of a one-entry map and passes it to updateAppSetting.
 */
package com.belderix.mx_module_home

fun HomeViewModel.setLanguage(language: String) {
    val map = mutableMapOf<String, String>()
    map["language"] = language
    updateAppSetting(map)
}
