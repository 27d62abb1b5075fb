/*
 * UI state for a single filter's detail, which is null by default.
 */
package com.belderix.mx_module_home

import com.belderix.mx_lib_base.bean.base.PWFilterDetailBean

data class FilterDetailScreenUiState(
  val filterDetail: PWFilterDetailBean? = null,
)
