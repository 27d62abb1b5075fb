/*
 * Pins an element to the wide layout's top-end corner, inset 18dp from the right and 12dp from the
 * top.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 宽屏风格右上角元素定位
 *
 * 贴父容器右边 18dp、顶部 12dp
 */
internal object WiderStyleTopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 18.dp)
            top.linkTo(parent.top, margin = 12.dp)
        }
    }
}
