package com.belderix.mx_lib_base.bean.base

/**
 * Answer of GET /api/app/devices/unread_messages: how many device messages are still unread.
 */
data class UnreadMessageResp(val totalUnread: Int = 0)
