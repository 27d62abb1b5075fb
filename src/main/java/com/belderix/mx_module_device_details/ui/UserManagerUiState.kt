/*
 * Holds a device's bound users; the administrator and shared members are derived from that list.
 */
package com.belderix.mx_module_device_details.ui

import com.belderix.mx_lib_base.bean.base.DeviceBoundUserBean
import com.belderix.mx_lib_base.enum_type.BindingRoleType

data class UserManagerUiState(
    val deviceBoundUsers: MutableList<DeviceBoundUserBean> = mutableListOf()
) {
    /**
     * The first match wins, and the role "sa" also counts as administrator.
     */
    val administerUser: DeviceBoundUserBean?
        get() = deviceBoundUsers.firstOrNull { it.bindingRole == BindingRoleType.Administer.type || it.bindingRole == "sa" }

    /**
     * Returns a new copy on each call, so edits to it don't reach deviceBoundUsers.
     */
    val sharedUserList: MutableList<DeviceBoundUserBean>
        get() = deviceBoundUsers.filter { it.bindingRole == BindingRoleType.Member.type }.toMutableList()
}
