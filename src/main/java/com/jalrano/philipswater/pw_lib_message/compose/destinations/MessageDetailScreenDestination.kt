/*
 * Registers a screen that needs one message argument. The route carries the message as a path
 * segment, and Content reads it back from navArgs. Content then passes the message, the navigator
 * and a required MessageSystemVM to MessageDetailScreen. invoke builds a Direction by serializing
 * the message with deviceMessageBeanNavType, and both argsFrom overloads decode it under the key
 * "deviceMessage". The route placeholder, argument name and keys must therefore stay identical.
 */
package com.jalrano.philipswater.pw_lib_message.compose.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.jalrano.philipswater.pw_lib_message.compose.MessageDetailScreen
import com.jalrano.philipswater.pw_lib_message.compose.navtype.deviceMessageBeanNavType
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MessageDetailScreenDestination : TypedDestination<MessageDetailScreenDestination.NavArgs> {
  
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "message_detail_screen"
  
  /**
   * The placeholder name must match the navArgument name and the keys read in argsFrom.
   */
  override val route: String = "$baseRoute/{deviceMessage}"
  
  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val dependenciesContainerBuilder = buildDependencies()
    MessageDetailScreen(
      navArgs.deviceMessage,
      
      destinationsNavigator,
       
      dependenciesContainerBuilder.require<com.jalrano.philipswater.pw_lib_message.MessageSystemVM>() 
    )
    
  }
  
  override val arguments: List<NamedNavArgument>
    get() {
      return listOf(
          navArgument("deviceMessage"){
  type = deviceMessageBeanNavType
  
}
        )
    }
  
  
  data class NavArgs(
    val deviceMessage: DeviceMessageBean,
  ) 
  
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.deviceMessage)

  /**
   * The serialized message fills the {deviceMessage} placeholder, and the nav type decodes it
   * again on arrival.
   */
  fun invoke(
    deviceMessage: DeviceMessageBean,
  ): Direction = Direction("$baseRoute/${deviceMessageBeanNavType.serializeValue(deviceMessage)}")

  override fun argsFrom(bundle: Bundle?): NavArgs {
  
  
  val key = "deviceMessage"
  /**
   * A null result throws, since the argument is mandatory and has no default.
   */
  val deviceMessageArg = deviceMessageBeanNavType.safeGet(bundle,key) 
  ?: throw RuntimeException("'deviceMessage' argument is mandatory, but was not present!")
  
  
  return NavArgs(
    deviceMessage = deviceMessageArg,
  )
  }

   /**
    * Same decoding as the Bundle overload, read from a SavedStateHandle.
    */
   override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
  deviceMessage = deviceMessageBeanNavType.get(savedStateHandle,"deviceMessage") ?: throw RuntimeException("'deviceMessage' argument is mandatory, but was not present!") ,
  ) 
  
  
    }
