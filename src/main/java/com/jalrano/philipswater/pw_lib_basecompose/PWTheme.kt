/*
 * Defines the app's light and dark visual theme: a font family, resource-id frame lists for
 * animations, per-mode image sets, border strokes, shadow sets, typography and config, plus the
 * composable PWAppTheme that picks one of each from a single isDarkTheme flag. PWAppTheme
 * publishes its choices through composition locals and then wraps content in MaterialTheme.
 * Content can therefore read Material's colorScheme and typography, the locals directly, or colors
 * through MaterialTheme.pwAppColors. Every value is a top-level instance created once at property
 * initialization, and the frame lists are mutable lists that all readers share. Reads made outside
 * any PWAppTheme fall back to the locals' defaults, which pair a dark color palette with a light
 * config.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Noto Sans in five weights. Compose uses the Font whose weight matches the requested FontWeight,
 * and a weight not listed here, such as Light, resolves to one of these five through Compose's
 * font matching. In this file only PWAppTypography.displayLarge sets this family.
 */
val PWFontFamily = FontFamily(
    Font(R.font.notosans_regular, weight = FontWeight.Normal),
    Font(R.font.notosans_medium, weight = FontWeight.Medium),
    Font(R.font.notosans_bold, weight = FontWeight.Bold),
    Font(R.font.notosans_semibold, weight = FontWeight.SemiBold),
    Font(R.font.notosans_black, weight = FontWeight.Black)
)

/**
 * Built once by the same-named function below with its default argument true, so this is
 * PWAppConfig(true). In Kotlin a property and a function may share a name: the bare name
 * darkPWAppConfig means this property, and darkPWAppConfig() with parentheses calls the function.
 */
val darkPWAppConfig: PWAppConfig = darkPWAppConfig()
/**
 * Built the same way with the default false, giving PWAppConfig(false). This instance is also the
 * fallback of localPWAppConfig when no PWAppTheme sits above the reader.
 */
val lightPWAppConfig: PWAppConfig = lightPWAppConfig()

/**
 * Frame resource ids in playback order by index. It holds 85 entries: frame 00083 first, then
 * 00000 through 00083. Index 0 and index 84 therefore show the same frame, and index i for 1..84
 * is frame i - 1. As a top-level mutableListOf, any add or remove changes the list for every
 * reader in the process.
 */
val AppRefreshLoadingImageList = mutableListOf(
    R.mipmap.loading_animation_00083,
    R.mipmap.loading_animation_00000,
    R.mipmap.loading_animation_00001,
    R.mipmap.loading_animation_00002,
    R.mipmap.loading_animation_00003,
    R.mipmap.loading_animation_00004,
    R.mipmap.loading_animation_00005,
    R.mipmap.loading_animation_00006,
    R.mipmap.loading_animation_00007,
    R.mipmap.loading_animation_00008,
    R.mipmap.loading_animation_00009,
    R.mipmap.loading_animation_00010,
    R.mipmap.loading_animation_00011,
    R.mipmap.loading_animation_00012,
    R.mipmap.loading_animation_00013,
    R.mipmap.loading_animation_00014,
    R.mipmap.loading_animation_00015,
    R.mipmap.loading_animation_00016,
    R.mipmap.loading_animation_00017,
    R.mipmap.loading_animation_00018,
    R.mipmap.loading_animation_00019,
    R.mipmap.loading_animation_00020,
    R.mipmap.loading_animation_00021,
    R.mipmap.loading_animation_00022,
    R.mipmap.loading_animation_00023,
    R.mipmap.loading_animation_00024,
    R.mipmap.loading_animation_00025,
    R.mipmap.loading_animation_00026,
    R.mipmap.loading_animation_00027,
    R.mipmap.loading_animation_00028,
    R.mipmap.loading_animation_00029,
    R.mipmap.loading_animation_00030,
    R.mipmap.loading_animation_00031,
    R.mipmap.loading_animation_00032,
    R.mipmap.loading_animation_00033,
    R.mipmap.loading_animation_00034,
    R.mipmap.loading_animation_00035,
    R.mipmap.loading_animation_00036,
    R.mipmap.loading_animation_00037,
    R.mipmap.loading_animation_00038,
    R.mipmap.loading_animation_00039,
    R.mipmap.loading_animation_00040,
    R.mipmap.loading_animation_00041,
    R.mipmap.loading_animation_00042,
    R.mipmap.loading_animation_00043,
    R.mipmap.loading_animation_00044,
    R.mipmap.loading_animation_00045,
    R.mipmap.loading_animation_00046,
    R.mipmap.loading_animation_00047,
    R.mipmap.loading_animation_00048,
    R.mipmap.loading_animation_00049,
    R.mipmap.loading_animation_00050,
    R.mipmap.loading_animation_00051,
    R.mipmap.loading_animation_00052,
    R.mipmap.loading_animation_00053,
    R.mipmap.loading_animation_00054,
    R.mipmap.loading_animation_00055,
    R.mipmap.loading_animation_00056,
    R.mipmap.loading_animation_00057,
    R.mipmap.loading_animation_00058,
    R.mipmap.loading_animation_00059,
    R.mipmap.loading_animation_00060,
    R.mipmap.loading_animation_00061,
    R.mipmap.loading_animation_00062,
    R.mipmap.loading_animation_00063,
    R.mipmap.loading_animation_00064,
    R.mipmap.loading_animation_00065,
    R.mipmap.loading_animation_00066,
    R.mipmap.loading_animation_00067,
    R.mipmap.loading_animation_00068,
    R.mipmap.loading_animation_00069,
    R.mipmap.loading_animation_00070,
    R.mipmap.loading_animation_00071,
    R.mipmap.loading_animation_00072,
    R.mipmap.loading_animation_00073,
    R.mipmap.loading_animation_00074,
    R.mipmap.loading_animation_00075,
    R.mipmap.loading_animation_00076,
    R.mipmap.loading_animation_00077,
    R.mipmap.loading_animation_00078,
    R.mipmap.loading_animation_00079,
    R.mipmap.loading_animation_00080,
    R.mipmap.loading_animation_00081,
    R.mipmap.loading_animation_00082,
    R.mipmap.loading_animation_00083
)

/**
 * 84 frames, 00000 through 00083 in order, so index i is frame i with no repeats. Wrapping from
 * the last index back to 0 goes from 00083 to 00000.
 */
