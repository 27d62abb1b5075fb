/*
 * Shared no-op lambda object, so callers reuse one instance and nothing is allocated.
 */
package com.belderix.mx_module_home.compose.mine

private object MineScreenContentNoOp : () -> Unit {
    override fun invoke() = Unit
}
