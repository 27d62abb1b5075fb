/*
 * Looks up items[i], which throws when i is out of range, and returns null as the type.
 */
package com.belderix.mx_module_account_system.compose

internal class CountryLambdaItemsType(val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
