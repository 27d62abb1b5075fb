package com.belderix.mx_module_home.compose.apptheme

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_module_home.R

// Item contents used by the app theme list.
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(17.dp))
}
/**
 * Stored as top-level vals, each item lambda is created once per process rather than per
 * recomposition, so the list can pass the same instance on every frame.
 */
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}
/**
 * Font padding is turned off so the 14sp text height matches the spacer heights around it; the
 * final argument 1 is passed positionally, so its meaning depends on the PWText parameter order.
 */
internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    PWText(
        Modifier.fillMaxWidth(),
        stringResource(R.string.app_theme_selection_by_user),
        TextStyle(
            color = MaterialTheme.pwAppColors.color666666To999999,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = PWFontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
        TextAlign.Center,
        Alignment.CenterStart,
        1,
    )
}
/**
 * Same 17.dp gap as lambda1, giving matching spacing above and below.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(17.dp))
}
