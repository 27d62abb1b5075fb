/*
 * Content-type function for indexed lazy rows: every index maps to null, and an out-of-range index
 * throws.
 */
package com.belderix.mx_module_home.compose.filter

import com.belderix.mx_lib_base.bean.base.PWFilterBean

internal class FiltersScreenItemsIndexedContentType(private val
                                             items: List<List<PWFilterBean>>) :
    Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = items[index]?.let { null }
}
