/*
 * Declares the contract for objects that open a device's detail screen: init takes a Context, and
 * toDetail chooses the destination from product name, key, connection result and bound-status
 * data, possibly throwing ClassNotFoundException.
 */
package com.belderix.mx_lib_base.devicefactory.base;

import android.content.Context;

import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean;

/**
 * 跳转方法操作器的基类
 */

public abstract class BaseStartDetialOperate {

    public abstract void init(Context context);

    /*-------------------------------------------根据不同的情况去到设备详情 ，由相应的工程实现---------------------------------------------*/
    public abstract void toDetail(String productName, boolean connectResult, String productKey, BoundedDeviceStatusBean statusBean,Context context) throws ClassNotFoundException;
}
