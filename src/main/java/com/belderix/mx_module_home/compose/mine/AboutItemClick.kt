/*
 * Invokable click handler that passes the "about" key to its callback each time it is called.
 */
package com.belderix.mx_module_home.compose.mine

internal class AboutItemClick(private val onFunctionItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onFunctionItemClick("about")
    }
}
