/*
 * Turns a key lambda that takes an index and a row into a per-index key function by looking up
 * that row in items.
 */
package com.belderix.mx_module_home.compose.filter

import com.belderix.mx_lib_base.bean.base.PWFilterBean

internal class FiltersScreenItemsIndexedKey(
  private val key: (Int, List<PWFilterBean>) -> Any,
  private val
  items: List<List<PWFilterBean>>
) :
    Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(index, items[index])
}
