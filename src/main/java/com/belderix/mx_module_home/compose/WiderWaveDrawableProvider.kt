/*
 * Produces the wider wave APNG drawable for one bound device on demand, passing the device's wider
 * wave file name and key to PWApngUtils.
 */
package com.belderix.mx_module_home.compose

import android.content.Context
import android.graphics.drawable.Drawable
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.utils.PWApngUtils

internal class WiderWaveDrawableProvider(
    private val context: Context,
    private val boundDevice: BoundedDeviceStatusBean
) : () -> Drawable {
    /**
     * A new getApngDrawableNoCache call is made on every invoke; nothing is stored in this class.
     */
    override fun invoke(): Drawable = PWApngUtils.getApngDrawableNoCache(context, boundDevice.widerWaveFileName, boundDevice.apngDrawableWiderKey)
}
