/*
 * Shared constraint block for the WiderStyle layout that places an item at mid-height in its
 * parent with a fixed start inset.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// WiderStyle 布局：居中对齐，距父容器左侧 25dp
object WiderStyleCenteredStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerVerticallyTo(parent)
            start.linkTo(parent.start, 25.dp)
        }
    }
}
