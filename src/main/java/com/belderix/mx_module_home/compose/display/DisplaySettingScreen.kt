/*
 * Builds the display-settings page. A screen entry point collects the app-setting state from the
 * view model and passes it to a private content composable. That composable lays out a dark-mode
 * bar, a wallpaper bar and the home device style picker inside an action-bar scaffold. Tapping a
 * bar sends the key "theme" or "wallpaper" up to the screen, which turns the key into navigation,
 * and back pops the stack. The style picker keeps the chosen style key in local Compose state
 * seeded from DataStoreUtils, and each choice writes to both that state and DataStoreUtils.
 */
package com.belderix.mx_module_home.compose.display

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.DashLine
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSettingsFunctionBar
import com.jalrano.philipswater.pw_lib_basecompose.PWStyleCheckBox
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_0D000000
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWThemeConfig
import com.belderix.mx_module_home.AppSettingUiState
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.compose.destinations.AppThemeScreenDestination
import com.belderix.mx_module_home.compose.destinations.AppWallpaperScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "DisplaySettingScreen"

/**
 * @description 设备显示样式布局
 */
@Composable
@Preview
fun DeviceShowStyle() {

    // Seeded from DataStoreUtils only when the composable first enters composition, because
    // remember has no key. A style stored elsewhere afterwards is not reflected until this
    // composable leaves and re-enters composition.
    var styleChecked by remember {
        mutableStateOf(DataStoreUtils.getDisplayStyle())
    }

    PWColumn(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Center
    ) {
        PWText(
            modifier = Modifier.fillMaxWidth().padding(start = 17.dp, top = 19.dp),
            text = stringResource(id = R.string.home_style),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                lineHeight = 22.4.sp
            ),
            alignment = Alignment.CenterStart
        )

        // The first column is checked when the stored key is "display_style_grid" and the second
        // when it is "display_style_column". If the stored value matches neither key, both boxes
        // show unchecked until the user picks one. The two weight(1f) columns share whatever width
        // is left after the fixed 17dp + 1dp + 17dp divider group.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 11.dp, bottom = 20.dp)
                .wrapContentHeight().padding(startEndPaddingValues17),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // for normal style item
            DeviceShowStyleColumn(
                modifier = Modifier.weight(1f),
                isChecked = "display_style_grid" == styleChecked,
                styleName = stringResource(id = R.string.home_style_a),
                loadImageRes = R.mipmap.device_style_normal_picture,
                onStyleChange = {
                    styleChecked = "display_style_grid"
                    DataStoreUtils.setDisplayStyle("display_style_grid")
                }
            )

            // for line
            Spacer(modifier = Modifier.width(17.dp))
            // The 60dp top padding makes the divider start below the row's top edge, so it only
            // runs alongside the lower part of the two style columns.
            DashLine(
                modifier = Modifier.padding(top = 60.dp).height(120.dp).width(1.dp),
                color = MaterialTheme.colorScheme.surface
            )
            Spacer(modifier = Modifier.width(17.dp))

            // for wider style item
            DeviceShowStyleColumn(
                modifier = Modifier.weight(1f),
                isChecked = "display_style_column" == styleChecked,
                styleName = stringResource(id = R.string.home_style_b),
                loadImageRes = R.mipmap.device_style_wider_picture,
                onStyleChange = {
                    styleChecked = "display_style_column"
                    DataStoreUtils.setDisplayStyle("display_style_column")
                }
            )
        }
    }
}

/**
 * @description 首页设备样式一列
 */
@Composable
fun DeviceShowStyleColumn(
    modifier: Modifier,
    isChecked: Boolean,
    styleName: String,
    loadImageRes: Int,
    onStyleChange: () -> Unit
) {
    // The caller's modifier is applied here so that the Row's weight(1f) sizes this column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // device style picture
        PWAsyncImage(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            scale = ContentScale.FillWidth,
            loadImageUrl = {
                loadImageRes
            }
        )

        // The 13dp gap separates the preview image from the style name, and the 11dp gap below
        // separates the name from the checkbox row.
        Spacer(modifier = Modifier.height(13.dp))

        // device style name
        PWText(
            modifier = Modifier.fillMaxWidth(),
            text = styleName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666ToCCCCCC,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
            ),
            alignment = Alignment.CenterStart
        )

        Spacer(modifier = Modifier.height(11.dp))

        // size(21.dp) after fillMaxWidth cannot override the width constraint that fillMaxWidth
        // already fixed, so the box stays full-width and 21dp tall. Because of this, the checkbox
        // is centred horizontally under the picture.
        Box(
            modifier = Modifier.fillMaxWidth().size(21.dp),
            contentAlignment = Alignment.Center
        ) {
            // device style check
            PWStyleCheckBox(
                modifier = Modifier.size(21.dp),
                checked = isChecked,
                checkedSvgFileName = "icon_style_checked.svg",
                uncheckedSvgFileName = "icon_style_unchecked.svg",
                onChecked = { onStyleChange() }
            )
        }
    }
}

