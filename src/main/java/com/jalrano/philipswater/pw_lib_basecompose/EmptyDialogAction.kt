package com.jalrano.philipswater.pw_lib_basecompose

/**
 * 弹窗的默认事件
 *
 */
val EmptyDialogAction = { }
