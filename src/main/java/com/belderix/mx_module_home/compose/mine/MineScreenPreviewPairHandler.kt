/*
 * Shared handler that ignores its pair argument, giving previews a harmless callback.
 */
package com.belderix.mx_module_home.compose.mine

private object MineScreenPreviewPairHandler : (Pair<String, String>) -> Unit {
    override fun invoke(it: Pair<String, String>) = Unit
}
