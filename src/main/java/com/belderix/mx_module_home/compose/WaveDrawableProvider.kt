/*
 * On each call, builds the bound device's wave drawable through
 * PWApngUtils.getApngDrawableNoCache, using normalWaveFileName as the source and
 * apngDrawableWiderKey as the key.
 */
package com.belderix.mx_module_home.compose

import android.content.Context
import android.graphics.drawable.Drawable
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_lib_base.utils.PWApngUtils

internal class WaveDrawableProvider(
    private val context: Context,
    private val boundDevice: BoundedDeviceStatusBean
) : () -> Drawable {

    override fun invoke(): Drawable {
        return PWApngUtils.getApngDrawableNoCache(
            context,
            boundDevice.normalWaveFileName,
            boundDevice.apngDrawableWiderKey
        )
    }

}