val AppLoadingImageList = mutableListOf(
    R.mipmap.icon_app_loading_00000,
    R.mipmap.icon_app_loading_00001,
    R.mipmap.icon_app_loading_00002,
    R.mipmap.icon_app_loading_00003,
    R.mipmap.icon_app_loading_00004,
    R.mipmap.icon_app_loading_00005,
    R.mipmap.icon_app_loading_00006,
    R.mipmap.icon_app_loading_00007,
    R.mipmap.icon_app_loading_00008,
    R.mipmap.icon_app_loading_00009,
    R.mipmap.icon_app_loading_00010,
    R.mipmap.icon_app_loading_00011,
    R.mipmap.icon_app_loading_00012,
    R.mipmap.icon_app_loading_00013,
    R.mipmap.icon_app_loading_00014,
    R.mipmap.icon_app_loading_00015,
    R.mipmap.icon_app_loading_00016,
    R.mipmap.icon_app_loading_00017,
    R.mipmap.icon_app_loading_00018,
    R.mipmap.icon_app_loading_00019,
    R.mipmap.icon_app_loading_00020,
    R.mipmap.icon_app_loading_00021,
    R.mipmap.icon_app_loading_00022,
    R.mipmap.icon_app_loading_00023,
    R.mipmap.icon_app_loading_00024,
    R.mipmap.icon_app_loading_00025,
    R.mipmap.icon_app_loading_00026,
    R.mipmap.icon_app_loading_00027,
    R.mipmap.icon_app_loading_00028,
    R.mipmap.icon_app_loading_00029,
    R.mipmap.icon_app_loading_00030,
    R.mipmap.icon_app_loading_00031,
    R.mipmap.icon_app_loading_00032,
    R.mipmap.icon_app_loading_00033,
    R.mipmap.icon_app_loading_00034,
    R.mipmap.icon_app_loading_00035,
    R.mipmap.icon_app_loading_00036,
    R.mipmap.icon_app_loading_00037,
    R.mipmap.icon_app_loading_00038,
    R.mipmap.icon_app_loading_00039,
    R.mipmap.icon_app_loading_00040,
    R.mipmap.icon_app_loading_00041,
    R.mipmap.icon_app_loading_00042,
    R.mipmap.icon_app_loading_00043,
    R.mipmap.icon_app_loading_00044,
    R.mipmap.icon_app_loading_00045,
    R.mipmap.icon_app_loading_00046,
    R.mipmap.icon_app_loading_00047,
    R.mipmap.icon_app_loading_00048,
    R.mipmap.icon_app_loading_00049,
    R.mipmap.icon_app_loading_00050,
    R.mipmap.icon_app_loading_00051,
    R.mipmap.icon_app_loading_00052,
    R.mipmap.icon_app_loading_00053,
    R.mipmap.icon_app_loading_00054,
    R.mipmap.icon_app_loading_00055,
    R.mipmap.icon_app_loading_00056,
    R.mipmap.icon_app_loading_00057,
    R.mipmap.icon_app_loading_00058,
    R.mipmap.icon_app_loading_00059,
    R.mipmap.icon_app_loading_00060,
    R.mipmap.icon_app_loading_00061,
    R.mipmap.icon_app_loading_00062,
    R.mipmap.icon_app_loading_00063,
    R.mipmap.icon_app_loading_00064,
    R.mipmap.icon_app_loading_00065,
    R.mipmap.icon_app_loading_00066,
    R.mipmap.icon_app_loading_00067,
    R.mipmap.icon_app_loading_00068,
    R.mipmap.icon_app_loading_00069,
    R.mipmap.icon_app_loading_00070,
    R.mipmap.icon_app_loading_00071,
    R.mipmap.icon_app_loading_00072,
    R.mipmap.icon_app_loading_00073,
    R.mipmap.icon_app_loading_00074,
    R.mipmap.icon_app_loading_00075,
    R.mipmap.icon_app_loading_00076,
    R.mipmap.icon_app_loading_00077,
    R.mipmap.icon_app_loading_00078,
    R.mipmap.icon_app_loading_00079,
    R.mipmap.icon_app_loading_00080,
    R.mipmap.icon_app_loading_00081,
    R.mipmap.icon_app_loading_00082,
    R.mipmap.icon_app_loading_00083
)

/**
 * 73 entries: frames 00000 through 00071, then 00000 again, so the last index (72) shows the same
 * image as index 0. This list object is passed to darkThemeImage as btScanningImageList.
 * PWAppTheme also selects it for localBtScanningImageList when isDarkTheme is true.
 */
