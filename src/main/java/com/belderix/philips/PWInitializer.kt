/*
 * Starts a GlobalScope coroutine that collects NetworkResultUtils.tokenExpireFlow and, for each
 * result coded NetCode.token_expires, routes to the account system activity with the application
 * context. Each call to pwTokenExpire adds another collector, so one expiry would navigate once
 * per call. jPushInitializer has an empty body.
 */
package com.belderix.philips

import com.belderix.mx_lib_base.NetCode
import com.belderix.mx_lib_http.NetworkResultUtils
import com.belderix.mx_lib_router_api.manager.MXRouterManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PWInitializer {

    const val TAG = "PWInitializer"

    /**
     * token过期跳转到登录页
     */
    fun pwTokenExpire(){
        GlobalScope.launch {
            NetworkResultUtils.tokenExpireFlow.collect {
                // 10001: token 过期
                if (it.code == NetCode.token_expires){
                    MXRouterManager.getInstance().build("/mx_module_account_system/AccountSystemActivity")
                        .navigation(PhilipsApplication.mContext)
                }
            }
        }
    }

    /**
     * 极光推送组件的初始化入口，目前为空实现
     */
    fun jPushInitializer(){
    }
}
