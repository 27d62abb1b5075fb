/*
 * Shows a preview of one wallpaper and lets the user apply it. `WallpaperSettingContent` is
 * stateless: it draws the wallpaper image with a gradient over it, then a theme preview picture,
 * and reports taps through its two callbacks. `WallpaperSettingScreen` connects it to
 * `HomeViewModel`. The apply button sends the bean to `onNewWallpaperSet`. The view model's
 * `wallpaperUpdated` result flows back as `updateState`, and a result with code 0 navigates up.
 */
package com.belderix.mx_module_home.compose.wallpaper

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWThemeVariantButton
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.topRoundedCornerShape22
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.mockdata.pwWallpaperBeanA
import com.belderix.mx_lib_http.NetworkBasicResult
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Log tag, used only by the image-URL lambda below.
 */
private const val TAG = "WallpaperSettingScreen"

@Composable
@Preview
fun PreviewWallpaperSettingContent() {
    // Renders with the mock bean and no-op callbacks, so the back and apply taps do nothing in the
    // preview.
    WallpaperSettingContent(pwWallpaperBeanA, {}, {})
}

@Composable
fun WallpaperSettingContent(
    wallpaper: PWWallpaperBean,
    onApplyNewWallPaper: (PWWallpaperBean) -> Unit,
    onBackClick: () -> Unit
) {
    // Remembered so that recomposition keeps the same host state; nothing here reassigns it, it is
    // only handed to the scaffold.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }
    PWActionBarScaffold(
        title = wallpaper.wallPaperName.getNameImpl(),
        onBack = onBackClick,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = MaterialTheme.colorScheme.background,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The 76dp bottom padding is slightly more than the action button's 48dp height
                // plus its 24dp bottom padding (72dp).
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 76.dp)
                        .background(
                            color = MaterialTheme.colorScheme.background,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The colour collection is spread into vararg `verticalGradient`, which spaces
                    // the colours evenly from top to bottom.
                    val toBottomGradientColors = MaterialTheme.pwAppColors.wallpaperColorGradient
                    val toBottomGradientBrush =
                        Brush.verticalGradient(*toBottomGradientColors)
                    // Starts at zero, so the gradient box has no height on the first frame. Once
                    // the image is laid out, `onGloballyPositioned` stores its size and
                    // recomposition gives the gradient its real height. For example, an image
                    // 300px tall at density 2.0 is 150dp, so the gradient becomes 300dp.
                    var sizeImage by remember { mutableStateOf(IntSize.Zero) }

                    //image
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {

                        // `onGloballyPositioned` comes after the 34dp horizontal and 10dp top
                        // padding, so the reported size excludes those insets. `loadImageUrl`
                        // calls `getImplImageSize()` twice: once for the log and once for the
                        // value it returns.
                        PWAsyncImage(
                            modifier = Modifier
                                .padding(horizontal = 34.dp)
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .clip(topRoundedCornerShape22)
                                .onGloballyPositioned {
                                    // Writing state from a layout callback causes another
                                    // recomposition, but only when the size actually changes.
                                    sizeImage = it.size
                                }
                                .background(
                                    color = Color.Transparent,
                                    shape = topRoundedCornerShape22
                                ),
                            scale = ContentScale.FillWidth,
                            loadImageUrl = {
                                Log.d(
                                    TAG,
                                    "WallpaperSettingContent: implImageSize = ${wallpaper.imageBySize.getImplImageSize()}"
                                )
                                wallpaper.imageBySize.getImplImageSize()
                            }
                        )

                        //gradient: twice the height of the image
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(with(LocalDensity.current) { sizeImage.height.toDp() } * 2)
                                .background(toBottomGradientBrush)
                        )
                    }

                    // `zIndex(0.9f)` draws this picture above its sibling image box, which keeps
                    // the default z-index of 0. `FillBounds` stretches the picture to the padded
                    // full width and height without keeping its aspect ratio.
                    val wallpaperBackgroundRes = PWAppTheme.themeImage.appWallpaperPreviewRes
                    PWAsyncImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .fillMaxHeight()
                            .zIndex(0.9f),
                        scale = ContentScale.FillBounds,
                        loadImageUrl = { wallpaperBackgroundRes })

                }

            }

        },
        snackbarHostState = snackbarHostState,
        actionBar = {

            PWThemeVariantButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
                    .height(48.dp)
                    .padding(start = 20.dp, end = 20.dp)
                    .coloredShadow()
                    .clip(roundedCornerShape12),
                btnText = stringResource(id = R.string.wallpaper_apply),
                onBtnClick = { onApplyNewWallPaper(wallpaper) })

        })
}

/**
 * Owns navigation and view-model wiring, so the content composable stays free of both.
 */
@Composable
fun WallpaperSettingScreen(
    destinationsNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel,
    wallpaper: PWWallpaperBean
) {

    // Holds a freshly built `NetworkBasicResult` until the flow emits. Each later emission
    // replaces it and recomposes this screen.
    val updateState by homeViewModel.wallpaperUpdated.collectAsState(initial = NetworkBasicResult())

    // leave the screen once the wallpaper update succeeded
    LaunchedEffect(updateState) {
        // The effect is keyed on the result, so it runs again only when a result differs from the
        // previous one by equality. Only code 0 leaves the screen; any other code keeps the user
        // here.
        if (updateState.code == 0) {
            destinationsNavigator.navigateUp()
        }
    }

    WallpaperSettingContent(
        wallpaper,
        onApplyNewWallPaper = { homeViewModel.onNewWallpaperSet(it) },
        onBackClick = {
            destinationsNavigator.navigateUp()
        }
    )
}