val darkBluetoothScanningImageList = mutableListOf(
    R.mipmap.bluetooth_scanning_dark_00000,
    R.mipmap.bluetooth_scanning_dark_00001,
    R.mipmap.bluetooth_scanning_dark_00002,
    R.mipmap.bluetooth_scanning_dark_00003,
    R.mipmap.bluetooth_scanning_dark_00004,
    R.mipmap.bluetooth_scanning_dark_00005,
    R.mipmap.bluetooth_scanning_dark_00006,
    R.mipmap.bluetooth_scanning_dark_00007,
    R.mipmap.bluetooth_scanning_dark_00008,
    R.mipmap.bluetooth_scanning_dark_00009,
    R.mipmap.bluetooth_scanning_dark_00010,
    R.mipmap.bluetooth_scanning_dark_00011,
    R.mipmap.bluetooth_scanning_dark_00012,
    R.mipmap.bluetooth_scanning_dark_00013,
    R.mipmap.bluetooth_scanning_dark_00014,
    R.mipmap.bluetooth_scanning_dark_00015,
    R.mipmap.bluetooth_scanning_dark_00016,
    R.mipmap.bluetooth_scanning_dark_00017,
    R.mipmap.bluetooth_scanning_dark_00018,
    R.mipmap.bluetooth_scanning_dark_00019,
    R.mipmap.bluetooth_scanning_dark_00020,
    R.mipmap.bluetooth_scanning_dark_00021,
    R.mipmap.bluetooth_scanning_dark_00022,
    R.mipmap.bluetooth_scanning_dark_00023,
    R.mipmap.bluetooth_scanning_dark_00024,
    R.mipmap.bluetooth_scanning_dark_00025,
    R.mipmap.bluetooth_scanning_dark_00026,
    R.mipmap.bluetooth_scanning_dark_00027,
    R.mipmap.bluetooth_scanning_dark_00028,
    R.mipmap.bluetooth_scanning_dark_00029,
    R.mipmap.bluetooth_scanning_dark_00030,
    R.mipmap.bluetooth_scanning_dark_00031,
    R.mipmap.bluetooth_scanning_dark_00032,
    R.mipmap.bluetooth_scanning_dark_00033,
    R.mipmap.bluetooth_scanning_dark_00034,
    R.mipmap.bluetooth_scanning_dark_00035,
    R.mipmap.bluetooth_scanning_dark_00036,
    R.mipmap.bluetooth_scanning_dark_00037,
    R.mipmap.bluetooth_scanning_dark_00038,
    R.mipmap.bluetooth_scanning_dark_00039,
    R.mipmap.bluetooth_scanning_dark_00040,
    R.mipmap.bluetooth_scanning_dark_00041,
    R.mipmap.bluetooth_scanning_dark_00042,
    R.mipmap.bluetooth_scanning_dark_00043,
    R.mipmap.bluetooth_scanning_dark_00044,
    R.mipmap.bluetooth_scanning_dark_00045,
    R.mipmap.bluetooth_scanning_dark_00046,
    R.mipmap.bluetooth_scanning_dark_00047,
    R.mipmap.bluetooth_scanning_dark_00048,
    R.mipmap.bluetooth_scanning_dark_00049,
    R.mipmap.bluetooth_scanning_dark_00050,
    R.mipmap.bluetooth_scanning_dark_00051,
    R.mipmap.bluetooth_scanning_dark_00052,
    R.mipmap.bluetooth_scanning_dark_00053,
    R.mipmap.bluetooth_scanning_dark_00054,
    R.mipmap.bluetooth_scanning_dark_00055,
    R.mipmap.bluetooth_scanning_dark_00056,
    R.mipmap.bluetooth_scanning_dark_00057,
    R.mipmap.bluetooth_scanning_dark_00058,
    R.mipmap.bluetooth_scanning_dark_00059,
    R.mipmap.bluetooth_scanning_dark_00060,
    R.mipmap.bluetooth_scanning_dark_00061,
    R.mipmap.bluetooth_scanning_dark_00062,
    R.mipmap.bluetooth_scanning_dark_00063,
    R.mipmap.bluetooth_scanning_dark_00064,
    R.mipmap.bluetooth_scanning_dark_00065,
    R.mipmap.bluetooth_scanning_dark_00066,
    R.mipmap.bluetooth_scanning_dark_00067,
    R.mipmap.bluetooth_scanning_dark_00068,
    R.mipmap.bluetooth_scanning_dark_00069,
    R.mipmap.bluetooth_scanning_dark_00070,
    R.mipmap.bluetooth_scanning_dark_00071,
    R.mipmap.bluetooth_scanning_dark_00000
)

/**
 * The light list has the same 73-entry shape: 00000 through 00071 plus a closing 00000. Any index
 * valid in the dark list is valid here and points to the same frame number. lightThemeImage
 * receives it, and PWAppTheme provides it when isDarkTheme is false.
 */
val lightBluetoothScanningImageList = mutableListOf(
    R.mipmap.bluetooth_scanning_light_00000,
    R.mipmap.bluetooth_scanning_light_00001,
    R.mipmap.bluetooth_scanning_light_00002,
    R.mipmap.bluetooth_scanning_light_00003,
    R.mipmap.bluetooth_scanning_light_00004,
    R.mipmap.bluetooth_scanning_light_00005,
    R.mipmap.bluetooth_scanning_light_00006,
    R.mipmap.bluetooth_scanning_light_00007,
    R.mipmap.bluetooth_scanning_light_00008,
    R.mipmap.bluetooth_scanning_light_00009,
    R.mipmap.bluetooth_scanning_light_00010,
    R.mipmap.bluetooth_scanning_light_00011,
    R.mipmap.bluetooth_scanning_light_00012,
    R.mipmap.bluetooth_scanning_light_00013,
    R.mipmap.bluetooth_scanning_light_00014,
    R.mipmap.bluetooth_scanning_light_00015,
    R.mipmap.bluetooth_scanning_light_00016,
    R.mipmap.bluetooth_scanning_light_00017,
    R.mipmap.bluetooth_scanning_light_00018,
    R.mipmap.bluetooth_scanning_light_00019,
    R.mipmap.bluetooth_scanning_light_00020,
    R.mipmap.bluetooth_scanning_light_00021,
    R.mipmap.bluetooth_scanning_light_00022,
    R.mipmap.bluetooth_scanning_light_00023,
    R.mipmap.bluetooth_scanning_light_00024,
    R.mipmap.bluetooth_scanning_light_00025,
    R.mipmap.bluetooth_scanning_light_00026,
    R.mipmap.bluetooth_scanning_light_00027,
    R.mipmap.bluetooth_scanning_light_00028,
    R.mipmap.bluetooth_scanning_light_00029,
    R.mipmap.bluetooth_scanning_light_00030,
    R.mipmap.bluetooth_scanning_light_00031,
    R.mipmap.bluetooth_scanning_light_00032,
    R.mipmap.bluetooth_scanning_light_00033,
    R.mipmap.bluetooth_scanning_light_00034,
    R.mipmap.bluetooth_scanning_light_00035,
    R.mipmap.bluetooth_scanning_light_00036,
    R.mipmap.bluetooth_scanning_light_00037,
    R.mipmap.bluetooth_scanning_light_00038,
    R.mipmap.bluetooth_scanning_light_00039,
    R.mipmap.bluetooth_scanning_light_00040,
    R.mipmap.bluetooth_scanning_light_00041,
    R.mipmap.bluetooth_scanning_light_00042,
    R.mipmap.bluetooth_scanning_light_00043,
    R.mipmap.bluetooth_scanning_light_00044,
    R.mipmap.bluetooth_scanning_light_00045,
    R.mipmap.bluetooth_scanning_light_00046,
    R.mipmap.bluetooth_scanning_light_00047,
    R.mipmap.bluetooth_scanning_light_00048,
    R.mipmap.bluetooth_scanning_light_00049,
    R.mipmap.bluetooth_scanning_light_00050,
    R.mipmap.bluetooth_scanning_light_00051,
    R.mipmap.bluetooth_scanning_light_00052,
    R.mipmap.bluetooth_scanning_light_00053,
    R.mipmap.bluetooth_scanning_light_00054,
    R.mipmap.bluetooth_scanning_light_00055,
    R.mipmap.bluetooth_scanning_light_00056,
    R.mipmap.bluetooth_scanning_light_00057,
    R.mipmap.bluetooth_scanning_light_00058,
    R.mipmap.bluetooth_scanning_light_00059,
    R.mipmap.bluetooth_scanning_light_00060,
    R.mipmap.bluetooth_scanning_light_00061,
    R.mipmap.bluetooth_scanning_light_00062,
    R.mipmap.bluetooth_scanning_light_00063,
    R.mipmap.bluetooth_scanning_light_00064,
    R.mipmap.bluetooth_scanning_light_00065,
    R.mipmap.bluetooth_scanning_light_00066,
    R.mipmap.bluetooth_scanning_light_00067,
    R.mipmap.bluetooth_scanning_light_00068,
    R.mipmap.bluetooth_scanning_light_00069,
    R.mipmap.bluetooth_scanning_light_00070,
    R.mipmap.bluetooth_scanning_light_00071,
    R.mipmap.bluetooth_scanning_light_00000
)

