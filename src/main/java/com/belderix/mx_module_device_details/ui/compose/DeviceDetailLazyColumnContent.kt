/*
 * Builds the bound-device detail list by adding items to a LazyListScope in a fixed order: name,
 * device info, sharing, unbind button, then an empty item. The constructor captures all data and
 * callbacks. Invoking the object with a scope emits the items, so it can be passed wherever
 * LazyColumn content is expected. The alias is read from a MutableState inside the item, so
 * changing it recomposes the name.
 */
package com.belderix.mx_module_device_details.ui.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.jalrano.philipswater.pw_lib_basecompose.PWBigButton
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_device_details.R
import com.belderix.mx_module_device_details.ui.DeviceDetailUiState

/**
 * Device details list layout, used for bound device details
 *
 */
class DeviceDetailLazyColumnContent(
  private val boundDevice: BoundedDeviceStatusBean,
  private val deviceAlias: MutableState<String?>,
  private val context: Context,
  private val onAvatarModify: () -> Unit,
  private val deviceDetailUiState: DeviceDetailUiState,
  private val onItemClick: (String) -> Unit,
  private val mcuVersionNew: Boolean,
  private val onCopyItemClick: (String) -> Unit,
  private val onUnbindClick: () -> Unit,
) : (LazyListScope) -> Unit {
  /**
   * The scope becomes the receiver, so each item call below registers on it.
   */
  override fun invoke(p1: LazyListScope) = with(p1) {

    // Device name, preferring the alias when one is set
    item(
      content = {
        DeviceName(
          boundedDevice = boundDevice,
          deviceName = if (deviceAlias.value.isNullOrEmpty()) {
            // A null or empty alias falls back to the nickname resolved with the context. An alias
            // such as "Kitchen" is shown as is.
            boundDevice.displayDeviceNickname(context)
          } else {
            deviceAlias.value
          },
          onAvatarModify = onAvatarModify
        )
      }
    )

    // Device info
    item(
      content = {
        DeviceInfoLayout(
          boundedDevice = deviceDetailUiState.boundedDevice,
          deviceSn = deviceDetailUiState.deviceSN,
          deviceBoundRoomName = deviceDetailUiState.deviceBoundRoomName,
          onItemClick = onItemClick,
          mcuVersionNew = mcuVersionNew
        )
      }
    )

    // The sharing section forwards both the item and copy clicks unchanged to the supplied
    // callbacks.
    item {
      DeviceShareManagerLayout(
        sharedUserCount = deviceDetailUiState.userCount ?: 1,// falls back to 1 when the user count is unknown
        boundedDevice = deviceDetailUiState.boundedDevice,
        onItemClick = onItemClick,
        onCopyItemClick = onCopyItemClick
      )
    }

    item {
      // The click only delegates to onUnbindClick, and this class does no unbinding itself.
      PWBigButton(
        content = stringResource(id = R.string.device_unbind),
        onClick = {
          // Unbind
          onUnbindClick()
        }
      )
    }

    item {
    }

  }
}
