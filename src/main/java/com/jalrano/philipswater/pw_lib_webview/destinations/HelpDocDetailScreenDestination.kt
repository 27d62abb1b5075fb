/*
 * Describes the navigation destination for the help document detail screen, which takes one
 * PWAppHelpDocBean argument. The invoke methods encode that bean into a route string. On arrival,
 * argsFrom decodes it back from a Bundle or a SavedStateHandle. Content then passes it, along with
 * the navigator and a required HelpDocVM, to HelpDocDetailScreen.
 */
package com.jalrano.philipswater.pw_lib_webview.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.jalrano.philipswater.pw_lib_webview.HelpDocDetailScreen
import com.jalrano.philipswater.pw_lib_webview.HelpDocVM
import com.jalrano.philipswater.pw_lib_webview.navtype.pWAppHelpDocBeanNavType
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object HelpDocDetailScreenDestination : TypedDestination<HelpDocDetailScreenDestination.NavArgs> {
    public data class NavArgs(
        val appHelpDoc: PWAppHelpDocBean,
    )

    /**
     * Builds the route by appending the serialized bean as a single segment after baseRoute, so
     * the result matches the route pattern with its appHelpDoc placeholder filled in.
     */
    public operator fun invoke(appHelpDoc: PWAppHelpDocBean): Direction =
            Direction(baseRoute + "/" + pWAppHelpDocBeanNavType.serializeValue(appHelpDoc))

    public override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.appHelpDoc)

    public override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("appHelpDoc") {
            type = pWAppHelpDocBeanNavType
        }
            )

    /**
     * If the argument is missing or null, this throws rather than returning NavArgs without a
     * document, and the SavedStateHandle overload below behaves the same way.
     */
    public override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
                appHelpDoc = pWAppHelpDocBeanNavType.safeGet(bundle,"appHelpDoc")
                        ?: throw RuntimeException("'appHelpDoc' argument is mandatory, but was not present!")
                )
    }

    public override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
                appHelpDoc = pWAppHelpDocBeanNavType.get(savedStateHandle,"appHelpDoc")
                        ?: throw RuntimeException("'appHelpDoc' argument is mandatory, but was not present!")
                )
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "help_doc_detail_screen"

    override val route: String = "$baseRoute/{appHelpDoc}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
            val dependenciesContainerBuilder = buildDependencies()
            val (appHelpDoc) = navArgs
            HelpDocDetailScreen(
            navigator = destinationsNavigator,
            helpDocVM = dependenciesContainerBuilder.require<HelpDocVM>(),
                    appHelpDoc = appHelpDoc,
            )
    }
}
