/*
 * Declares the product-detail destination, whose route carries one string argument, productId.
 * Callers build a Direction with invoke, which appends the serialized id to the base route. On
 * arrival argsFrom reads the id back from a Bundle or a SavedStateHandle. Content destructures it
 * and passes it, with the navigator and a DeviceLinkVM, to ProductDetailScreen.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.compose.ui.productlist.ProductDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ProductDetailScreenDestination : TypedDestination<ProductDetailScreenDestination.NavArgs> {

    /**
     * Unpacks NavArgs so both invoke forms build the route in one place.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(productId)
    }

    operator fun invoke(
        productId: String,
    ): Direction {
        // For productId 42 this gives product_detail_screen/42, filling the {productId} slot of
        // route.
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("productId", productId)
        )
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "product_detail_screen"

    /**
     * The "{productId}" placeholder must match the name in arguments and the key read in argsFrom;
     * renaming one alone breaks argument lookup.
     */
    override val route = "$baseRoute/{productId}"

    /**
     * A getter, so each read builds a fresh list; the single argument is typed as a string with no
     * default.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("productId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // navArgs comes from argsFrom, which throws rather than return a missing id, so productId
        // is non-null here.
        val (productId) = navArgs
        ProductDetailScreen(
            productId,
            destinationsNavigator,
            dependencyContainer.require<DeviceLinkVM>()
        )
    }

    /**
     * A missing productId is treated as a broken navigation call and throws instead of defaulting,
     * since the screen cannot render without it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "productId")
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!")
        )
    }

    /**
     * Same rule as the Bundle path: a missing id throws instead of defaulting.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "productId")
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!")
        )
    }

    /**
     * The one field lets Content destructure navArgs as (productId).
     */
    data class NavArgs(
        val productId: String,
    )
}
