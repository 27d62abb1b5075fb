/*
 * Describes the argument-free navigation destination for the help document list screen. Its route
 * is just the base route. Content builds the dependencies container, requires a HelpDocVM from it
 * and renders HelpDocListScreen with the navigator.
 */
package com.jalrano.philipswater.pw_lib_webview.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_webview.HelpDocListScreen
import com.jalrano.philipswater.pw_lib_webview.HelpDocVM
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HelpDocListScreenDestination : DirectionDestination {

    /**
     * The object itself serves as the Direction, since a route with no arguments has no values to
     * fill in.
     */
    public operator fun invoke(): Direction = this

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "help_doc_list_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
            val dependenciesContainerBuilder = buildDependencies()
            HelpDocListScreen(
            navigator = destinationsNavigator,
            helpDocVM = dependenciesContainerBuilder.require<HelpDocVM>(),
            )
    }
}
