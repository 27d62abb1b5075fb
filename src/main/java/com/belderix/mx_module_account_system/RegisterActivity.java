/*
 * Collects a phone number with its country code and an SMS verification code, either for a new
 * registration or, when the "thirdLogin" extra is set, for binding a phone to a third-party login.
 * A country picker reports back through onActivityResult and updates mCountryCode, which is
 * prepended to the typed number on every send, check and hand-off. SendCodePresenter sends and
 * checks the code. It calls back waitView to start the resend countdown and toNext to open
 * PassWordSetActivity with the verified phone and code. The shared TextWatcher enables the next
 * button once the code and phone pass their checks.
 */
package com.belderix.mx_module_account_system;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.country_code_selector.library.imp.MxCountry;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.contract.SendCodeContract;
import com.belderix.mx_module_account_system.presenter.SendCodePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @packname com.belderix.mx_module_account_system
 */
public class RegisterActivity extends BaseActivity implements SendCodeContract.ISendCodeView, TextWatcher {
    private CommonTitleBar commonTitleBar;
    private Button btn_next;
    private EditText ed_phone, ed_code;
    private TextView vt_sendcode;
    private LoadingDialog loadingDialog;
    private SendCodePresenter sendCodePresenter;
    private ImageView img_quxiao;
    /**
     * The prefix stays "+86" until a country is picked, after which onActivityResult overwrites
     * it.
     */
    private String mCountryCode = "+86"; // 初始化 中国的国家码
    private TextView country_code;
    private RelativeLayout mRlSelectCountryCode;
    private TextView mTvCountryName;


    private boolean thirdLogin = false;//是否三方登录
    private String openid;
    private String platform;
    /**
     * When true, the phone field is filled from stored preferences and cannot be edited or
     * cleared.
     */
    private boolean mIsReadOnly = false;

    @Override
    public int getLayoutResId() {
        return R.layout.account_system_activity_register;
    }

    @Override
    public void initData() {
        sendCodePresenter = new SendCodePresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        Intent intent = getIntent();
        mIsReadOnly = intent.getBooleanExtra("isReadOnly", false);
        thirdLogin = intent.getBooleanExtra("thirdLogin", false);
        openid = intent.getStringExtra("openid");
        platform = intent.getStringExtra("platform");
        btn_next = findViewById(R.id.btn_next);
        btn_next.setClickable(false);

        mTvCountryName = findViewById(R.id.vt_country_name);
        mRlSelectCountryCode = findViewById(R.id.lin_guojia);
        mRlSelectCountryCode.setOnClickListener(this::onSelectCountryCode);

        ed_phone = findViewById(R.id.ed_phone);
        ed_phone.addTextChangedListener(this);
        ed_code = findViewById(R.id.ed_code);
        ed_code.addTextChangedListener(this);
        vt_sendcode = findViewById(R.id.vt_sendcode);
        img_quxiao = findViewById(R.id.img_quxiao);


        RxView.clicks(img_quxiao).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                ed_phone.getText().clear();
            }
        });
        // throttleFirst passes the first tap in each 500 ms window and drops the rest, so a quick
        // double tap sends only one request.
        RxView.clicks(vt_sendcode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        sendCode();
                    }
                });
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(thirdLogin ? getApplicationContext().getResources().getString(R.string.bindphone) : getApplicationContext().getResources().getString(R.string.register_user))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        country_code = findViewById(R.id.country_code);
        RxView.clicks(commonTitleBar.getLeftImageView()).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                    }
                });
        RxView.clicks(btn_next).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toCheck();
            }
        });

        if (mIsReadOnly) {
            img_quxiao.setVisibility(View.GONE);
            // A null key listener stops keyboard input while keeping the text visible; the clear
            // icon is hidden so the stored number cannot be wiped.
            ed_phone.setKeyListener(null);
            ed_phone.setText(SharedPreferencesHelper.getInstance().getSP("phone"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10110 matches the request code used in onSelectCountryCode, and a cancelled result
        // leaves the previous prefix in place.
        if (requestCode == 10110 && resultCode == RESULT_OK) {
            MxCountry country = MxCountry.fromJson(data.getStringExtra("mxCountry"));
            mTvCountryName.setText(country.name);
            country_code.setText(String.valueOf(country.code));
            // Only 86 gets a plus sign: picking 852 stores "852", while 86 stores "+86". That
            // string is then prepended to the number unchanged.
            mCountryCode = 86 == country.code ? "+" + country.code : String.valueOf(country.code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MxCountry.destroy();
    }

    /**
     * 选择国家码
     */
    public void onSelectCountryCode(View view) {
        Intent intent = new Intent();
        // The picker is opened by an implicit action, and its reply arrives in onActivityResult as
        // a JSON string under "mxCountry".
        intent.setAction("com.belderix.country_code_selector.library.pickActivity");
        intent.putExtra("is_show_country_flag", false);
        intent.putExtra("app_language_sp_key", BaseApplication.getInstance().getLocalLanguageKey());
        startActivityForResult(intent, 10110);
    }

    private void sendCode() {
        // The type argument is "3" for third-party binding and "0" for registration. For example,
        // "+86" and a typed "12345" are sent as "+8612345".
        sendCodePresenter.sendCode(mCountryCode + ed_phone.getText().toString(), thirdLogin ? "3" : "0");
    }

    private void toCheck() {
        // Uses the same prefix and number as sendCode, so changing the country between sending and
        // checking submits a different number.
        sendCodePresenter.checkCode(mCountryCode + ed_phone.getText().toString(), ed_code.getText().toString());
    }

    private Disposable mDisposable;

    @Override
    public void waitView() {
        // intervalRange emits 0 through 58, the first value at once and then one per second, so
        // the label counts 59 down to 1. Completion after the 59th value restores the send label,
        // colour and clickability, and observeOn keeps these view updates on the main thread.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        vt_sendcode.setTextColor(getResources().getColor(R.color.grey));
                        vt_sendcode.setText(getString(R.string.extra_time) + (59 - count) + getString(R.string.miao));
                        vt_sendcode.setClickable(false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        vt_sendcode.setText(getApplicationContext().getResources().getString(R.string.send_code));
                        vt_sendcode.setTextColor(getResources().getColor(R.color.theme));
                        vt_sendcode.setClickable(true);
                    }
                })
                .subscribe();
    }

    @Override
    public void showLoading() {
        // Each call creates a fresh dialog, and dismissLoading closes only the latest one. A prior
        // showLoading is needed because the field starts null.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent(getString(R.string.geting));
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void reLogin() {

    }

    @Override
    public void toNext() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These keys and the tag value are the ones PassWordSetActivity reads: tag 2 sends it to
        // its third-party sign-up branch and tag 0 to registration.
        bundle.putString("phone", mCountryCode + ed_phone.getText().toString());
        bundle.putString("code", ed_code.getText().toString());
        bundle.putInt("tag", thirdLogin ? 2 : 0);//0 注册，2三方登录，
        bundle.putString("openid", openid);
        bundle.putString("platform", platform);
        intent.putExtras(bundle);
        intent.setClass(this, PassWordSetActivity.class);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves both fields. The button is enabled only when the code has at least 5
        // characters and BaseUtils.isPhone accepts the typed number, which is checked without its
        // country prefix.
        if (ed_code.getText().length() >= 5 && BaseUtils.isPhone(ed_phone.getText().toString())) {
            btn_next.setClickable(true);
            btn_next.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(getResources().getDrawable(R.drawable.btn_grey));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
