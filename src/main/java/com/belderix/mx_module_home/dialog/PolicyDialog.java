/*
 * Shows a modal consent dialog whose body text turns two embedded phrases into tappable links,
 * each of which opens a common web view page through the router. The constructor sizes and locks
 * the window, and onCreate inflates the layout and wires the links and the two buttons. The cancel
 * button clears activities through ActivityManagement and ends the process. The ok button stores a
 * true agreement flag in shared preferences.
 */
package com.belderix.mx_module_home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_home.R;

import kotlin.Unit;

/**
 * Modal consent dialog: clicking cancel exits the process, clicking ok records agreement, and
 * neither a tap outside the window nor back dismisses it.
 */
public class PolicyDialog extends Dialog {
    private Context context;
    private TextView mTvCancel;
    private TextView mTvOk;
    private TextView mTvContent;
    private String mContent;


    /**
     * Window setup runs here rather than in onCreate; getWindow() is already usable once the
     * Dialog superclass constructor returns.
     */
    public PolicyDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * The Unit parameter lets this method serve as the RxJava Consumer for the click stream from
     * RxView.clicks; dismissing first avoids leaving a window attached while System.exit(0) ends
     * the process.
     */
    private void exitApp(Unit unit) throws Exception {
        dismiss();
        ActivityManagement.removeAll();
        System.exit(0);
    }

    /**
     * Stores true under the consent key; whoever reads that key decides whether the dialog is
     * shown again.
     */
    private void agreePolicy(Unit unit) throws Exception {
        dismiss();
        SharedPreferencesHelper.getInstance().putBooleanSP("app_config_sp_policy_agree",true);

    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    private void initView() {
        mTvCancel = findViewById(R.id.dialog_negativeButton);
        mTvOk = findViewById(R.id.dialog_positiveButton);
        mTvContent = findViewById(R.id.tv_content);
        String content = context.getString(R.string.policy_and_privacy_content);
        String service = context.getString(R.string.service_policy);
        String privacy = context.getString(R.string.privacy_ploicy2);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Both link phrases must occur inside content; if either is missing, indexOf returns -1
        // and the setSpan calls below throw IndexOutOfBoundsException.
        int start = content.indexOf(service);
        int end = content.indexOf(privacy);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_00649c)), start, start + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the click span cover the same range, so the tappable area is exactly
        // the coloured phrase.
        spannableStringBuilder.setSpan(new TextServicePolicyClick(), start, start + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_00649c)), end, end + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextPrivacyPolicyClick(), end, end + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
        // links would do nothing.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(spannableStringBuilder);

        RxView.clicks(mTvCancel).subscribe(
                this::exitApp
        );
        RxView.clicks(mTvOk).subscribe(
                this::agreePolicy
        );
    }

    private void initWindow() {
        Window window = getWindow();
        // 设置弹出框的显示大小以及风格
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Colour 0 is fully transparent, so only the layout's own background is visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // Outside taps and back are ignored so the user must choose one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_contact);
        initView();
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Routes to the web view with the service agreement type; navigation uses the context passed
     * to the dialog's constructor.
     */
    private class TextServicePolicyClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            MXRouterManager
                    .getInstance()
                    .build("/mx_lib_base/CommonWebViewActivity")
                    .withString("common_webview_url_type", "url_type_service_agreement")
                    .navigation(context);
        }


        /**
         * Not calling super skips ClickableSpan's default link colour and underline, so the
         * ForegroundColorSpan colour stays and no underline is drawn.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as the service link, but it asks the web view for the privacy policy page.
     */
    private class TextPrivacyPolicyClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            MXRouterManager
                    .getInstance()
                    .build("/mx_lib_base/CommonWebViewActivity")
                    .withString("common_webview_url_type", "url_type_privacy_policy")
                    .navigation(context);
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
