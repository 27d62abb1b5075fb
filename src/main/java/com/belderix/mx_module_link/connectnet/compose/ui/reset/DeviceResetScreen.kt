package com.belderix.mx_module_link.connectnet.compose.ui.reset

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Fixed-height gap used as a LazyColumn item; the 40dp, 18dp and 31dp spacers differ only in
 * height.
 */
internal val DeviceResetScreenItemSpacerLambda1: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(40.dp)) }

/**
 * Smaller 18dp gap between reset screen items.
 */
internal val DeviceResetScreenItemSpacerLambda2: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(18.dp)) }

/**
 * 31dp gap; order of use is set by the caller.
 */
internal val DeviceResetScreenItemSpacerLambda3: @Composable LazyItemScope.() -> Unit =
    { Spacer(Modifier.height(31.dp)) }
