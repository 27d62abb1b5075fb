/*
 * Models user info loading as Loading, or Success whose info may be null.
 */
package com.belderix.mx_module_home

import com.belderix.mx_module_home.bean.UserInfoBean

sealed interface UserInfoUiState {
    object Loading : UserInfoUiState
    data class Success(
        val userInfo: UserInfoBean? = null,
    ) : UserInfoUiState
}
