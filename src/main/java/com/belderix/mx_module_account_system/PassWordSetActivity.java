/*
 * Collects a password twice and submits it to finish either phone registration or a third-party
 * sign-up, with the mode chosen by the integer "tag" extra. initView binds the widgets, builds the
 * agreement text with two tappable spans, wires the click streams and reads the phone, code,
 * openid and platform extras. initData then reads the tag and adjusts the button and agreement
 * row, so it needs initView to have run first. Both password fields share this activity as their
 * TextWatcher, which enables the confirm button once each holds at least eight characters.
 * toUpdate routes the input to ModifyPassPresenter, which reports back through the loading and
 * navigation callbacks.
 */
package com.belderix.mx_module_account_system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.context.AccountSystemContext;
import com.belderix.mx_module_account_system.contract.ModifyPassContract;
import com.belderix.mx_module_account_system.presenter.ModifyPassPresenter;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * @packname com.belderix.mx_module_account_system
 */
public class PassWordSetActivity extends BaseActivity implements ModifyPassContract.IModifyPassView, TextWatcher {


    /**
     * Mode read from the "tag" extra: the note gives 0 for registration and 2 for third-party
     * login, and toUpdate also treats 1 as a direct password change that skips the match and
     * agreement checks.
     */
    private int tag = 0;//0 注册，2三方登录，
    private String phone;
    private String vercode;
    private CommonTitleBar commonTitleBar;
    private LoadingDialog loadingDialog;
    private ModifyPassPresenter modifyPassPresenter;
    private EditText ed_pass, ed_pass2;
    private Button btn_sure;
    private RelativeLayout lin_rule;
    private TextView mTvAgreementText;
    private ImageView img_eye, img_eye2;
    private String openid;
    private String platform;
    private CheckBox checkBox_rule;


