// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): hands each call on to the served ImmersionBar 3.x (com.gyf.immersionbar).
package com.gyf.barlibrary;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The 2.x builder: settings are collected and applied to a 3.x bar by init(). destroy() ends a
 * fragment's bar; an activity's bar ends with the activity in 3.x.
 */
public class ImmersionBar {

    private final Activity activity;
    private final Fragment fragment;
    private Boolean keyboardEnable;
    private Boolean statusBarDarkFont;
    private Boolean fitsSystemWindows;
    private Integer statusBarColor;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(@NonNull Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(@NonNull Fragment fragment) {
        return new ImmersionBar(null, fragment);
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int color) {
        statusBarColor = color;
        return this;
    }

    public void init() {
        com.gyf.immersionbar.ImmersionBar bar = activity != null
                ? com.gyf.immersionbar.ImmersionBar.with(activity)
                : com.gyf.immersionbar.ImmersionBar.with(fragment);
        if (keyboardEnable != null) bar.keyboardEnable(keyboardEnable);
        if (statusBarDarkFont != null) bar.statusBarDarkFont(statusBarDarkFont);
        if (fitsSystemWindows != null) bar.fitsSystemWindows(fitsSystemWindows);
        if (statusBarColor != null) bar.statusBarColor(statusBarColor);
        bar.init();
    }

    public void destroy() {
        if (fragment != null) com.gyf.immersionbar.ImmersionBar.destroy(fragment);
    }
}
