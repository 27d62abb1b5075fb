package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 菜单单项
 */
@Composable
fun PWMineFunctionBarWithInfo(
    modifier: Modifier = Modifier,
    functionName: String,
    functionInfo: String,
    svgFileName: String,
    onItemClick: () -> Unit
) {
    // The click handler is set before the padding, so the whole 50.dp-high row, padding included,
    // responds to taps. The padding only insets the content.
    Row(
        modifier = modifier
            .height(50.dp)
            .clickable { onItemClick() }
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 17.dp end padding comes before size, so the icon draws at 20.dp and the gap follows
        // it. The slot is 37.dp wide in all.
        PWSVGImage(
            Modifier
                .padding(end = 17.dp)
                .size(20.dp),
            svgFileName
        )
        // The weight of 1f makes this inner row take whatever width is left after the icon, the
        // 8.dp gap and the arrow. A long name or info text is squeezed here and never pushes the
        // arrow out of the row.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PWText(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                text = functionName,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center
                ),
                verticalAlignment = Alignment.CenterStart,
            )
            // Takes all free width between the name and the info text, so the name stays at the
            // start and the info text sits right before the arrow. Both texts use
            // wrapContentWidth, so neither stretches to fill the gap.
            Spacer(Modifier.weight(1f))
            PWText(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                text = functionInfo,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center
                ),
                verticalAlignment = Alignment.CenterStart,
            )
        }
        Spacer(Modifier.width(8.dp))
        //右箭头
        PWSVGImage(Modifier.size(14.dp), "icon_next_arrow.svg")
    }
}

/**
 * A row with the category name on the left and a check box on the right.
 */
@Composable
fun PWProductCategoryBar(
    modifier: Modifier,
    productCategory: String,
    checked: Boolean,
    onItemSelected: (String) -> Unit
) {
    PWLeftMiddleRightRow(
        modifier = modifier,
        leftContent = { contentModifier ->
            PWText(
                modifier = Modifier.then(contentModifier),
                text = productCategory,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        },
        rightContent = { contentModifier ->
            PWProductCheckBox(
                modifier = contentModifier,
                checked = checked,
                onItemSelected = { onItemSelected(productCategory) }
            )
        }
    )
}

@Composable
@Preview
fun PWProductCategoryBarPreview() {
    PWProductCategoryBar(
        modifier = Modifier,
        productCategory = "",
        checked = false,
        onItemSelected = {}
    )
}