    @Override
    public int getLayoutResId() {
        return R.layout.account_system_activity_pass_word_set;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Uses btn_sure and lin_rule, which are only assigned in initView, so initView must
        // already have run or these calls hit null views.
        tag = bundle.getInt("tag");
        // Only registration (tag 0) shows the agreement row and relabels the button, and toUpdate
        // checks the agreement checkbox only in that mode as well.
        if (tag == 0) {
            btn_sure.setText(getApplicationContext().getResources().getString(R.string.register_user));
            lin_rule.setVisibility(View.VISIBLE);
        } else {
            lin_rule.setVisibility(View.GONE);
        }

        modifyPassPresenter = new ModifyPassPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        mTvAgreementText = findViewById(R.id.tv_agreement_text);
        // A transparent highlight keeps a tapped span from showing a coloured background while it
        // is pressed.
        mTvAgreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Lead-in, rule title, conjunction and privacy title are joined into one string so that
        // each title can be located by indexOf when the spans are set below.
        String content = getApplicationContext().getResources().getString(R.string.readagree) + getApplicationContext().getResources().getString(R.string.userrule)
                + getApplication().getResources().getString(R.string.and) + getApplicationContext().getResources().getString(R.string.privacy_policy_tip);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ClickableSpan clickableServiceAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toServiceAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both spans draw in the same link colour without an underline, replacing
                // ClickableSpan's default link styling.
                ds.setColor(getResources().getColor(R.color.color_00649c));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickablePrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_00649c));
                ds.setUnderlineText(false);
            }
        };
        // Each span covers the first occurrence of its title in content. For example, a
        // 12-character lead-in followed by a 5-character rule title gives a rule span from 12 to
        // 17, end exclusive. If the lead-in already contained the title text, the span would land
        // on that earlier copy.
        style.setSpan(clickableServiceAgreement,
                content.indexOf(getApplicationContext().getResources().getString(R.string.userrule)),
                content.indexOf(getApplicationContext().getResources().getString(R.string.userrule)) + getApplicationContext().getResources().getString(R.string.userrule).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickablePrivacyPolicy,
                content.indexOf(getApplicationContext().getResources().getString(R.string.privacy_policy_tip)),
                content.indexOf(getApplicationContext().getResources().getString(R.string.privacy_policy_tip)) + getApplicationContext().getResources().getString(R.string.privacy_policy_tip).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置了内容后点击没反应问题
        mTvAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreementText.setText(style);

        lin_rule = findViewById(R.id.lin_rule);
        btn_sure = findViewById(R.id.btn_sure);
        img_eye = findViewById(R.id.img_eye);
        checkBox_rule = findViewById(R.id.checkBox_rule);
        // Each eye icon toggles only its own field, through its own flag.
        RxView.clicks(img_eye).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toSetShow1();
            }
        });
        img_eye2 = findViewById(R.id.img_eye2);
        RxView.clicks(img_eye2).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toSetShow2();
            }
        });
        RxView.clicks(btn_sure).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toUpdate();
            }
        });
        // Disabled after the click subscription because registering a click listener on a View
        // makes it clickable again; onTextChanged re-enables it once both fields are long enough.
        btn_sure.setClickable(false);
        // The phone extra already carries the country prefix added by RegisterActivity, and the
        // code is the verification code checked there; openid and platform are used only by the
        // third-party branch of toUpdate.
        Bundle bundle = this.getIntent().getExtras();
        phone = bundle.getString("phone");
        vercode = bundle.getString("code");
        openid = bundle.getString("openid");
        platform = bundle.getString("platform");
        ed_pass = findViewById(R.id.ed_pass);
        ed_pass.addTextChangedListener(this);
        ed_pass2 = findViewById(R.id.ed_pass2);
        ed_pass2.addTextChangedListener(this);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getApplicationContext().getResources().getString(R.string.password_set))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
    }

    /**
     * Both flags start false, meaning the field is masked; each toggle applies the opposite state
     * and then flips its flag.
     */
    private boolean pass1eye = false, pass2eye = false;

    /**
     * The first tap (flag false) switches to plain text with the close_eye icon, and the second
     * tap restores masking with the mimaxianshi icon.
     */
    private void toSetShow1() {
        if (pass1eye) {
            ed_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_eye.setImageResource(R.mipmap.mimaxianshi);
        } else {
            ed_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_eye.setImageResource(R.mipmap.close_eye);
        }
        pass1eye = !pass1eye;
    }

    private void toSetShow2() {
        if (pass2eye) {
            ed_pass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_eye2.setImageResource(R.mipmap.mimaxianshi);
        } else {
            ed_pass2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_eye2.setImageResource(R.mipmap.close_eye);
        }
        pass2eye = !pass2eye;
    }

    private void toUpdate() {
        // Tags 0 and 1 go through modifyPass with the tag passed on, while any other value, such
        // as 2 from the third-party flow, goes to thirdLoginRegister.
        if (tag == 0 || tag == 1) {
            if (tag == 0) {
                // The match is checked on trimmed text, so "abc " and "abc" pass, but the
                // presenter receives the untrimmed values.
                if (ed_pass.getText().toString().trim().equals(ed_pass2.getText().toString().trim())) {
                    if (checkBox_rule.isChecked()) {
                        modifyPassPresenter.modifyPass(phone, vercode, ed_pass.getText().toString(), ed_pass2.getText().toString(), tag);
                    } else {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, getString(R.string.pl_agree_rule));
                    }
                } else {
                    BaseUtils.showShortToast(AccountSystemContext.mContext, getString(R.string.password_not_same));
                }
            } else {
                modifyPassPresenter.modifyPass(phone, vercode, ed_pass.getText().toString(), ed_pass2.getText().toString(), tag);
            }

        } else {
            // TW is sent as HK, and other country values from LanguageUtil pass through unchanged.
            // The JPush registration ID is read at submit time and sent with the sign-up.
            String country = LanguageUtil.getCountry(this);
            if ("TW".equals(country)) {
                country = "HK";
            }
            modifyPassPresenter.thirdLoginRegister(openid, platform, phone, vercode, ed_pass.getText().toString(), ed_pass2.getText().toString(), JPushInterface.getRegistrationID(this), country);
        }

    }

    @Override
    public void showLoading() {
        // A new dialog is created on every call and only the latest is kept. dismissLoading closes
        // that one, so it must follow a showLoading call because loadingDialog starts null.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent(getString(R.string.geting));
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void toLogin() {
        // Neither navigation finishes this activity, so it stays on the back stack beneath the
        // opened screen.
        MXRouterManager.getInstance().build("/mx_module_account_system/LoginActivity").navigation(this);
    }

    @Override
    public void toMain() {
        MXRouterManager.getInstance().create("/app/MainActivity").navigation(this);
    }

    @Override
    public void reLogin() {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields rather than s because this one watcher serves both. For example,
        // lengths of 8 and 7 keep the button grey and unclickable.
        if (ed_pass.length() >= 8 && ed_pass2.length() >= 8) {
            btn_sure.setClickable(true);
            btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
        } else {
            btn_sure.setClickable(false);
            btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_grey));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void toServiceAgreement() {
        // Both agreement links open the same web view route and differ only in the url type string
        // they pass.
        MXRouterManager.getInstance()
                .build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_service_agreement")
                .navigation(this);
    }

    private void toPrivacyPolicy() {
        MXRouterManager.getInstance()
                .build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_privacy_policy")
                .navigation(this);
    }
}
