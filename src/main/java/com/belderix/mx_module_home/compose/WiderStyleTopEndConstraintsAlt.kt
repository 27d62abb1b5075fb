/*
 * Same top-end placement as the non-Alt object, inset 18dp from the parent's right and 12dp from
 * its top.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 宽屏风格右上角元素定位（另一调用点）
 *
 * 与 [WiderStyleTopEndConstraints] 结构一致：贴父容器右边 18dp、顶部 12dp
 */
internal object WiderStyleTopEndConstraintsAlt : (ConstrainScope) -> Unit {
    /**
     * No size is set, so the element keeps its own content size.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 18.dp)
            top.linkTo(parent.top, margin = 12.dp)
        }
    }
}
