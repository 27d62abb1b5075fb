/*
 * Gives the same right-of-icon placement as the non-Alt version: bottom-anchored, with the width
 * stretched between the icon and the parent's end.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 宽屏风格中位于产品图标右侧的元素定位（另一调用点）
 *
 * 与 [WiderStyleProductIconConstraints] 结构完全一致
 */
internal class WiderStyleProductIconConstraintsAlt(
    private val productIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // There is no vertical top link, so the element's vertical position comes only from
            // the 20dp bottom margin.
            start.linkTo(productIcon.end, margin = 23.dp)
            end.linkTo(parent.end, margin = 60.dp)
            bottom.linkTo(parent.bottom, margin = 20.dp)
            width = Dimension.fillToConstraints
        }
    }
}
