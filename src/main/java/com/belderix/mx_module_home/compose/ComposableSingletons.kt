/*
 * Keeps two composable lambdas as top-level values, so each is built once and shared by every
 * caller. One extends LazyItemScope, so it can run only inside a lazy list, and draws one room's
 * devices from fixed sample data. The other fills its box with the theme background before
 * applying status-bar padding, so the color also covers the inset area.
 */
package com.belderix.mx_module_home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_base.bean.base.RoomInfoBean
import com.belderix.mx_module_home.R

// Sample room entry with no-op callbacks, used to preview the bound-device list
internal val boundDeviceListPerRoomItem: @Composable LazyItemScope.() -> Unit = {
    BoundDeviceListPerRoom(
        BoundedDeviceStatusGroupedByRoom(room = RoomInfoBean("hello")),
        Modifier,
        stringResource(R.string.my_device),
        false,
        {},
        {}
    )
}

// Placeholder content shown inside the favorite screen's scaffold
internal val favoriteScreenContent: @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding()
    ) {
        // The text is a fixed literal rather than a string resource, so it is not localized.
        PWText(text = "FavoriteScreen")
    }
}
