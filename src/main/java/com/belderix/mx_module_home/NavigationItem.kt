/*
 * Defines the fixed bottom-bar tabs as singleton subclasses of a sealed class. Each tab pairs
 * selected and unselected icon file names, a name and route string, light and dark animation frame
 * lists, and the screen destination it opens. Because every tab is an object, isSelected, route
 * and isAnimation are mutable state shared by every holder of that tab. displayDrawableRes reads
 * isSelected to choose the icon, so a selection change has to update that flag on the objects
 * themselves.
 */
package com.belderix.mx_module_home

import com.jalrano.philipswater.pw_lib_basecompose.tabFilterDarkImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabFilterImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabHomeDarkImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabHomeImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabMineDarkImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabMineImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabShopDarkImageResList
import com.jalrano.philipswater.pw_lib_basecompose.tabShopImageResList
import com.belderix.mx_module_home.compose.destinations.DirectionDestination
import com.belderix.mx_module_home.compose.destinations.FiltersScreenDestination
import com.belderix.mx_module_home.compose.destinations.HomeScreenDestination
import com.belderix.mx_module_home.compose.destinations.MineScreenDestination
import com.belderix.mx_module_home.compose.destinations.ShopScreenDestination

/**
 * The positional order is selected icon, unselected icon, name, then isSelected. Only Home passes
 * true, so it is the one tab that starts selected.
 */
sealed class NavigationItem(
    val iconSelectedRes: String,
    val iconUnselectedRes: String,
    val name: String,
    var isSelected: Boolean = false,
    var route: String = "",
    var isAnimation: Boolean = false,
    val imgAnimationList: List<Int> = mutableListOf(),
    val imgAnimationDarkList: List<Int> = mutableListOf(),
    val direction: DirectionDestination,
) {

    /**
     * 返回当前应该显示的图标资源。
     */
    fun displayDrawableRes(): String {
        // Example: Home starts with isSelected true and returns icon_home_selected.svg until the
        // flag is cleared.
        return if (isSelected) {
            iconSelectedRes
        } else {
            iconUnselectedRes
        }
    }

    /**
     * Uses the same icon for both states. It shares the filter animation frames and
     * FiltersScreenDestination with Filter, so both tabs open the same screen.
     */
    object CurvedShape : NavigationItem(
        "icon_center_fab.svg",
        "icon_center_fab.svg",
        "curvedshape",
        route = "curvedshape",
        imgAnimationList = tabFilterImageResList,
        imgAnimationDarkList = tabFilterDarkImageResList,
        direction = FiltersScreenDestination,
    )

    object Home : NavigationItem(
        "icon_home_selected.svg",
        "icon_home_unselected.svg",
        "home",
        true,
        route = "home",
        imgAnimationList = tabHomeImageResList,
        imgAnimationDarkList = tabHomeDarkImageResList,
        direction = HomeScreenDestination,
    )

    object Shop : NavigationItem(
        "icon_home_shop_selected.svg",
        "icon_home_shop_unselected.svg",
        "shop",
        route = "shop",
        imgAnimationList = tabShopImageResList,
        imgAnimationDarkList = tabShopDarkImageResList,
        direction = ShopScreenDestination,
    )

    object Filter : NavigationItem(
        "icon_home_filter_selected.svg",
        "icon_home_filter_unselected.svg",
        "filter",
        route = "filter",
        imgAnimationList = tabFilterImageResList,
        imgAnimationDarkList = tabFilterDarkImageResList,
        direction = FiltersScreenDestination,
    )

    object Mine : NavigationItem(
        "icon_home_mine_selected.svg",
        "icon_home_mine_unselected.svg",
        "mine",
        route = "mine",
        imgAnimationList = tabMineImageResList,
        imgAnimationDarkList = tabMineDarkImageResList,
        direction = MineScreenDestination,
    )
}
