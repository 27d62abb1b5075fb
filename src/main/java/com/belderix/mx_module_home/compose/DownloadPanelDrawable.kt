/*
 * On each call, returns the drawable that PWApngUtils.getApngDrawableNoCache builds for the
 * download panel, using the raw resource and key held by DOWNLOAD_PANEL.
 */
package com.belderix.mx_module_home.compose

import android.content.Context
import android.graphics.drawable.Drawable
import com.belderix.mx_lib_base.utils.PWApngUtils

internal class DownloadPanelDrawable(private val context: Context) : () -> Drawable {

    override fun invoke(): Drawable {
        return PWApngUtils.getApngDrawableNoCache(
            context,
            PWApngUtils.DOWNLOAD_PANEL.rawRes,
            PWApngUtils.DOWNLOAD_PANEL.rawKey
        )
    }

}
