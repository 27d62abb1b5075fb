/*
 * Declares what a push implementation provides: registration, sending a notification and handling
 * a received one.
 */
package com.belderix.mx_lib_base.pushUtils

import android.app.Notification

interface IPushThird {

    fun register()

    fun sendNotification(title: String, message: String)
    fun onNotificationReceived(notification: Notification?)
}
