package com.belderix.mx_module_account_system.compose

/**
 * Stateless singleton callback that ignores every call.
 */
internal object PreviewEmptyAction : () -> Unit {
    override fun invoke() {
        // 不做任何操作，仅用于预览
    }
}
