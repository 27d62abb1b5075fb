/*
 * Singleton callback typed for Coil's AsyncImagePainter success state, usable wherever an
 * onSuccess lambda is expected.
 */
package com.belderix.mx_module_home.compose

import coil.compose.AsyncImagePainter

// 图片加载成功时不做处理
private object DeviceStatusPainterSuccessListener : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(success: AsyncImagePainter.State.Success) {
    }
}
