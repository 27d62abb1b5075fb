/*
 * Defines the app's fixed colors and builds from them two Material 3 color schemes and two
 * PWAppColors palettes, one light and one dark. Raw Color values come first, then aliases,
 * gradient lists and schemes that refer to them, and last the two palettes, where each field holds
 * the light color in one palette and the dark color in the other. Top-level vals initialize in
 * file order, so every declaration must stay below the values it reads, or it would see an
 * uninitialized value. Lists made with mutableListOf are single shared instances, so a change
 * through any reference is seen by every reader.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Each name spells the 0xAARRGGBB literal it wraps, alpha byte first, so editing a value means
 * renaming it too to keep lookups by name honest.
 */
val color_FFECECEC=Color(0xFFECECEC)
val color_FFF3F3F3=Color(0xFFF3F3F3)
val color_FF00649C=Color(0xFF00649C)

/**
 * Alpha-only variants of 00649C: 0x4D is 77/255, about 30%; 0x26 is 38/255, about 15%; and 0x0D is
 * 13/255, about 5% of the opaque color above.
 */
val color_4D00649C=Color(0x4D00649C)
val color_2600649C=Color(0x2600649C)
val color_0D00649C=Color(0x0D00649C)

val color_FF333333=Color(0xFF333333)
val color_33333333=Color(0x33333333)
val color_FF1F2225=Color(0xFF1F2225)
val color_73333333=Color(0x73333333)
val color_80333333=Color(0x80333333)
val color_FFE0E7E=Color(0xFFE0E7ED)
val color_FF999999=Color(0xFF999999)
val color_FFC8C8C8=Color(0xFFC8C8C8)
/**
 * White at about 30% alpha; the dark palette uses it for colorFFFFFFTo4DFFFFFF, where the light
 * palette uses opaque white.
 */
val color_4DFFFFFF=Color(0x4DFFFFFF)
val color_D9FFFFFF=Color(0xD9FFFFFF)
val color_99050505=Color(0x99050505)
val color_FF444444=Color(0xFF444444)
val color_FF404040=Color(0xFF404040)
val color_FF0066A1=Color(0xFF0066A1)
val color_FFFFFFFF=Color(0xFFFFFFFF)
val color_1A000000=Color(0x1A000000)
val color_38ABB1B7=Color(0x38ABB1B7)
val color_6E666666=Color(0x6E666666)
val color_FF666666=Color(0xFF666666)
val color_FFAAAAAA=Color(0xFFAAAAAA)
val color_FF337EBE=Color(0xFF337EBE)
val color_FF7B7B7B=Color(0xFF7B7B7B)
val color_FF383838=Color(0xFF383838)
/**
 * Alpha 0x00 makes this fully transparent even though its RGB channels match the opaque 383838
 * above.
 */
val color_00383838=Color(0x00383838)
val color_FF888888=Color(0xFF888888)
val color_FFF6F6F6=Color(0xFFF6F6F6)
val color_CCF6F6F6=Color(0xCCF6F6F6)
val color_B3F6F6F6=Color(0xB3F6F6F6)
val color_00F6F6F6=Color(0x00F6F6F6)
val color_66F6F6F6=Color(0x66F6F6F6)
val color_4DF6F6F6=Color(0x4DF6F6F6)
val color_00FFFFFF=Color(0x00FFFFFF)
val color_99FFFFFF=Color(0x99FFFFFF)
val color_40FFFFFF=Color(0x40FFFFFF)
val color_B3FFFFFF=Color(0xB3FFFFFF)
val color_B3666666=Color(0xB3666666)
val color_60FFFFFF=Color(0x60FFFFFF)
val color_33FFFFFF=Color(0x33FFFFFF)
val color_E6FFFFFF=Color(0xE6FFFFFF)
val color_FFFF1818=Color(0xFFFF1818)
val color_FFFF0000=Color(0xFFFF0000)
val color_80666666=Color(0x80666666)
/**
 * Kotlin hex literals ignore letter case, so 0x330f354d is the same value as 0x330F354D.
 */
