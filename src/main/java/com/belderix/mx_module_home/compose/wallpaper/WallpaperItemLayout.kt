/*
 * Draws one wallpaper tile as a square thumbnail with its name underneath. The tile is sized so
 * that a row holds three of them. The caller owns the selection State and passes it in. Reading
 * its value during composition makes the tile recompose when selection changes, which switches the
 * border, the checkbox and the label style. Tapping anywhere on the tile passes the wallpaper to
 * onItemClick.
 */
package com.belderix.mx_module_home.compose.wallpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWProductCheckBox
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.topRoundedCornerShape12
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean

@Composable
fun WallpaperItemLayout(
    modifier: Modifier,
    isSelected: State<Boolean>,
    wallpaper: PWWallpaperBean,
    onItemClick: (PWWallpaperBean) -> Unit
) {
    // Thumbnail side in dp: screen width minus 54 dp, split three ways. For example, on a 360 dp
    // screen (360 - 54) / 3 = 102 dp.
    val contentWidth = (LocalConfiguration.current.screenWidthDp - 54) / 3.0f
    // The click handler covers the whole column, including the label, and shows no ripple.
    Column(
        modifier = modifier.clip(topRoundedCornerShape12).background(
            color = Color.Transparent,
            shape = topRoundedCornerShape12
        ).disableRippleClickable { onItemClick(wallpaper) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches give the same square size. Only the selected branch adds the 1.5 dp border
        // in the theme color. It also applies coloredShadow before clip, where the unselected
        // branch clips first. Keep that order if the look must stay the same.
        val contentModifier = if (isSelected.value) {
            Modifier
                .size(contentWidth.dp)
                .coloredShadow()
                .clip(roundedCornerShape12)
                .border(width = 1.5.dp, color = MaterialTheme.pwAppColors.themeColor, roundedCornerShape12)
                .background(
                    color = Color.Transparent,
                    shape = roundedCornerShape12
                )
        } else {
            Modifier
                .size(contentWidth.dp)
                .clip(roundedCornerShape12)
                .coloredShadow()
                .background(
                    color = Color.Transparent,
                    shape = roundedCornerShape12
                )
        }
        // No size is given here, so the layout wraps the thumbnail, and the checkbox is placed
        // inside the thumbnail's bounds.
        ConstraintLayout {
            val (image, content) = createRefs()
            PWAsyncImage(
                modifier = contentModifier.constrainAs(image) {
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent)
                },
                scale = ContentScale.FillBounds,
                loadImageUrl = { wallpaper.thumbnail }
            )
            // The checkbox exists only while selected, so its checked value is always true here.
            // Selection changes come through the tile's click, not the checkbox.
            if (isSelected.value) {
                PWProductCheckBox(
                    modifier = Modifier.height(20.dp).width(20.dp).constrainAs(content) {
                        // These links pin the 20 dp checkbox 12 dp in from the thumbnail's
                        // bottom-right corner.
                        bottom.linkTo(parent.bottom, 12.dp)
                        end.linkTo(parent.end, 12.dp)
                    },
                    checked = isSelected.value,
                    onChecked = { _ ->

                    })
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The label turns theme-colored and weight 500 when selected, and is grey at weight 400
        // otherwise.
        PWText(
            text = wallpaper.wallPaperName.getNameImpl(),
            style = TextStyle(
                color = if (isSelected.value) MaterialTheme.pwAppColors.themeColor else MaterialTheme.pwAppColors.color999999To999999,
                fontSize = 13.sp,
                fontWeight = if (isSelected.value) FontWeight(500) else FontWeight(400),
                fontFamily = PWFontFamily,
            )
        )
    }
}
