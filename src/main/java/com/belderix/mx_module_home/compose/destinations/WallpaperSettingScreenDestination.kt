/*
 * Defines the wallpaper settings destination, whose route carries one mandatory PWWallpaperBean
 * argument. Building a Direction serializes the bean into the route path with
 * pWWallpaperBeanNavType. The same nav type is declared for the "wallpaper" argument, so
 * navigation can read the bean back. On display, the arguments are rebuilt as NavArgs and passed
 * with a HomeViewModel to WallpaperSettingScreen.
 */
package com.belderix.mx_module_home.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.navtype.pWWallpaperBeanNavType
import com.belderix.mx_module_home.compose.wallpaper.WallpaperSettingScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WallpaperSettingScreenDestination : TypedDestination<WallpaperSettingScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(wallpaper)
    }

    operator fun invoke(
        wallpaper: PWWallpaperBean,
    ): Direction {
        // The serialized bean fills the {wallpaper} placeholder of route, so what serializeValue
        // produces is what the declared nav type later parses.
        return Direction(
            baseRoute + "/" + pWWallpaperBeanNavType.serializeValue(wallpaper)
        )
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "wallpaper_setting_screen"

    override val route: String = "$baseRoute/{wallpaper}"

    /**
     * The argument name has to match the {wallpaper} placeholder in route and the key read in both
     * argsFrom overloads.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("wallpaper") {
                type = pWWallpaperBeanNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (wallpaper) = navArgs
        WallpaperSettingScreen(
            destinationsNavigator = destinationsNavigator,
            homeViewModel = dependencyContainer.require<HomeViewModel>(),
            wallpaper = wallpaper
        )
    }

    /**
     * Both argsFrom overloads throw when the bean is absent, because NavArgs offers no nullable or
     * default wallpaper.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            wallpaper = pWWallpaperBeanNavType.safeGet(bundle, "wallpaper")
                ?: throw RuntimeException("'wallpaper' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            wallpaper = pWWallpaperBeanNavType.get(savedStateHandle, "wallpaper")
                ?: throw RuntimeException("'wallpaper' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val wallpaper: PWWallpaperBean,
    )
}
