/*
 * Reports the WebView's vertical scroll offset to a single optional listener. onScrollChanged lets
 * the base WebView handle the change first, then forwards only the new top offset; the horizontal
 * offset and the previous values are dropped.
 */
package com.belderix.mx_module_mine.usercenter.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @des: webview滑动监听
 */
public class ScrollViewWebView extends WebView {

    private IScrollListener mScrollListener;

    public ScrollViewWebView(Context context) {
        super(context);
    }

    public ScrollViewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mScrollListener) {
            mScrollListener.onScrollChanged(t);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(IScrollListener scrollListener) {
        mScrollListener = scrollListener;

    }

    public interface IScrollListener {
        void onScrollChanged(int scrollY);
    }

}
