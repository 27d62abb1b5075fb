package com.belderix.mx_lib_push.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义 JCommonService
 */
public class PWJCommonService extends JCommonService {


}
