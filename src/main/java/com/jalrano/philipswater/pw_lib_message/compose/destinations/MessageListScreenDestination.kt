/*
 * Registers the message list screen, which takes no arguments. Its route is just the base route,
 * and invoke returns the object itself as the Direction. Content passes the navigator and a
 * required MessageSystemVM from the dependency container to MessageListScreen.
 */
package com.jalrano.philipswater.pw_lib_message.compose.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.jalrano.philipswater.pw_lib_message.compose.MessageListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MessageListScreenDestination : DirectionDestination {
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "message_list_screen"
  
  override val route: String = baseRoute
  
  fun invoke(): Direction = this
  
  @Composable
  override fun DestinationScope<Unit>.Content() {
    val dependenciesContainerBuilder = buildDependencies()
    MessageListScreen(
      destinationsNavigator,
       
      dependenciesContainerBuilder.require<com.jalrano.philipswater.pw_lib_message.MessageSystemVM>() 
    )
    
  }
  
  
  
  
  
}
