/*
 * UI state for the About Us view, with no newer version flagged by default.
 */
package com.belderix.mx_module_home

data class AboutUsUiState(
  val hasNewVersion: Boolean = false,
)
