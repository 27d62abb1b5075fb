/*
 * Extension functions switch an activity into and out of full screen. They set or clear the
 * hide-navigation and fullscreen bits on the window's decor view and leave every other flag as it
 * was.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.os.Build
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

/**
 * AppCompatActivity 全屏
 */
fun AppCompatActivity.fullScreen(): View {
    val window: Window = window
    val attrs = window.attributes
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // 允许内容延伸到刘海区域
        attrs.layoutInDisplayCutoutMode = 1
    }
    // Writing the attributes back with setAttributes makes the window apply the changed cutout
    // mode.
    window.setAttributes(attrs)
    // OR with the current flags keeps any flags already set and only adds the two hiding bits.
    window.getDecorView().setSystemUiVisibility(window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN)
    return window.decorView
}

/**
 * AppCompatActivity 取消全屏
 */
fun AppCompatActivity.unsetFullScreen() {
    val window: Window = window
    val attrs = window.attributes
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        attrs.layoutInDisplayCutoutMode = 1
    }
    window.setAttributes(attrs)
    // AND with the inverted mask clears just these two bits and leaves all other flags unchanged,
    // which undoes what fullScreen added.
    window.getDecorView()
        .setSystemUiVisibility(window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN).inv())
}
