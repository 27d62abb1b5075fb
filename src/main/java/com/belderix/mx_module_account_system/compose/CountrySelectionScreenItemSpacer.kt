/*
 * Supplies a fixed 20dp vertical gap for placing between lazy list items.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Typed as a LazyItemScope extension, so it can only be called inside a lazy list item.
 */
internal val CountrySelectionScreenItemSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(20.dp))
}
