/*
 * Declares the single root navigation graph, which opens on the help document list screen and also
 * reaches the detail screen.
 */
package com.jalrano.philipswater.pw_lib_webview

import com.jalrano.philipswater.pw_lib_webview.destinations.HelpDocDetailScreenDestination
import com.jalrano.philipswater.pw_lib_webview.destinations.HelpDocListScreenDestination

object NavGraphs {

    public val root: NavGraph = NavGraph(
        route = "root",
        startRoute = HelpDocListScreenDestination,
        destinations = listOf(
            HelpDocDetailScreenDestination,
            HelpDocListScreenDestination
        )
    )
}
