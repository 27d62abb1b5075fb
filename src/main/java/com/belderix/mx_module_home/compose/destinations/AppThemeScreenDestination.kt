/*
 * Registers the app-theme screen as a navigation destination with no arguments. Content builds the
 * dependency container, then gives AppThemeScreen the navigator and the HomeViewModel from that
 * container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.apptheme.AppThemeScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AppThemeScreenDestination : DirectionDestination {
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "app_theme_screen"

    /**
     * The route has no argument segments, so it equals baseRoute.
     */
    override val route: String = baseRoute

    /**
     * Calling the object yields itself as the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        AppThemeScreen(
            destinationsNavigator,
            dependencyContainer.require<HomeViewModel>()
        )
    }
}
