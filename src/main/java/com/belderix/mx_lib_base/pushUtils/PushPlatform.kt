/*
 * Enumerates the three push platforms a caller can pick between.
 */
package com.belderix.mx_lib_base.pushUtils

enum class PushPlatform {
    JiPush,
    FCM,
    HMS,
}