val color_330f354d=Color(0x330f354d)
val color_E6339CE2=Color(0xE6339CE2)
val color_330098FF=Color(0x330098FF)
val color_4DFF9500=Color(0x4DFF9500)
val color_FFFF9500=Color(0xFFFF9500)
val color_FFDDDDDD=Color(0xFFDDDDDD)
val color_FFD1D1D1=Color(0xFFD1D1D1)
val color_FFD9D9D9=Color(0xFFD9D9D9)
val color_80000000=Color(0x80000000)
val color_CCFFFFFF=Color(0xCCFFFFFF)
val color_0DFFFFFF=Color(0x0DFFFFFF)
val color_66148CE8=Color(0x66148CE8)
val color_26148CE8=Color(0x26148CE8)
val color_1A148CE8=Color(0x1A148CE8)
val color_FF148CE8=Color(0xFF148CE8)
val color_FF1A8BDB=Color(0xFF1A8BDB)
val color_261A8BDB=Color(0x261A8BDB)
val color_FFFB802B=Color(0xFFFB802B)
/**
 * Aliases, not copies of a literal: changing color_FF1A8BDB or color_FF148CE8 also changes
 * themeColor and deviceCardOnlineColor in the palettes below, and primaryLight.
 */
val lightThemeColor=color_FF1A8BDB
val darkThemeColor=color_FF148CE8
val color_FFEEEEEF=Color(0xFFEEEEEF)
val color_CCCCCCCC=Color(0xCCCCCCCC)
val color_CC181819=Color(0xCC181819)
val color_FFF0F0F0=Color(0xFFF0F0F0)
val color_80E5E5E5=Color(0x80E5E5E5)
val color_0DE5E5E5=Color(0x0DE5E5E5)
val color_FF222222=Color(0xFF222222)
val color_0D000000=Color(0x0D000000)
val color_FFFF3B30=Color(0xFFFF3B30)
val color_FFFF453A=Color(0xFFFF453A)
val color_FF181818=Color(0xFF181818)
val color_99181818=Color(0x99181818)
val color_D9181818=Color(0xD9181818)
val color_FFFFD2A9=Color(0xFFFFD2A9)
val color_FFFCEBD8=Color(0xFFFCEBD8)
val color_FFF6E2C6=Color(0xFFF6E2C6)
val color_FFF8B47F=Color(0xFFF8B47F)
val color_FFE3E3E3=Color(0xFFE3E3E3)
val color_26000000=Color(0x26000000)
val color_FFF0C296=Color(0xFFF0C296)
val color_80F0C296=Color(0x80F0C296)
val color_FF986E4D=Color(0xFF986E4D)
val color_FF915F39=Color(0xFF915F39)
val color_99915F39=Color(0x99915F39)
val color_FFE5E5E5=Color(0xFFE5E5E5)
val color_FF131313=Color(0xFF131313)
val color_FF313133=Color(0xFF313133)
val color_FFE0EAF1=Color(0xFFE0EAF1)
val color_FFEAEDF0=Color(0xFFEAEDF0)
val color_FFFF8C00=Color(0xFFFF8C00)
val color_1AFF8C00=Color(0x1AFF8C00)
val color_FFCCCCCC=Color(0xFFCCCCCC)
val color_FFC0C0C0=Color(0xFFC0C0C0)
val color_FFE9E9E9=Color(0xFFE9E9E9)
val color_66000000=Color(0x66000000)
val color_33000000=Color(0x33000000)
val color_F2FFFFFF=Color(0xF2FFFFFF)
val color_FF7E7E7E=Color(0xFF7E7E7E)
val color_FF18181A=Color(0xFF18181A)
val color_FFFF802B=Color(0xFFFF802B)
val color_26FF802B=Color(0x26FF802B)
val color_26FB802B=Color(0x26FB802B)
val color_FF2C2C2E=Color(0xFF2C2C2E)
/**
 * Alpha 0x12 is 18/255, about 7% white.
 */
val color_12FFFFFF=Color(0x12FFFFFF)

val color_FF474747=Color(0xFF474747)
val color_FF3E3E3E=Color(0xFF3E3E3E)
val color_FF555555=Color(0xFF555555)
val color_E5333333=Color(0xE5333333)
val color_E5000000=Color(0xE5000000)
/**
 * 18181A at rising alphas from about 7% to 85%; the 0x99 and 0xB3 steps feed
 * wallpaperColorGradientDark.
 */
val color_1218181A=Color(0x1218181A)
val color_9918181A=Color(0x9918181A)
val color_A018181A=Color(0xA018181A)
val color_D918181A=Color(0xD918181A)
val color_B318181A=Color(0xB318181A)
val color_FF3B3B3E=Color(0xFF3B3B3E)
val color_FFCB5C07=Color(0xFFCB5C07)
val color_FFFFDB99=Color(0xFFFFDB99)
val color_FFC78756=Color(0xFFC78756)
val color_FF985F34=Color(0xFF985F34)
val color_FF1E1E1E=Color(0xFF1E1E1E)

/**
 * Same value as color_66000000, black at 0x66 = 102/255, about 40%, but declared on its own so it
 * can change without touching that constant.
 */
