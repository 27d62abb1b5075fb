/*
 * Turns a key function of index and item into one that takes only the index, by looking up
 * items[i].
 */
package com.belderix.mx_module_account_system.compose

internal class CountryItemsKeyLambda(val key: (Int, Any?) -> Any, val items: List<Any?>) :
    (Int) -> Any {
    override operator fun invoke(i: Int): Any = key(i, items[i])
}
