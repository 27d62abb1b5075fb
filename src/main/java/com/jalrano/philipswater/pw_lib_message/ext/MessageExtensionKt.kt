@file:JvmName("MessageExtensionKt")

package com.jalrano.philipswater.pw_lib_message.ext

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_message.R
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean

/**
 * 消息实体类对应界面显示的颜色
 */
@Composable
fun DeviceMessageBean.messageColor() = when (this.type) {
    "notice" -> MaterialTheme.pwAppColors.themeColor
    "warning" -> MaterialTheme.pwAppColors.colorFF8C00ToFF802B
    "error" -> MaterialTheme.pwAppColors.colorFFFF3B30ToFFFF453A
    else -> MaterialTheme.pwAppColors.colorFFFF3B30ToFFFF453A
}

/**
 * 消息实体类对应界面显示的消息类型全部描述
 */
@Composable
fun DeviceMessageBean.messageTypeFullDesc() = when (this.type) {
    "warning" -> stringResource(R.string.warning)
    "error" -> stringResource(R.string.error)
    else -> stringResource(R.string.notice)
}

/**
 * 消息实体类对应界面显示的消息类型简短描述
 */
@Composable
fun DeviceMessageBean.messageTypeShortDesc() = when (this.type) {
    "warning" -> stringResource(R.string.warning)
    "error" -> stringResource(R.string.error)
    else -> stringResource(R.string.notice)
}
