/*
 * Renders a filter group's filterType string as a padded title line inside a lazy list, using the
 * shared text composable and font family.
 */
package com.belderix.mx_module_home.compose.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean

class FilterGroupTitleItem(private val pwFilterGrouped: PWFilterGroupedBean) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The color comes from the theme's app color set, so it follows whatever palette the theme
        // supplies, and the text is 14 sp at weight 400, the normal weight.
        PWText(
            modifier = Modifier
                .padding(startEndPaddingValues17),
            text = pwFilterGrouped.filterType,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily

            )
        )
    }

}
