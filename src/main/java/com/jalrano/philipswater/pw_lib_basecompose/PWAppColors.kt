/*
 * Holds one immutable set of colors for the UI: a Material 3 ColorScheme together with many
 * separately named Color values, a List of colors and an array of Float-to-Color pairs. None of
 * the properties has a default, so every caller must supply all of them when building an instance,
 * and can derive variants through the generated copy().
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The generated equals and hashCode compare homeColorGradient, a List, by content but
 * wallpaperColorGradient, an Array, by reference, so two instances built from equal but separate
 * arrays are not equal.
 */
data class PWAppColors(
    val material: ColorScheme,
    val color333333ToF3F3F3: Color,
    val color333333ToFFFFFF: Color,
    val color33333333ToFFFFFF: Color,
    val color333333ToCCCCCC: Color,
    val color333333ToDDDDDD: Color,
    val color333333ToE9E9E9: Color,
    val color222222ToFFFFFF: Color,
    val color181818ToFFFFFF: Color,
    val color666666ToFFFFFF: Color,
    val color666666To999999: Color,
    val color666666ToC0C0C0: Color,
    val color666666ToCCCCCC: Color,
    val color666666ToAAAAAA: Color,
    val color999999To999999: Color,
    val color999999To666666: Color,
    val colorCCCCCCTo555555: Color,
    val colorDDDDDDTo333333: Color,
    val colorDDDDDDTo555555: Color,
    val colorFFF6F6F6To18181A: Color,
    val colorFFFFFFTo18181A: Color,
    val colorFFFFFFTo313133: Color,
    val colorFFFFFFTo4DFFFFFF: Color,
    val colorSnackBarColor: Color,
    val color131313ToFFFFFF: Color,
    val color60FFFFFFTo33000000: Color,

    val color00000000ToFF18181A: Color,
    val color_FFE5E5E5ToFF474747: Color,

    val colorFF7E7E7EtoFF7E7E7E: Color,
    val colorFFEAEDF0ToFF1F2225: Color,
    val colorFFFF3B30ToFFFF453A: Color,
    val colorFF3B3B3EToE6FFFFFF: Color,
    val colorFFFFFFFFToFF3B3B3E: Color,
    val colorFFC8C8C8ToFF474747: Color,
    val color26148CE8To261A8BDB: Color,
    val dashLineColor: Color,
    val colorFF8C00ToFF802B: Color,

    val themeColor: Color,
    val homeColorGradient: List<Color>,
    val mainPageNavigationBar: Color,
    val wallpaperColorGradient: Array<Pair<Float, Color>>,
    val deviceCardOnlineColor: Color,
    val deviceCardOfflineColor: Color,
    val areaTextColor: Color,
)
