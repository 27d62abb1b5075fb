/*
 * Shows the app's wallpapers as a three-column grid and sends a tapped wallpaper to the wallpaper
 * settings destination. The stateful entry collects the view model's wallpaper state and asks it
 * once to load the app wallpapers. The stateless content only reads that State and reports item
 * taps and back presses through callbacks, which lets the preview drive it with fake data and no
 * view model.
 */
package com.belderix.mx_module_home.compose.wallpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.mockdata.fakeWallpaperList
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.WallpaperUiState
import com.belderix.mx_module_home.compose.destinations.WallpaperSettingScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private const val TAG = "AppWallpaperScreen"

@Composable
fun AppWallpaperScreen(
    deviceNavigator: DestinationsNavigator,
    homeViewModel: HomeViewModel
) {
    // Until the flow emits, the grid renders whatever a default WallpaperUiState holds.
    val wallpaperUiState = homeViewModel.wallpaperUiState.collectAsState(WallpaperUiState())
    // The Unit key runs the load once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        homeViewModel.getAppWallpapers()
    }
    // The tapped bean is passed whole as the destination argument, and back simply pops this
    // screen.
    AppWallpaperScreenContent(
        wallpaperUiState = wallpaperUiState,
        onApplyWallpaper = {
            deviceNavigator.navigate(WallpaperSettingScreenDestination(it))
        },
        onBackClick = {
            deviceNavigator.navigateUp()
        }
    )
}

@Composable
fun AppWallpaperScreenContent(
    wallpaperUiState: State<WallpaperUiState>,
    onApplyWallpaper: (PWWallpaperBean) -> Unit,
    onBackClick: () -> Unit
) {
    // Remembering the host state keeps one instance across recompositions; nothing in this file
    // posts a snackbar to it.
    val snackbarHostState = remember {
        mutableStateOf(SnackbarHostState())
    }
    // The grid pads 17 dp on start, top and end, with zero bottom padding, and spaces items 16 dp
    // vertically and 10 dp horizontally.
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState.value,
        title = stringResource(R.string.wallpaper_title),
        onBack = onBackClick,
        content = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                contentPadding = PaddingValues(17.dp, 17.dp, 17.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Reading the State value inside the grid builder means a newly emitted list
                // refills the grid.
                val wallpaperList = wallpaperUiState.value.wallpaperList
                // Item ids serve as keys, so they must be unique within the list, or the lazy grid
                // will fail.
                items(
                    count = wallpaperList.size,
                    key = {
                        wallpaperList[it].id
                    }
                ) { index ->
                    val wallpaperBean = wallpaperList[index]
                    // Keying remember on isSelected resets the item's local flag whenever the
                    // bean's flag changes, for example from false to true after a reload;
                    // otherwise the item keeps its current value.
                    val isUsing =
                        remember(wallpaperBean.isSelected) { mutableStateOf(wallpaperBean.isSelected) }
                    WallpaperItemLayout(
                        modifier = Modifier.wrapContentSize(),
                        isSelected = isUsing,
                        wallpaper = wallpaperBean,
                        onItemClick = onApplyWallpaper
                    )
                }
            }
        }
    )
}

@Composable
@Preview
fun PreviewAppWallpaperScreenContent() {
    // The fake list is wrapped in a remembered State so the content renders without a view model.
    AppWallpaperScreenContent(
        remember { mutableStateOf(WallpaperUiState(fakeWallpaperList.toMutableStateList())) },
        onApplyWallpaper = {},
        onBackClick = {},
    )
}
