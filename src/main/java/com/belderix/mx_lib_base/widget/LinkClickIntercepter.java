/*
 * Rewrites the web links in a TextView's current text so that tapping any of them opens the in-app
 * web page route instead of the default link action. The text must already be set and spannable.
 * All its spans are cleared, and only the http and https URLSpans are restored, each as a
 * MyURLSpan over the same range, all sharing one list of every such URL in text order.
 */
package com.belderix.mx_lib_base.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;

import java.util.LinkedList;

public class LinkClickIntercepter {

    private AppCompatActivity mAppCompatActivity;
    public LinkClickIntercepter(AppCompatActivity mAppCompatActivity){
        this.mAppCompatActivity = mAppCompatActivity;
    }

    public void setLinkClickInterceptr(TextView textView) {
        textView.setAutoLinkMask(0);
        textView.setMovementMethod(RTEditorMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span, including non-link styling and links of other schemes,
            // and none of those is added back.
            style.clearSpans();

            // The list is filled completely before any span is built, so each span sees all the
            // URLs.
            LinkedList<String> mUrls = new LinkedList<>();
            for (URLSpan url : urls) {
                //追加链接
                String mUrl = url.getURL();
                if (mUrl.indexOf("http://") ==0 || mUrl.indexOf("https://") == 0 ){
                    mUrls.add(mUrl);
                }
            }

            for (URLSpan url : urls) {
                String mUrl = url.getURL();
                if (mUrl.indexOf("http://") ==0 || mUrl.indexOf("https://") == 0 ){
                    MyURLSpan myURLSpan = new MyURLSpan(mUrl,mUrls);
                    TextPaint paint = textView.getPaint();
                    paint.setUnderlineText(false);
                    myURLSpan.updateDrawState(paint);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(style);
        }
    }

    /**
     * The constructor adds its own URL when the shared list is empty, so onClick always has at
     * least one entry.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private LinkedList<String> mUrls;

        MyURLSpan(String url, LinkedList<String> urls) {
            mUrl = url;
            mUrls = urls;

            if (mUrls !=null && mUrls.size() == 0){
                mUrls.add(mUrl);
            }
        }

        @Override
        public void onClick(@NonNull View widget) {
            String mUrlMain = new String();

            // The target ignores which link was tapped. With links A, B and C, tapping C sends A
            // and B joined by a newline, while a single link sends just itself.
            if (mUrls.size() == 1){
                mUrlMain = mUrls.get(0);
            }else {
                mUrlMain =  mUrls.get(0) + "\n" + mUrls.get(1);
            }

            if (mAppCompatActivity != null){
                MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity").
                        withString("common_webview_url_type", "url_type_normal_content").
                        withString("url_type_normal_content_url", mUrlMain).
                        navigation(mAppCompatActivity);
            }
        }

        /**
         * The link colour comes from the stored activity's resources, and the underline is
         * removed.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(mAppCompatActivity.getResources().getColor(R.color.color_56AAFF));
            ds.setUnderlineText(false);
        }
    }
}
