package com.belderix.mx_device_panel_venus.bean;

import com.belderix.mx_device_panel_sanxia.bean.SanxiaFilterBean;

/**
 * A filter query result (meta, and the replacement history in data): the same answer as the
 * other purifiers' filter query.
 */
public class VenusFilterBean extends SanxiaFilterBean {
}
