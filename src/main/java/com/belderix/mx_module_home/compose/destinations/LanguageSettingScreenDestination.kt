/*
 * Registers the language setting screen as a navigation destination under the fixed route
 * "language_setting_screen". Its Content renders LanguageSettingScreen with the scope's navigator
 * and a HomeViewModel taken from the destination's dependency container.
 */
package com.belderix.mx_module_home.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_home.HomeViewModel
import com.belderix.mx_module_home.compose.language.LanguageSettingScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LanguageSettingScreenDestination : DirectionDestination {

    /**
     * Returns the object itself, so callers can pass LanguageSettingScreenDestination() wherever a
     * Direction is expected.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "language_setting_screen"

    /**
     * The destination takes no navigation arguments, so the full route is just the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val rootDependenciesContainer: DestinationDependenciesContainer = buildDependencies()
        LanguageSettingScreen(
            destinationsNavigator,
            // The view model comes from the dependencies registered for this destination
            rootDependenciesContainer.require<HomeViewModel>(),
        )
    }
}
