/*
 * Defines the navigation destination for the device room screen, which needs one string argument,
 * deviceId. invoke builds a Direction from the id, and argsFrom reads the id back into NavArgs.
 * Content passes the id and a DeviceDetailViewModel to DeviceRoomScreen.
 */
package com.belderix.mx_module_device_details.ui.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_module_device_details.ui.DeviceDetailViewModel
import com.belderix.mx_module_device_details.ui.compose.DeviceRoomScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DeviceRoomScreenDestination :
    TypedDestination<DeviceRoomScreenDestination.NavArgs> {
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "device_room_screen"

    /**
     * The {deviceId} placeholder must use the same key as arguments, invoke and both argsFrom
     * methods, or the argument will not be found.
     */
    override val route: String = "$baseRoute/{deviceId}"

    data class NavArgs(val deviceId: String)

    /**
     * Serializes the id with the same nav type declared in arguments, so argsFrom can parse back
     * what is appended after baseRoute and the slash.
     */
    public operator fun invoke(deviceId: String): Direction =
        Direction("$baseRoute/${DestinationsStringNavType.serializeValue("deviceId", deviceId)}")

    /**
     * A missing deviceId throws instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val deviceId: String = DestinationsStringNavType.safeGet(bundle, "deviceId")
                ?: throw RuntimeException("'deviceId' argument is mandatory, but was not present!")

        return NavArgs(deviceId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val deviceId: String = DestinationsStringNavType.get(savedStateHandle, "deviceId")
                ?: throw RuntimeException("'deviceId' argument is mandatory, but was not present!")

        return NavArgs(deviceId)
    }

    /**
     * Maps a NavArgs back to the Direction the string overload builds.
     */
    override fun invoke(navArgs: NavArgs): Direction = this(
        deviceId = navArgs.deviceId,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The view model comes from the destination's dependency container and is not built here.
        val dependency_1 = buildDependencies().require<DeviceDetailViewModel>()
        DeviceRoomScreen(deviceId = navArgs.deviceId, navigator = destinationsNavigator, deviceDetailViewModel= dependency_1)
    }

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("deviceId") {
            type = DestinationsStringNavType
        }
    )
}
