package com.jalrano.philipswater.pw_lib_message

import com.belderix.mx_lib_base.bean.base.DeviceMessageGroupedBean

/**
 * State of the message list: Loading until the first answer, then the messages grouped by date
 * (null or empty shows the empty screen).
 */
sealed class MessageListUiState {
    /**
     * Initial value of the view model's flow; only a successful load replaces it.
     */
    object Loading : MessageListUiState()

    data class Success(val groupedMessageList: List<DeviceMessageGroupedBean>?) : MessageListUiState()
}
