/*
 * Invokable click handler that passes the "region" key to its callback each time it is called.
 */
package com.belderix.mx_module_home.compose.mine

internal class RegionItemClick(private val onFunctionItemClick: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onFunctionItemClick("region")
    }
}
