/*
 * Saves the chosen theme's name through DataStoreUtils, then applies that theme to the app through
 * PWUtils.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_lib_utils.util.PWUtils

fun HomeViewModel.applyAppTheme(theme: PWThemeConfig) {
    DataStoreUtils.setAppTheme(theme.name)
    PWUtils.changeAppTheme(applicationContext, theme)
}