/**
 * Draws the page from the given state; bar taps report "theme" or "wallpaper" through onItemClick
 * and leave navigation to the caller.
 */
@Composable
private fun DisplaySettingContent(
    appSettingUiState: AppSettingUiState, onItemClick: (String) -> Unit, onBackClick: () -> Unit
) {
    // state holder to maintain the state of the snack bar
    val snackBarStateHolder = remember {
        // Held in remember so the same SnackbarHostState instance is handed to the scaffold on
        // every recomposition.
        mutableStateOf(SnackbarHostState())
    }

    // The theme label is read from DataStoreUtils on each composition, not from appSettingUiState,
    // and compared against the enum constant names. For example, a stored "DARK" picks have_open
    // and "LIGHT" picks have_close. Any other value, including none matching, picks
    // app_theme_follow_system.
    val darkThemeDesc = when (DataStoreUtils.getAppTheme()) {
        PWThemeConfig.DARK.name -> {
            stringResource(id = R.string.have_open)
        }

        PWThemeConfig.LIGHT.name -> {
            stringResource(id = R.string.have_close)
        }

        else -> {
            stringResource(id = R.string.app_theme_follow_system)
        }
    }

    // page scaffold with action bar
    PWActionBarScaffold(snackbarHostState = snackBarStateHolder.value,

        title = stringResource(id = R.string.show_style_settings),

        onBack = onBackClick,

        onAction = {},

        content = {
            val barModifier = Modifier.fillMaxWidth().height(60.dp)
                .coloredShadow(color = color_0D000000, borderRadius = 12.dp, shadowRadius = 5.dp)
                .clip(roundedCornerShape12)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
            val columnModifier = Modifier.fillMaxWidth().wrapContentHeight()
                .padding(startEndPaddingValues17)
                .background(MaterialTheme.colorScheme.background)

            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 17dp gap comes before each block; the bars share barModifier, so both get the
                // same 60dp height, shadow and 12dp rounded clip.
                Spacer(modifier = Modifier.height(17.dp))
                
                // 暗色模式功能条
                PWSettingsFunctionBar(
                    modifier = barModifier,
                    functionName = stringResource(id = R.string.dark_mode),
                    infoText = darkThemeDesc,
                    onItemClick = { onItemClick("theme") })

                Spacer(modifier = Modifier.height(17.dp))
                
                // Each safe call yields null if its link is missing, so a null appSetting,
                // wallpaper, name map or name all end up as null here.
                val wallpaperName = appSettingUiState.appSetting?.appWallPaper?.nameByLanguage?.getNameImpl()

                // 壁纸设置功能条
                PWSettingsFunctionBar(
                    modifier = barModifier,
                    functionName = stringResource(id = R.string.wallpaper_title),
                    infoText = if (wallpaperName.isNullOrEmpty()) {
                        // Reached when wallpaperName is null or the empty string.
                        stringResource(id = R.string.default_wallpaper)
                    } else {
                        wallpaperName
                    },
                    onItemClick = { onItemClick("wallpaper") })

                Spacer(modifier = Modifier.height(17.dp))
                
                // 显示样式设置
                DeviceShowStyle()
            }
        }
    )
}

/**
 * Renders the content with a default-constructed AppSettingUiState and no-op callbacks, so taps
 * and back do nothing in the preview.
 */
@Composable
@Preview
fun DisplaySettingContentPreview() {
    DisplaySettingContent(appSettingUiState = AppSettingUiState(), onItemClick = {}, onBackClick = {})
}

/**
 * @description 显示样式设置页面
 */
@Composable
fun DisplaySettingScreen(navigator: DestinationsNavigator, homeViewModel: HomeViewModel) {
    // The AppSettingUiState() passed to collectAsState is shown until the view model's stream
    // supplies a value. After that, every new value recomposes the content.
    val state by homeViewModel.appSettingUiState.collectAsState(AppSettingUiState())
    // Only "theme" opens the theme screen; every other key, which in practice is "wallpaper",
    // opens the wallpaper screen.
    DisplaySettingContent(appSettingUiState = state, onItemClick = {
        if (it == "theme") {
            navigator.navigate(AppThemeScreenDestination)
        } else {
            navigator.navigate(AppWallpaperScreenDestination)
        }
    }, onBackClick = { navigator.popBackStack() })
}