/**
 * 51 entries, with ota_00001 at both index 0 and index 1, followed by 00002 through 00050. For any
 * index i from 1 to 50 the frame number equals i; for example, index 25 is ota_00025. There is a
 * single list for both modes.
 */
val OTAUpgradeImageResList = mutableListOf(
    R.mipmap.ota_00001,
    R.mipmap.ota_00001,
    R.mipmap.ota_00002,
    R.mipmap.ota_00003,
    R.mipmap.ota_00004,
    R.mipmap.ota_00005,
    R.mipmap.ota_00006,
    R.mipmap.ota_00007,
    R.mipmap.ota_00008,
    R.mipmap.ota_00009,
    R.mipmap.ota_00010,
    R.mipmap.ota_00011,
    R.mipmap.ota_00012,
    R.mipmap.ota_00013,
    R.mipmap.ota_00014,
    R.mipmap.ota_00015,
    R.mipmap.ota_00016,
    R.mipmap.ota_00017,
    R.mipmap.ota_00018,
    R.mipmap.ota_00019,
    R.mipmap.ota_00020,
    R.mipmap.ota_00021,
    R.mipmap.ota_00022,
    R.mipmap.ota_00023,
    R.mipmap.ota_00024,
    R.mipmap.ota_00025,
    R.mipmap.ota_00026,
    R.mipmap.ota_00027,
    R.mipmap.ota_00028,
    R.mipmap.ota_00029,
    R.mipmap.ota_00030,
    R.mipmap.ota_00031,
    R.mipmap.ota_00032,
    R.mipmap.ota_00033,
    R.mipmap.ota_00034,
    R.mipmap.ota_00035,
    R.mipmap.ota_00036,
    R.mipmap.ota_00037,
    R.mipmap.ota_00038,
    R.mipmap.ota_00039,
    R.mipmap.ota_00040,
    R.mipmap.ota_00041,
    R.mipmap.ota_00042,
    R.mipmap.ota_00043,
    R.mipmap.ota_00044,
    R.mipmap.ota_00045,
    R.mipmap.ota_00046,
    R.mipmap.ota_00047,
    R.mipmap.ota_00048,
    R.mipmap.ota_00049,
    R.mipmap.ota_00050
)

/**
 * 23 frames numbered 00008 through 00030, so index i is frame i + 8 (index 0 is 00008, index 22 is
 * 00030). All eight tab lists, home, shop, filter and mine in light and dark, use this numbering,
 * so one index fits all of them.
 */
val tabHomeImageResList = mutableListOf(
    R.mipmap.tab_bar_home_light_00008,
    R.mipmap.tab_bar_home_light_00009,
    R.mipmap.tab_bar_home_light_00010,
    R.mipmap.tab_bar_home_light_00011,
    R.mipmap.tab_bar_home_light_00012,
    R.mipmap.tab_bar_home_light_00013,
    R.mipmap.tab_bar_home_light_00014,
    R.mipmap.tab_bar_home_light_00015,
    R.mipmap.tab_bar_home_light_00016,
    R.mipmap.tab_bar_home_light_00017,
    R.mipmap.tab_bar_home_light_00018,
    R.mipmap.tab_bar_home_light_00019,
    R.mipmap.tab_bar_home_light_00020,
    R.mipmap.tab_bar_home_light_00021,
    R.mipmap.tab_bar_home_light_00022,
    R.mipmap.tab_bar_home_light_00023,
    R.mipmap.tab_bar_home_light_00024,
    R.mipmap.tab_bar_home_light_00025,
    R.mipmap.tab_bar_home_light_00026,
    R.mipmap.tab_bar_home_light_00027,
    R.mipmap.tab_bar_home_light_00028,
    R.mipmap.tab_bar_home_light_00029,
    R.mipmap.tab_bar_home_light_00030
)

/**
 * Dark counterpart of tabHomeImageResList. PWAppTheme provides none of the tab lists, so whoever
 * reads them picks the light or dark list.
 */
val tabHomeDarkImageResList = mutableListOf(
    R.mipmap.tab_bar_home_dark_00008,
    R.mipmap.tab_bar_home_dark_00009,
    R.mipmap.tab_bar_home_dark_00010,
    R.mipmap.tab_bar_home_dark_00011,
    R.mipmap.tab_bar_home_dark_00012,
    R.mipmap.tab_bar_home_dark_00013,
    R.mipmap.tab_bar_home_dark_00014,
    R.mipmap.tab_bar_home_dark_00015,
    R.mipmap.tab_bar_home_dark_00016,
    R.mipmap.tab_bar_home_dark_00017,
    R.mipmap.tab_bar_home_dark_00018,
    R.mipmap.tab_bar_home_dark_00019,
    R.mipmap.tab_bar_home_dark_00020,
    R.mipmap.tab_bar_home_dark_00021,
    R.mipmap.tab_bar_home_dark_00022,
    R.mipmap.tab_bar_home_dark_00023,
    R.mipmap.tab_bar_home_dark_00024,
    R.mipmap.tab_bar_home_dark_00025,
    R.mipmap.tab_bar_home_dark_00026,
    R.mipmap.tab_bar_home_dark_00027,
    R.mipmap.tab_bar_home_dark_00028,
    R.mipmap.tab_bar_home_dark_00029,
    R.mipmap.tab_bar_home_dark_00030
)

