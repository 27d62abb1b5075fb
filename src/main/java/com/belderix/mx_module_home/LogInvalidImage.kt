/*
 * Logs an "invalid_image" error under the HomeViewModel tag.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_utils.log.LogUtil

fun logInvalidImage() {
    LogUtil.e("HomeViewModel", "invalid_image")
}
