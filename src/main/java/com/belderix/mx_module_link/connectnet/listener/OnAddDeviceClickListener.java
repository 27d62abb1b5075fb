/*
 * Single-method callback that hands one AddDeviceBean.DataBean entry to its implementer.
 */
package com.belderix.mx_module_link.connectnet.listener;

import com.belderix.mx_module_link.connectnet.bean.AddDeviceBean;

public interface OnAddDeviceClickListener {
    void toConfigNet(AddDeviceBean.DataBean data);
}
