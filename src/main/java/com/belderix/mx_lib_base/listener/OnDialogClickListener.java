package com.belderix.mx_lib_base.listener;

/**
 * The return value decides whether the dialog closes or stays open.
 */
public interface OnDialogClickListener {

    /**
     * 是否允许输入框输入的数据返回（方法实现者对输入框做判断，返回true可以让对话框结束销毁，false则不进行操作）
     *
     * @param str 用户输入的数据
     * @return 是否允许的结果
     */
    boolean onOK(String str);
}
