/*
 * Supplies the contentType lambda for the lazy list of filter rows, reading rows by index.
 */
package com.belderix.mx_module_home.compose.filter

import com.belderix.mx_lib_base.bean.base.PWFilterBean

/**
 * items is read only by index; an index outside it throws IndexOutOfBoundsException.
 */
internal class FilterRowItemsIndexedContentType(private val
                                                    items: List<List<PWFilterBean>>) :
    Function1<Int, Any?> {
  /**
   * Always yields null, so all rows share one content type for reuse.
   */
  override fun invoke(index: Int): Any? = items[index]?.let { null }
}
