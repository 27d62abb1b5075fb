/*
 * Exposes the base library's global Context, captured once when this class first loads.
 */
package com.belderix.mx_module_account_system.context;

import android.content.Context;

import com.belderix.mx_lib_base.init.BaseLibManager;

public class AccountSystemContext {
    /**
     * 全局Context
     */
    public static final Context mContext = BaseLibManager.mContext;
}
