package com.belderix.mx_module_home.compose.feedback

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF999999
import com.belderix.mx_module_home.R

/**
 * 反馈界面中的列表项
 *
 */
object ComposableSingletonsFeedbackScreenKt {
    /**
     * 反馈输入提示文字
     */
    internal val inputHintItem: @Composable LazyItemScope.() -> Unit = {
        PWText(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(R.string.please_input_feedback),
            style = TextStyle(
                color = color_FF999999,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            )
        )
    }

    /**
     * 12dp 间距
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
    }
}
