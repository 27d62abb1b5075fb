package com.belderix.mx_lib_push.bean;

import com.belderix.mx_lib_base.bean.base.PushMsgBean;

/**
 * A JPush message's extras: the push message of the base library (phone, user_id, message,
 * sign_out).
 */
public class JPushMsgBean extends PushMsgBean {
}
