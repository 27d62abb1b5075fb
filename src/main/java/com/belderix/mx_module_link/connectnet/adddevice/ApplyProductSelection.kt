/*
 * Sets the chosen product on the current provision requester, if one exists, for later
 * provisioning.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductBean
import com.belderix.mx_lib_utils.log.LogUtil

fun DeviceLinkVM.applyProductSelection(pwProductBean: PWProductBean) {
    LogUtil.d("DeviceLinkVM", "onProductSelectClick: pwProductBean = $pwProductBean")
    mProvisionRequester.value?.provisionProduct = pwProductBean
}