/**
 * Shop tab frames for light mode, parallel index for index to the home lists: 23 entries, 00008
 * through 00030.
 */
val tabShopImageResList = mutableListOf(
    R.mipmap.tab_bar_shop_light_00008,
    R.mipmap.tab_bar_shop_light_00009,
    R.mipmap.tab_bar_shop_light_00010,
    R.mipmap.tab_bar_shop_light_00011,
    R.mipmap.tab_bar_shop_light_00012,
    R.mipmap.tab_bar_shop_light_00013,
    R.mipmap.tab_bar_shop_light_00014,
    R.mipmap.tab_bar_shop_light_00015,
    R.mipmap.tab_bar_shop_light_00016,
    R.mipmap.tab_bar_shop_light_00017,
    R.mipmap.tab_bar_shop_light_00018,
    R.mipmap.tab_bar_shop_light_00019,
    R.mipmap.tab_bar_shop_light_00020,
    R.mipmap.tab_bar_shop_light_00021,
    R.mipmap.tab_bar_shop_light_00022,
    R.mipmap.tab_bar_shop_light_00023,
    R.mipmap.tab_bar_shop_light_00024,
    R.mipmap.tab_bar_shop_light_00025,
    R.mipmap.tab_bar_shop_light_00026,
    R.mipmap.tab_bar_shop_light_00027,
    R.mipmap.tab_bar_shop_light_00028,
    R.mipmap.tab_bar_shop_light_00029,
    R.mipmap.tab_bar_shop_light_00030
)

/**
 * Dark shop frames. Keeping the same 23-entry length as tabShopImageResList means an index
 * computed against either list stays in range when the mode changes.
 */
val tabShopDarkImageResList = mutableListOf(
    R.mipmap.tab_bar_shop_dark_00008,
    R.mipmap.tab_bar_shop_dark_00009,
    R.mipmap.tab_bar_shop_dark_00010,
    R.mipmap.tab_bar_shop_dark_00011,
    R.mipmap.tab_bar_shop_dark_00012,
    R.mipmap.tab_bar_shop_dark_00013,
    R.mipmap.tab_bar_shop_dark_00014,
    R.mipmap.tab_bar_shop_dark_00015,
    R.mipmap.tab_bar_shop_dark_00016,
    R.mipmap.tab_bar_shop_dark_00017,
    R.mipmap.tab_bar_shop_dark_00018,
    R.mipmap.tab_bar_shop_dark_00019,
    R.mipmap.tab_bar_shop_dark_00020,
    R.mipmap.tab_bar_shop_dark_00021,
    R.mipmap.tab_bar_shop_dark_00022,
    R.mipmap.tab_bar_shop_dark_00023,
    R.mipmap.tab_bar_shop_dark_00024,
    R.mipmap.tab_bar_shop_dark_00025,
    R.mipmap.tab_bar_shop_dark_00026,
    R.mipmap.tab_bar_shop_dark_00027,
    R.mipmap.tab_bar_shop_dark_00028,
    R.mipmap.tab_bar_shop_dark_00029,
    R.mipmap.tab_bar_shop_dark_00030
)

/**
 * Filter tab frames for light mode, using the same 00008 to 00030 range as the other tab lists.
 */
val tabFilterImageResList = mutableListOf(
    R.mipmap.tab_bar_filter_light_00008,
    R.mipmap.tab_bar_filter_light_00009,
    R.mipmap.tab_bar_filter_light_00010,
    R.mipmap.tab_bar_filter_light_00011,
    R.mipmap.tab_bar_filter_light_00012,
    R.mipmap.tab_bar_filter_light_00013,
    R.mipmap.tab_bar_filter_light_00014,
    R.mipmap.tab_bar_filter_light_00015,
    R.mipmap.tab_bar_filter_light_00016,
    R.mipmap.tab_bar_filter_light_00017,
    R.mipmap.tab_bar_filter_light_00018,
    R.mipmap.tab_bar_filter_light_00019,
    R.mipmap.tab_bar_filter_light_00020,
    R.mipmap.tab_bar_filter_light_00021,
    R.mipmap.tab_bar_filter_light_00022,
    R.mipmap.tab_bar_filter_light_00023,
    R.mipmap.tab_bar_filter_light_00024,
    R.mipmap.tab_bar_filter_light_00025,
    R.mipmap.tab_bar_filter_light_00026,
    R.mipmap.tab_bar_filter_light_00027,
    R.mipmap.tab_bar_filter_light_00028,
    R.mipmap.tab_bar_filter_light_00029,
    R.mipmap.tab_bar_filter_light_00030
)

/**
 * Dark filter frames, entry for entry the dark resources matching tabFilterImageResList.
 */
val tabFilterDarkImageResList = mutableListOf(
    R.mipmap.tab_bar_filter_dark_00008,
    R.mipmap.tab_bar_filter_dark_00009,
    R.mipmap.tab_bar_filter_dark_00010,
    R.mipmap.tab_bar_filter_dark_00011,
    R.mipmap.tab_bar_filter_dark_00012,
    R.mipmap.tab_bar_filter_dark_00013,
    R.mipmap.tab_bar_filter_dark_00014,
    R.mipmap.tab_bar_filter_dark_00015,
    R.mipmap.tab_bar_filter_dark_00016,
    R.mipmap.tab_bar_filter_dark_00017,
    R.mipmap.tab_bar_filter_dark_00018,
    R.mipmap.tab_bar_filter_dark_00019,
    R.mipmap.tab_bar_filter_dark_00020,
    R.mipmap.tab_bar_filter_dark_00021,
    R.mipmap.tab_bar_filter_dark_00022,
    R.mipmap.tab_bar_filter_dark_00023,
    R.mipmap.tab_bar_filter_dark_00024,
    R.mipmap.tab_bar_filter_dark_00025,
    R.mipmap.tab_bar_filter_dark_00026,
    R.mipmap.tab_bar_filter_dark_00027,
    R.mipmap.tab_bar_filter_dark_00028,
    R.mipmap.tab_bar_filter_dark_00029,
    R.mipmap.tab_bar_filter_dark_00030
)

