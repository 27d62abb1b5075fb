/*
 * Declares the single root navigation graph, which opens on the message list screen and also holds
 * the message detail screen as a destination.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import com.jalrano.philipswater.pw_lib_message.compose.destinations.MessageDetailScreenDestination
import com.jalrano.philipswater.pw_lib_message.compose.destinations.MessageListScreenDestination

object NavGraphs {

    val root = NavGraph(
        route = "root", 
        startRoute = MessageListScreenDestination,
        destinations = listOf(
            MessageDetailScreenDestination,
            MessageListScreenDestination,
        )
    )
}
