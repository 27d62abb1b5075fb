/*
 * Holds two composable lambdas shaped as lazy-list item content. One draws a full-width,
 * start-aligned instruction hint in 14 sp regular text, followed by a 15 dp gap. The other adds
 * only a 100 dp blank gap. Neither uses its LazyItemScope argument, so each can be stored once as
 * a field and reused.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_module_link.R

object ComposableSingletonsDeviceProvisionScreen {
    /**
     * The text color is read from MaterialTheme.pwAppColors during composition. The 15 dp spacer
     * after the text keeps the next item apart from the hint.
     */
    internal var instructionHintItem: @Composable (LazyItemScope) -> Unit = {
        com.jalrano.philipswater.pw_lib_basecompose.PWText(
            Modifier.fillMaxWidth(),
            stringResource(R.string.wifi_provision_instruction_hint),
            TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            ),
            TextAlign.Start,
            Alignment.CenterStart
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(15.dp)
        )
    }

    /**
     * This item has no content besides empty height. As a list item, it adds 100 dp of scrollable
     * space after whatever comes before it.
     */
    internal var bottomSpacerItem: @Composable (LazyItemScope) -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            modifier = androidx.compose.ui.Modifier.height(100.dp)
        )
    }
}
