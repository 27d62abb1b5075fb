/*
 * Places an element to the right of the product icon in the wide layout, anchored to the parent's
 * bottom and stretched toward the parent's end.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 宽屏风格中位于产品图标右侧的元素定位
 *
 * start 紧接 [productIcon] 的 end（23dp），end 距父容器右边 60dp，底部距父容器底部 20dp，宽度填满约束
 */
internal class WiderStyleProductIconConstraints(
    private val productIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(productIcon.end, margin = 23.dp)
            end.linkTo(parent.end, margin = 60.dp)
            bottom.linkTo(parent.bottom, margin = 20.dp)
            // With fillToConstraints the width is the gap between the two horizontal links: from
            // 23dp past the icon to 60dp before the parent's end.
            width = Dimension.fillToConstraints
        }
    }
}