/**
 * Light frames for the tab_bar_my resources. Index 0 is 00008 and index 22 is 00030, like the
 * other tabs.
 */
val tabMineImageResList = mutableListOf(
    R.mipmap.tab_bar_my_light_00008,
    R.mipmap.tab_bar_my_light_00009,
    R.mipmap.tab_bar_my_light_00010,
    R.mipmap.tab_bar_my_light_00011,
    R.mipmap.tab_bar_my_light_00012,
    R.mipmap.tab_bar_my_light_00013,
    R.mipmap.tab_bar_my_light_00014,
    R.mipmap.tab_bar_my_light_00015,
    R.mipmap.tab_bar_my_light_00016,
    R.mipmap.tab_bar_my_light_00017,
    R.mipmap.tab_bar_my_light_00018,
    R.mipmap.tab_bar_my_light_00019,
    R.mipmap.tab_bar_my_light_00020,
    R.mipmap.tab_bar_my_light_00021,
    R.mipmap.tab_bar_my_light_00022,
    R.mipmap.tab_bar_my_light_00023,
    R.mipmap.tab_bar_my_light_00024,
    R.mipmap.tab_bar_my_light_00025,
    R.mipmap.tab_bar_my_light_00026,
    R.mipmap.tab_bar_my_light_00027,
    R.mipmap.tab_bar_my_light_00028,
    R.mipmap.tab_bar_my_light_00029,
    R.mipmap.tab_bar_my_light_00030
)

/**
 * Dark tab_bar_my frames. Like the other tab lists, this one is mutable and shared, so a change
 * made through any reader is seen by all.
 */
val tabMineDarkImageResList = mutableListOf(
    R.mipmap.tab_bar_my_dark_00008,
    R.mipmap.tab_bar_my_dark_00009,
    R.mipmap.tab_bar_my_dark_00010,
    R.mipmap.tab_bar_my_dark_00011,
    R.mipmap.tab_bar_my_dark_00012,
    R.mipmap.tab_bar_my_dark_00013,
    R.mipmap.tab_bar_my_dark_00014,
    R.mipmap.tab_bar_my_dark_00015,
    R.mipmap.tab_bar_my_dark_00016,
    R.mipmap.tab_bar_my_dark_00017,
    R.mipmap.tab_bar_my_dark_00018,
    R.mipmap.tab_bar_my_dark_00019,
    R.mipmap.tab_bar_my_dark_00020,
    R.mipmap.tab_bar_my_dark_00021,
    R.mipmap.tab_bar_my_dark_00022,
    R.mipmap.tab_bar_my_dark_00023,
    R.mipmap.tab_bar_my_dark_00024,
    R.mipmap.tab_bar_my_dark_00025,
    R.mipmap.tab_bar_my_dark_00026,
    R.mipmap.tab_bar_my_dark_00027,
    R.mipmap.tab_bar_my_dark_00028,
    R.mipmap.tab_bar_my_dark_00029,
    R.mipmap.tab_bar_my_dark_00030
)

/**
 * 96 frames, 00000 through 00095 in order, so index i is frame i. One list serves both themes.
 */
val deviceProvisionImageResList = mutableListOf(
    R.mipmap.device_provision_00000,
    R.mipmap.device_provision_00001,
    R.mipmap.device_provision_00002,
    R.mipmap.device_provision_00003,
    R.mipmap.device_provision_00004,
    R.mipmap.device_provision_00005,
    R.mipmap.device_provision_00006,
    R.mipmap.device_provision_00007,
    R.mipmap.device_provision_00008,
    R.mipmap.device_provision_00009,
    R.mipmap.device_provision_00010,
    R.mipmap.device_provision_00011,
    R.mipmap.device_provision_00012,
    R.mipmap.device_provision_00013,
    R.mipmap.device_provision_00014,
    R.mipmap.device_provision_00015,
    R.mipmap.device_provision_00016,
    R.mipmap.device_provision_00017,
    R.mipmap.device_provision_00018,
    R.mipmap.device_provision_00019,
    R.mipmap.device_provision_00020,
    R.mipmap.device_provision_00021,
    R.mipmap.device_provision_00022,
    R.mipmap.device_provision_00023,
    R.mipmap.device_provision_00024,
    R.mipmap.device_provision_00025,
    R.mipmap.device_provision_00026,
    R.mipmap.device_provision_00027,
    R.mipmap.device_provision_00028,
    R.mipmap.device_provision_00029,
    R.mipmap.device_provision_00030,
    R.mipmap.device_provision_00031,
    R.mipmap.device_provision_00032,
    R.mipmap.device_provision_00033,
    R.mipmap.device_provision_00034,
    R.mipmap.device_provision_00035,
    R.mipmap.device_provision_00036,
    R.mipmap.device_provision_00037,
    R.mipmap.device_provision_00038,
    R.mipmap.device_provision_00039,
    R.mipmap.device_provision_00040,
    R.mipmap.device_provision_00041,
    R.mipmap.device_provision_00042,
    R.mipmap.device_provision_00043,
    R.mipmap.device_provision_00044,
    R.mipmap.device_provision_00045,
    R.mipmap.device_provision_00046,
    R.mipmap.device_provision_00047,
    R.mipmap.device_provision_00048,
    R.mipmap.device_provision_00049,
    R.mipmap.device_provision_00050,
    R.mipmap.device_provision_00051,
    R.mipmap.device_provision_00052,
    R.mipmap.device_provision_00053,
    R.mipmap.device_provision_00054,
    R.mipmap.device_provision_00055,
    R.mipmap.device_provision_00056,
    R.mipmap.device_provision_00057,
    R.mipmap.device_provision_00058,
    R.mipmap.device_provision_00059,
    R.mipmap.device_provision_00060,
    R.mipmap.device_provision_00061,
    R.mipmap.device_provision_00062,
    R.mipmap.device_provision_00063,
    R.mipmap.device_provision_00064,
    R.mipmap.device_provision_00065,
    R.mipmap.device_provision_00066,
    R.mipmap.device_provision_00067,
    R.mipmap.device_provision_00068,
    R.mipmap.device_provision_00069,
    R.mipmap.device_provision_00070,
    R.mipmap.device_provision_00071,
    R.mipmap.device_provision_00072,
    R.mipmap.device_provision_00073,
    R.mipmap.device_provision_00074,
    R.mipmap.device_provision_00075,
    R.mipmap.device_provision_00076,
    R.mipmap.device_provision_00077,
    R.mipmap.device_provision_00078,
    R.mipmap.device_provision_00079,
    R.mipmap.device_provision_00080,
    R.mipmap.device_provision_00081,
    R.mipmap.device_provision_00082,
    R.mipmap.device_provision_00083,
    R.mipmap.device_provision_00084,
    R.mipmap.device_provision_00085,
    R.mipmap.device_provision_00086,
    R.mipmap.device_provision_00087,
    R.mipmap.device_provision_00088,
    R.mipmap.device_provision_00089,
    R.mipmap.device_provision_00090,
    R.mipmap.device_provision_00091,
    R.mipmap.device_provision_00092,
    R.mipmap.device_provision_00093,
    R.mipmap.device_provision_00094,
    R.mipmap.device_provision_00095
)

