/*
 * Invokable click handler that passes the "security" key to its callback each time it is called.
 */
package com.belderix.mx_module_home.compose.mine

internal class SecurityItemClick(private val onFunctionItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onFunctionItemClick("security")
    }
}
