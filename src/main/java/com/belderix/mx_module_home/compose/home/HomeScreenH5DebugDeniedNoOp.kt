/*
 * Private no-argument function that does nothing and returns Unit.
 */
package com.belderix.mx_module_home.compose.home

private fun HomeScreenH5DebugDeniedNoOp() = Unit