val pw_mask_color= Color(0x66000000)

/**
 * Same value as color_FFFFFFFF.
 */
val pw_white = Color(0xFFFFFFFF)

val pw_black = Color(0xFF000000)

/**
 * Two-stop list from 0x33 (about 20%) to 0xE6 (about 90%) of related blues, so it runs from faint
 * to nearly solid.
 */
val colorsStart = mutableListOf(color_330098FF, color_E6339CE2)

/**
 * Orange pair from 0x4D (about 30%) to fully opaque FF9500.
 */
val colorsStartOrange = mutableListOf(color_4DFF9500, color_FFFF9500)

/**
 * Four opaque stops with no alpha change; only the hue shifts.
 */
val vipColorGradient = mutableListOf(color_FFFFD2A9, color_FFFCEBD8, color_FFF6E2C6, color_FFF8B47F)

val primaryLight=lightThemeColor

/**
 * The dark scheme uses this near-black for both primary and background, and it is the last
 * wallpaper stop in dark mode; the dark palette's themeColor is darkThemeColor, not this value.
 */
val primaryDark=color_FF18181A

val primaryVariantLight = pw_white

/**
 * Used as the dark scheme's secondary and onBackground.
 */
val primaryVariantDark = color_FF2C2C2E

/**
 * Only the roles passed here are set; every other role keeps the defaults of the factory called.
 */
val lightThemeColors = darkColorScheme(
    primary=color_FF1A8BDB,
    secondary=pw_white,
    tertiary=pw_white,
    background=color_FFF6F6F6,
    onBackground = pw_white,
    surface = color_FFDDDDDD,
    surfaceVariant = pw_white,
    outline = color_FFF0F0F0,
    outlineVariant = color_FFDDDDDD
)

/**
 * Dark counterpart of the scheme above with the same nine roles, so a composable that switches
 * schemes reads each of these roles from both.
 */
val darkThemeColors = darkColorScheme(
    primary=primaryDark,
    secondary=primaryVariantDark,
    tertiary=color_FF18181A,
    background=primaryDark,
    onBackground = primaryVariantDark,
    surface = color_FF555555,
    surfaceVariant = color_FF313133,
    outline = color_FF474747,
    outlineVariant = color_FF3E3E3E
)

/**
 * Rises from 0x99 (60%) through 0xD9 (85%) to opaque 181818, darkening toward the end of the
 * gradient.
 */
val homeColorGradientDark= mutableListOf(
    color_99181818,
    color_D9181818,
    color_FF181818
)

/**
 * Three transparent stops draw no tint at all in light mode while keeping the same count as the
 * dark list, so code that swaps lists sees three entries either way.
 */
val homeColorGradientLight=mutableListOf(
    Color.Transparent,
    Color.Transparent,
    Color.Transparent
)

/**
 * Pairs of stop position and color, the form Compose Brush gradients take as colorStops; positions
 * must rise within 0..1, and alpha climbs from 0x66 (40%) to 0xB3 (70%) to opaque F6F6F6 by the
 * halfway point.
 */
val wallpaperColorGradientLight=arrayOf (
    0.1f to color_66F6F6F6,
    0.2f to color_B3F6F6F6,
    0.5f to color_FFF6F6F6
)

/**
 * Same 0.1, 0.2 and 0.5 positions as the light list, so switching themes changes only the colors
 * and not where they fall; it ends on opaque primaryDark.
 */
val wallpaperColorGradientDark=arrayOf (
    0.1f to color_9918181A,
    0.2f to color_B318181A,
    0.5f to primaryDark
)

