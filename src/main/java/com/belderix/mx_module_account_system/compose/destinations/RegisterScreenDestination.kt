/*
 * Describes the navigation destination for RegisterScreen, which takes one optional ThirdLoginReq.
 * The invoke methods turn the request into a Direction by appending its serialized form to
 * baseRoute. Both argsFrom methods read it back from a Bundle or a SavedStateHandle. Writing and
 * reading both go through thirdLoginReqNavType, so they use the same format. Content takes the
 * request from navArgs and passes it, with the navigator and an AccountSystemViewModel, to
 * RegisterScreen.
 */
package com.belderix.mx_module_account_system.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.RegisterScreen
import com.belderix.mx_module_account_system.compose.navtype.thirdLoginReqNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * generated route for [com.belderix.mx_module_account_system.compose.RegisterScreen]
 */
public object RegisterScreenDestination : TypedDestination<RegisterScreenDestination.NavArgs> {

    /**
     * The placeholder name must match the key used in arguments and in both argsFrom methods, or
     * the value is not found.
     */
    override val route: String = "register_screen?thirdLoginReq={thirdLoginReq}"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "register_screen"

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.thirdLoginReq)

    /**
     * A null request is still written into the query, as the nav type's null marker.
     */
    public operator fun invoke(thirdLoginReq: ThirdLoginReq?): Direction {
        return Direction(
            "${baseRoute}?thirdLoginReq=${thirdLoginReqNavType.serializeValue(thirdLoginReq)}"
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        thirdLoginReq = thirdLoginReqNavType.safeGet(bundle, "thirdLoginReq")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        thirdLoginReq = thirdLoginReqNavType[savedStateHandle, "thirdLoginReq"]
    )

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("thirdLoginReq") {
                    type = thirdLoginReqNavType
                    // Lets the route resolve when no request is given.
                    nullable = true
                },
            )
        }

    data class NavArgs(
        val thirdLoginReq: ThirdLoginReq?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        /**
         * The view model is taken from this container rather than created here.
         */
        val dependenciesContainer = buildDependencies()
        val thirdLoginReq = navArgs.thirdLoginReq
        RegisterScreen(
            navigator = destinationsNavigator,
            viewModel = dependenciesContainer.require<AccountSystemViewModel>(),
            thirdLoginReq = thirdLoginReq
        )
    }
}
