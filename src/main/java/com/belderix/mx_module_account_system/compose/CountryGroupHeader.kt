/*
 * Draws one section header row in a lazy list. The row is full width and 26 dp tall, with its text
 * left-aligned, bold and 14 sp, on a rounded fill in the theme's onBackground color.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12

internal class CountryGroupHeader(private val groupHead: String) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PWText(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(26.dp)
                    .clip(roundedCornerShape12)
                    .background(
                        color = MaterialTheme.colorScheme.onBackground,
                        shape = roundedCornerShape12
                    ).padding(start = 16.dp, end = 16.dp),
            text = groupHead,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                lineHeight = 20.sp
            ),
            alignment = Alignment.CenterStart
        )
    }
}
