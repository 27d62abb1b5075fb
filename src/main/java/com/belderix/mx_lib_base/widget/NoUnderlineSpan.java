/*
 * A URLSpan that draws in the paint's link colour without an underline; clicking keeps URLSpan's
 * own behaviour.
 */
package com.belderix.mx_lib_base.widget;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 *
 * 自定义去掉下划线的URLSpan
 *
 */
@SuppressLint("ParcelCreator")
public class NoUnderlineSpan extends URLSpan {
    public NoUnderlineSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds != null) {
            ds.setColor(ds.linkColor);//设置字体颜色
            ds.setUnderlineText(false);//去掉下划线
        }
    }
}
