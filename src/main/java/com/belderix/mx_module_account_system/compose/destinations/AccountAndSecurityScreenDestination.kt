/*
 * Defines the account and security screen as a navigation destination with no arguments, so its
 * route is just the fixed base route; its content builds the scope's dependencies and hands the
 * navigator and the account view model to the screen.
 */
package com.belderix.mx_module_account_system.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.belderix.mx_module_account_system.AccountSystemViewModel
import com.belderix.mx_module_account_system.compose.AccountAndSecurityScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object AccountAndSecurityScreenDestination : DirectionDestination {

  /**
   * Returning the object itself lets callers navigate with AccountAndSecurityScreenDestination()
   * like destinations that take arguments.
   */
  public operator fun invoke(): Direction = this

  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  public override val baseRoute: String = "account_and_security_screen"

  public override val route: String = baseRoute

  @Composable
  public override fun DestinationScope<Unit>.Content() {
    val container = buildDependencies()

    AccountAndSecurityScreen(destinationsNavigator, container.require<AccountSystemViewModel>())
  }
}
