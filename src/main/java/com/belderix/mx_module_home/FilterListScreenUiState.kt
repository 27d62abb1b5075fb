/*
 * UI state for the filter list screen, holding grouped filters, in-use filters, banners and an
 * expired filter.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWFilterBannerBean
import com.belderix.mx_lib_base.bean.base.PWFilterBean
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean

data class FilterListScreenUiState(
  val allFilterList: List<PWFilterGroupedBean> = mutableListOf(),
  val userUsingFilterList: List<PWFilterBean> = mutableListOf(),
  val filterBanner: List<PWFilterBannerBean> = mutableListOf(),
  val expiredFilter: PWFilterBean? = null,
) {
  /**
   * Splits the in-use filters into rows of three and keeps a shorter last row, so 7 filters give
   * rows of 3, 3 and 1.
   */
  val usingItemGrouped = userUsingFilterList.windowed(3, 3, true)

  /**
   * Counts the filters across all groups, not the number of groups.
   */
  fun getAllFilterCount() = allFilterList.sumOf { it.filters.size }
}
