/*
 * Wraps the download-panel animated image load in a () -> Drawable, so it can be passed wherever a
 * lambda is expected.
 */
package com.belderix.mx_module_home.compose

import android.content.Context
import android.graphics.drawable.Drawable
import com.belderix.mx_lib_base.utils.PWApngUtils

/**
 * 宽屏风格下载面板 APng 图片提供 lambda（不使用缓存）
 */
internal class WiderStyleApngDrawableProvider(private val context: Context) : () -> Drawable {
    override fun invoke(): Drawable {
        // Each call loads a new drawable rather than reusing a cached one.
        return PWApngUtils.getApngDrawableNoCache(
            context,
            PWApngUtils.DOWNLOAD_PANEL.rawRes,
            PWApngUtils.DOWNLOAD_PANEL.rawKey
        )
    }
}