/**
 * Image set for light mode, which PWAppTheme provides through localThemeImage when isDarkTheme is
 * false. The bluetooth scan visual comes in three forms: a raw resource, a static mipmap and the
 * frame list lightBluetoothScanningImageList. The nearby-permission picture has ZH, TW and EN
 * variants side by side, so the language choice is made wherever those fields are read, not here.
 */
val lightThemeImage = PWThemeImage(
    centerFabIconRes = R.mipmap.icon_center_fab_light,
    phoneOpenBluetoothRes = R.mipmap.phone_open_bluetooth_image,
    nearbyPermissionIndicatorZHRes = R.mipmap.nearby_permission_indicator_image_zh,
    nearbyPermissionIndicatorTWRes = R.mipmap.nearby_permission_indicator_image_tw,
    nearbyPermissionIndicatorENRes = R.mipmap.nearby_permission_indicator_image_en,
    noNetworkImageRes = R.mipmap.no_network_image,
    qrCodeBackgroundRes = R.mipmap.qr_code_background_image,
    deviceProvisionFailedRes = R.mipmap.device_provision_failed,
    connectToRouterPicture = R.mipmap.connect_to_router_picture,
    userDefaultAvatarRes = R.mipmap.user_default_avatar,
    iconCompanyLogoRes = R.mipmap.icon_company_logo,
    appWallpaperPreviewRes = R.mipmap.app_wallpaper_preview_image_light,
    bluetoothScanningRes = R.raw.bluetooth_scanning_light,
    bluetoothScanningStaticRes = R.mipmap.bluetooth_scanning_static_light,
    appLoadingRes = R.mipmap.icon_loading_light,
    waterInfoDividerRes = R.mipmap.icon_water_info_divider,
    floatBtnCurveRes = R.mipmap.icon_float_curve,
    downloadPanelRes = R.mipmap.icon_home_upload_default,
    btScanningImageList = lightBluetoothScanningImageList
)

/**
 * Mirrors lightThemeImage field for field with the _dark resources. A field added to PWThemeImage
 * needs a value in both instances, or a default in its declaration, for both to compile.
 */
val darkThemeImage = PWThemeImage(
    centerFabIconRes = R.mipmap.icon_center_fab_dark,
    phoneOpenBluetoothRes = R.mipmap.phone_open_bluetooth_image_dark,
    nearbyPermissionIndicatorZHRes = R.mipmap.nearby_permission_indicator_image_zh_dark,
    nearbyPermissionIndicatorTWRes = R.mipmap.nearby_permission_indicator_image_tw_dark,
    nearbyPermissionIndicatorENRes = R.mipmap.nearby_permission_indicator_image_en_dark,
    noNetworkImageRes = R.mipmap.no_network_image_dark,
    qrCodeBackgroundRes = R.mipmap.qr_code_background_image_dark,
    deviceProvisionFailedRes = R.mipmap.device_provision_failed_dark,
    connectToRouterPicture = R.mipmap.connect_to_router_picture_dark,
    userDefaultAvatarRes = R.mipmap.user_default_avatar_dark,
    iconCompanyLogoRes = R.mipmap.icon_company_logo_dark,
    appWallpaperPreviewRes = R.mipmap.app_wallpaper_preview_image_dark,
    bluetoothScanningRes = R.raw.bluetooth_scanning_dark,
    bluetoothScanningStaticRes = R.mipmap.bluetooth_scanning_static_dark,
    appLoadingRes = R.mipmap.icon_loading_dark,
    waterInfoDividerRes = R.mipmap.icon_water_info_divider_dark,
    floatBtnCurveRes = R.mipmap.icon_float_curve_dark,
    downloadPanelRes = R.mipmap.icon_home_upload_default_dark,
    btScanningImageList = darkBluetoothScanningImageList
)

/**
 * Light card borders are white: 1.5 dp for the VIP card and 1 dp for a normal bound card.
 */
val lightThemeBorderStroke = PWThemeBorderStroke(
    vipCardBorderStroke = BorderStroke(1.5f.dp, Color.White),
    normalBoundCardBorderStroke = BorderStroke(1f.dp, Color.White)
)

/**
 * In dark mode the VIP border is black with width 0 dp, which in Compose equals Dp.Hairline.
 * Normal bound cards keep a 1 dp border in color_12FFFFFF.
 */
val darkThemeBorderStroke = PWThemeBorderStroke(
    vipCardBorderStroke = BorderStroke(0f.dp, Color.Black),
    normalBoundCardBorderStroke = BorderStroke(1f.dp, color_12FFFFFF)
)

/**
 * Shadow settings per element in light mode. Each PWAppThemeShadow sets color, alpha and radius,
 * and any argument left out takes PWAppThemeShadow's default. Examples are borderRadius on the
 * navigation bar shadow and offsetY on the first two shadows.
 */
val lightThemeAppShadowCollection = PWAppThemeShadowCollection(
    bottomNavigationBarShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.08f,
        shadowRadius = 15.dp,
    ),
    bluetoothPermissionDialogShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.05f,
        shadowRadius = 0.dp,
        borderRadius = 2.dp
    ),
    filterExpiredStickerShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.05f,
        shadowRadius = 12.dp,
        borderRadius = 0.5f.dp,
        offsetY = 0.dp
    )
)

