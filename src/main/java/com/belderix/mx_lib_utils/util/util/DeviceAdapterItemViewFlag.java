package com.belderix.mx_lib_utils.util.util;

/**
 * 设备列表的item类型标记
 */
public class DeviceAdapterItemViewFlag {
}
