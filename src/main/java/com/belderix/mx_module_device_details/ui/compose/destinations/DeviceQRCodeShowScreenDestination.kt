/*
 * Registers the device QR code screen as a navigation destination that carries one mandatory
 * string, "type", as a route path segment. invoke writes the value into the route, and argsFrom
 * reads it back from a Bundle or a SavedStateHandle. Content then passes the navigator, activity,
 * type and shared view model to the screen.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.DeviceQRCodeShowScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeviceQRCodeShowScreenDestination : TypedDestination<DeviceQRCodeShowScreenDestination.NavArgs> {

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "device_q_r_code_show_screen"

    /**
     * The "{type}" placeholder must use the same name as arguments, both argsFrom overloads and
     * invoke, or the value is not found.
     */
    override val route: String = "$baseRoute/{type}"

    data class NavArgs(
        val type: String,
    )

    /**
     * A missing type throws a RuntimeException instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            type = DestinationsStringNavType.safeGet(bundle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            type = DestinationsStringNavType.get(savedStateHandle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                type = DestinationsStringNavType
            },
        )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(type = navArgs.type)

    operator fun invoke(type: String): Direction {
        // For example, type "wifi" gives "device_q_r_code_show_screen/wifi" once the string-type
        // serializer converts the value.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("type", type)}")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (type) = navArgs
        val destinationsNavigator = destinationsNavigator
        DeviceQRCodeShowScreen(
            destinationsNavigator,
            dependenciesContainer.require<AppCompatActivity>(),
            type,
            dependenciesContainer.require<DeviceDetailViewModel>(),
        )
    }
}
