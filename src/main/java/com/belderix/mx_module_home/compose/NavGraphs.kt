/*
 * Declares the module's single root navigation graph, listing the screen destinations it holds and
 * starting at the home screen. Because NavGraphs is an object, the graph is built on first access
 * and then shared. It has no nested graphs, so all fifteen destinations sit at one level and are
 * found by route through NavGraph.destinationsByRoute.
 */
package com.belderix.mx_module_home.compose

import com.belderix.mx_module_home.compose.destinations.AboutUsScreenDestination
import com.belderix.mx_module_home.compose.destinations.AppThemeScreenDestination
import com.belderix.mx_module_home.compose.destinations.AppWallpaperScreenDestination
import com.belderix.mx_module_home.compose.destinations.DisplaySettingScreenDestination
import com.belderix.mx_module_home.compose.destinations.FavoriteScreenDestination
import com.belderix.mx_module_home.compose.destinations.FeedbackScreenDestination
import com.belderix.mx_module_home.compose.destinations.FilterDetailScreenDestination
import com.belderix.mx_module_home.compose.destinations.FiltersScreenDestination
import com.belderix.mx_module_home.compose.destinations.HomeScreenDestination
import com.belderix.mx_module_home.compose.destinations.LanguageSettingScreenDestination
import com.belderix.mx_module_home.compose.destinations.MineScreenDestination
import com.belderix.mx_module_home.compose.destinations.OpenSourceScreenDestination
import com.belderix.mx_module_home.compose.destinations.SettingsScreenDestination
import com.belderix.mx_module_home.compose.destinations.ShopScreenDestination
import com.belderix.mx_module_home.compose.destinations.WallpaperSettingScreenDestination

object NavGraphs {

    /**
     * HomeScreenDestination appears both as startRoute and in the destinations list, so the start
     * route is also a key in destinationsByRoute.
     */
    val root = NavGraph(
        route = "root",
        startRoute = HomeScreenDestination,
        destinations = listOf(
            FavoriteScreenDestination,
            ShopScreenDestination,
            AboutUsScreenDestination,
            AppThemeScreenDestination,
            DisplaySettingScreenDestination,
            FeedbackScreenDestination,
            FilterDetailScreenDestination,
            FiltersScreenDestination,
            HomeScreenDestination,
            LanguageSettingScreenDestination,
            MineScreenDestination,
            OpenSourceScreenDestination,
            SettingsScreenDestination,
            AppWallpaperScreenDestination,
            WallpaperSettingScreenDestination


        )
    )
}
