/*
 * Stateless constraint block, shared as one object, for items that sit flush against the parent's
 * start edge.
 */
package com.belderix.mx_module_home.compose

import androidx.constraintlayout.compose.ConstrainScope

// 居中对齐，距父容器左侧 0dp
private object DeviceStatusCenteredStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerVerticallyTo(parent)
            start.linkTo(parent.start)
        }
    }
}