/** 亮色调色盘: each colorXToY property is X in the light theme and Y in the dark one. */
val PWAppLightColorPalette = PWAppColors(
    material = lightThemeColors,
    color333333ToF3F3F3 = color_FF333333,
    color333333ToFFFFFF = color_FF333333,
    color33333333ToFFFFFF = color_33333333,
    color333333ToCCCCCC = color_FF333333,
    color333333ToDDDDDD = color_FF333333,
    color333333ToE9E9E9 = color_FF333333,
    color222222ToFFFFFF = color_FF222222,
    color181818ToFFFFFF = color_FF181818,
    color666666ToFFFFFF = color_FF666666,
    color666666To999999 = color_FF666666,
    color666666ToC0C0C0 = color_FF666666,
    color666666ToCCCCCC = color_FF666666,
    color666666ToAAAAAA = color_FF666666,
    color999999To999999 = color_FF999999,
    color999999To666666 = color_FF999999,
    colorCCCCCCTo555555 = color_FFCCCCCC,
    colorDDDDDDTo333333 = color_FFDDDDDD,
    colorDDDDDDTo555555 = color_FFDDDDDD,
    colorFFF6F6F6To18181A = color_FFF6F6F6,
    colorFFFFFFTo18181A = color_FFFFFFFF,
    colorFFFFFFTo313133 = color_FFFFFFFF,
    colorFFFFFFTo4DFFFFFF = color_FFFFFFFF,
    colorSnackBarColor = color_E5333333,
    color131313ToFFFFFF = color_FF131313,
    color60FFFFFFTo33000000 = color_60FFFFFF,
    color00000000ToFF18181A = Color(0x00000000),
    color_FFE5E5E5ToFF474747 = color_FFE5E5E5,
    colorFF7E7E7EtoFF7E7E7E = color_FF7E7E7E,
    colorFFEAEDF0ToFF1F2225 = color_FFEAEDF0,
    colorFFFF3B30ToFFFF453A = color_FFFF3B30,
    colorFF3B3B3EToE6FFFFFF = color_FF3B3B3E,
    colorFFFFFFFFToFF3B3B3E = color_FFFFFFFF,
    colorFFC8C8C8ToFF474747 = color_FFC8C8C8,
    color26148CE8To261A8BDB = color_26148CE8,
    dashLineColor = color_FFDDDDDD,
    colorFF8C00ToFF802B = color_FFFF8C00,
    themeColor = lightThemeColor,
    homeColorGradient = homeColorGradientLight,
    mainPageNavigationBar = pw_white,
    wallpaperColorGradient = wallpaperColorGradientLight,
    deviceCardOnlineColor = lightThemeColor,
    deviceCardOfflineColor = color_FF999999,
    areaTextColor = color_FF333333,
)

/** 暗色调色盘 */
val PWAppDarkColorPalette = PWAppColors(
    material = darkThemeColors,
    color333333ToF3F3F3 = color_FFF3F3F3,
    color333333ToFFFFFF = color_FFFFFFFF,
    color33333333ToFFFFFF = color_FFFFFFFF,
    color333333ToCCCCCC = color_FFCCCCCC,
    color333333ToDDDDDD = color_FFDDDDDD,
    color333333ToE9E9E9 = color_FFE9E9E9,
    color222222ToFFFFFF = color_FFFFFFFF,
    color181818ToFFFFFF = color_FFFFFFFF,
    color666666ToFFFFFF = color_FFFFFFFF,
    color666666To999999 = color_FF999999,
    color666666ToC0C0C0 = color_FFC0C0C0,
    color666666ToCCCCCC = color_FFCCCCCC,
    color666666ToAAAAAA = color_FFAAAAAA,
    color999999To999999 = color_FF999999,
    color999999To666666 = color_FF666666,
    colorCCCCCCTo555555 = color_FF555555,
    colorDDDDDDTo333333 = color_FF333333,
    colorDDDDDDTo555555 = color_FF555555,
    colorFFF6F6F6To18181A = color_FF18181A,
    colorFFFFFFTo18181A = color_FF18181A,
    colorFFFFFFTo313133 = color_FF313133,
    colorFFFFFFTo4DFFFFFF = color_4DFFFFFF,
    colorSnackBarColor = color_FF3B3B3E,
    color131313ToFFFFFF = color_FFFFFFFF,
    color60FFFFFFTo33000000 = color_33000000,
    color00000000ToFF18181A = color_FF18181A,
    color_FFE5E5E5ToFF474747 = color_FF474747,
    colorFF7E7E7EtoFF7E7E7E = color_FF7E7E7E,
    colorFFEAEDF0ToFF1F2225 = color_FF1F2225,
    colorFFFF3B30ToFFFF453A = color_FFFF453A,
    colorFF3B3B3EToE6FFFFFF = color_E6FFFFFF,
    colorFFFFFFFFToFF3B3B3E = color_FF3B3B3E,
    colorFFC8C8C8ToFF474747 = color_FF474747,
    color26148CE8To261A8BDB = color_261A8BDB,
    dashLineColor = color_FF474747,
    colorFF8C00ToFF802B = color_FFFF802B,
    themeColor = darkThemeColor,
    homeColorGradient = homeColorGradientDark,
    mainPageNavigationBar = color_FF18181A,
    wallpaperColorGradient = wallpaperColorGradientDark,
    deviceCardOnlineColor = darkThemeColor,
    deviceCardOfflineColor = color_FF7E7E7E,
    areaTextColor = color_FFFFFFFF,
)
