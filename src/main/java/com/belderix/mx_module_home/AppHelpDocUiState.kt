/*
 * UI state holding the app help document text, which is empty by default.
 */
package com.belderix.mx_module_home

data class AppHelpDocUiState(
  val appHelpDoc: String = ""
)
