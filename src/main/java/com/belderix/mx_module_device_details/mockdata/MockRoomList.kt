/*
 * Builds a fixed in-memory list of nine UserRoomInfoBean rooms with short, repeated and long
 * names, then sorts it by numeric roomId so readers see rooms in ascending id order.
 */
package com.belderix.mx_module_device_details.mockdata

import com.belderix.mx_lib_base.bean.base.UserRoomInfoBean

val AllFakeRoomList: List<UserRoomInfoBean> = mutableListOf<UserRoomInfoBean>().also {
    it.add(UserRoomInfoBean(1111, "厨房"))
    it.add(UserRoomInfoBean(2222, "客厅"))
    it.add(UserRoomInfoBean(3333, "阳台"))
    it.add(UserRoomInfoBean(4444, "厨房"))
    it.add(
        UserRoomInfoBean(
            5555,
            "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称"
        )
    )
    it.add(UserRoomInfoBean(6666, "请选择或输入房间名称"))
    it.add(
        UserRoomInfoBean(
            7777,
            "请选择或输入房间名称请选择或输入房间名称"
        )
    )
    it.add(
        UserRoomInfoBean(
            8888,
            "请选择或输入房间名称请选择或"
        )
    )
    it.add(UserRoomInfoBean(9999, "请选择"))
}.apply {
    if (size > 1)
        // The ids are added already ascending, from 1111 to 9999, so this sort leaves the order
        // unchanged.
        sortWith { first, second -> first.roomId.toInt().compareTo(second.roomId.toInt()) }
}