/**
 * Dark mode uses the same three shadows with higher alpha: the bottom bar rises from 0.08 to 0.2,
 * the dialog from 0.05 to 0.1 and the sticker from 0.05 to 0.2. The bottom bar radius also drops
 * from 15 dp to 10 dp, while the sticker keeps its 12 dp radius and 0 dp offsetY.
 */
val darkThemeAppShadowCollection = PWAppThemeShadowCollection(
    bottomNavigationBarShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.2f,
        shadowRadius = 10.dp,
    ),
    bluetoothPermissionDialogShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.1f,
        shadowRadius = 0.dp,
        borderRadius = 2.dp
    ),
    filterExpiredStickerShadow = PWAppThemeShadow(
        color = Color.Black,
        alpha = 0.2f,
        shadowRadius = 12.dp,
        borderRadius = 0.5f.dp,
        offsetY = 0.dp
    )
)

/**
 * Private, so code outside this file reaches it only through MaterialTheme.pwAppColors. Its
 * default, PWAppDarkColorPalette, is returned when no PWAppTheme is above the reader, while
 * localPWAppConfig defaults to the light config. Such reads therefore pair a dark palette with a
 * light config. A staticCompositionLocalOf does not track individual reads: providing a new value
 * recomposes the whole content under the provider.
 */
private val localPWAppColors: ProvidableCompositionLocal<PWAppColors> =
    staticCompositionLocalOf { PWAppDarkColorPalette }

/**
 * Public, unlike the color local, so callers read localPWAppConfig.current directly. Outside
 * PWAppTheme it yields lightPWAppConfig.
 */
val localPWAppConfig: ProvidableCompositionLocal<PWAppConfig> =
    staticCompositionLocalOf { lightPWAppConfig }

/**
 * Only displayLarge is set, at 24 sp, Medium weight, in PWFontFamily. Every other Material3 text
 * style keeps the library default, including its font family.
 */
val PWAppTypography = Typography(
    displayLarge = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = PWFontFamily
    )
)

/**
 * Root theme composable. The isDarkTheme flag selects one value each for colors, config, images,
 * border strokes, the bluetooth frame list and shadows. It provides these and an image request
 * builder through composition locals, then applies MaterialTheme with the same palette. Calling
 * PWAppTheme again inside content with the other flag overrides both layers for that subtree only.
 */
@Composable
fun PWAppTheme(
    isDarkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Each selection picks a prebuilt top-level instance by reference, so flipping isDarkTheme
    // swaps whole objects and rebuilds no theme value here. For example, isDarkTheme = true yields
    // PWAppDarkColorPalette, darkPWAppConfig, darkThemeImage and the dark strokes, list and
    // shadows.
    val pwColors = if (isDarkTheme) PWAppDarkColorPalette else PWAppLightColorPalette
    // This names the property darkPWAppConfig rather than calling the same-named function, so
    // every composition in a given mode provides the same PWAppConfig instance.
    val config = if (isDarkTheme) darkPWAppConfig else lightPWAppConfig
    val themeImage = if (isDarkTheme) darkThemeImage else lightThemeImage
    val themeBorderStroke = if (isDarkTheme) darkThemeBorderStroke else lightThemeBorderStroke
    // Chosen separately from themeImage, but for each mode it is the same list object that mode's
    // PWThemeImage received as btScanningImageList. Both locals therefore start from one list.
    val btScanningImageList =
        if (isDarkTheme) darkBluetoothScanningImageList else lightBluetoothScanningImageList
    // The shadow collection follows the same flag. Dark mode therefore gets the stronger alphas
    // set in darkThemeAppShadowCollection.
    val appThemeShadowCollection =
        if (isDarkTheme) darkThemeAppShadowCollection else lightThemeAppShadowCollection
    // A new builder is created from LocalContext.current whenever PWAppTheme recomposes. apply
    // returns the ImageRequest.Builder itself, so localImageRequest carries a builder with cache
    // policies set and no data, not a built ImageRequest.
    val imageRequest = ImageRequest.Builder(LocalContext.current).apply {
        // One ENABLED value is applied to all three Coil cache policies, so the three calls below
        // cannot drift apart.
        val cacheEnable = CachePolicy.ENABLED

        // With the memory cache enabled, requests from this builder may read decoded images from
        // Coil's in-memory cache and write them into it.
        memoryCachePolicy(cacheEnable)
        // ENABLED for the network policy lets Coil fetch from the network. With DISABLED, an image
        // not already cached could not be loaded.
        networkCachePolicy(cacheEnable)
        // Disk reads and writes are allowed too, so a fetched image can be served later without a
        // network call.
        diskCachePolicy(cacheEnable)
    }
    // Provides seven locals at once. MaterialTheme is nested inside, so its content sees these
    // values as well as Material's colorScheme and typography. Because the color and config locals
    // are static, changing isDarkTheme recomposes all of content, not only the readers of those
    // locals.
    CompositionLocalProvider(
        localPWAppColors provides pwColors,
        localPWAppConfig provides config,
        localThemeImage provides themeImage,
        localBtScanningImageList provides btScanningImageList,
        localThemeBorderStroke provides themeBorderStroke,
        localImageRequest provides imageRequest,
        localAppThemeShadowCollection provides appThemeShadowCollection
    ) {
        // colorScheme comes from the same palette object as localPWAppColors, so Material
        // components and pwAppColors readers stay in step. PWAppTypography.copy() with no
        // arguments yields a new Typography equal to the shared one.
        MaterialTheme(
            colorScheme = pwColors.material,
            typography = PWAppTypography.copy(),
            content = content
        )
    }
}

/**
 * 当前主题的相关配置
 */
fun darkPWAppConfig(isDarkTheme: Boolean = true): PWAppConfig = PWAppConfig(isDarkTheme)

/**
 * Both factories just forward their argument to PWAppConfig, so the name does not fix the mode:
 * lightPWAppConfig(true) builds a config with true, just like darkPWAppConfig(). Each call
 * constructs a new instance, unlike the darkPWAppConfig and lightPWAppConfig properties, which are
 * built once.
 */
fun lightPWAppConfig(isDarkTheme: Boolean = false): PWAppConfig = PWAppConfig(isDarkTheme)

/**
 * Extension on the MaterialTheme object, read inside composables as MaterialTheme.pwAppColors next
 * to Material's own colorScheme.
 */
val MaterialTheme.pwAppColors: PWAppColors
    @Composable
    @ReadOnlyComposable
    get() = localPWAppColors.current
