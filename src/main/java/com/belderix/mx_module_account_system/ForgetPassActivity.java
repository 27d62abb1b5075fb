/*
 * Lets the user reset a password by phone. The user picks a country code, enters a number,
 * requests an SMS code and verifies it, then moves on to PassWordSetActivity. Clicks are wired
 * through RxBinding in initView and passed to SendCodePresenter, which is built with this activity
 * as its SendCodeContract view (showLoading, dismissLoading, waitView, toNext). The chosen prefix
 * in mCountryCode is joined onto the typed number for every request and for the data passed on.
 * The activity is itself the TextWatcher for both inputs and enables or greys out the Next button.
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
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.contract.SendCodeContract;
import com.belderix.mx_module_account_system.presenter.SendCodePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ForgetPassActivity extends BaseActivity implements SendCodeContract.ISendCodeView, TextWatcher {

    private CommonTitleBar commonTitleBar;
    private RelativeLayout mRlSelectCountryCode;
    private TextView mTvCountryName;
    private TextView country_code;
    private EditText ed_phone;
    private EditText ed_code;
    private Button btn_next;
    private TextView vt_sendcode;
    private LoadingDialog loadingDialog;
    private SendCodePresenter sendCodePresenter;
    private Disposable mDisposable;
    private ImageView img_quxiao;
    /**
     * Prefix joined straight onto the phone number; only onActivityResult changes it, after a
     * country is picked.
     */
    private String mCountryCode = "+86"; // 默认国家CODE为：+86

    @Override
    public void reLogin() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_system_activity_forget_pass;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        mTvCountryName = findViewById(R.id.vt_country_name);
        mRlSelectCountryCode = findViewById(R.id.lin_guojia);
        // Opens the country picker; its result comes back to onActivityResult under request code
        // 10110.
        mRlSelectCountryCode.setOnClickListener(this::onSelectCountryCode);

        country_code = findViewById(R.id.country_code);
        vt_sendcode = findViewById(R.id.vt_sendcode);
        ed_phone = findViewById(R.id.ed_phone);//手机号
        // The activity watches both fields, so a change in either one re-evaluates the Next
        // button.
        ed_phone.addTextChangedListener(this);
        btn_next = findViewById(R.id.btn_next);

        img_quxiao = findViewById(R.id.img_quxiao);
        RxView.clicks(img_quxiao).subscribe(this::clearPhoneInput);
        RxView.clicks(btn_next).subscribe(this::onNextClick);
        // Next starts disabled until onTextChanged sees a valid phone and a code of at least five
        // characters.
        btn_next.setClickable(false);
        ed_code = findViewById(R.id.ed_code);
        ed_code.addTextChangedListener(this);
        // throttleFirst drops further taps within 500 ms of one that got through, so a quick
        // double tap sends only one request.
        RxView.clicks(vt_sendcode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSendCodeClick);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getApplicationContext().getResources().getString(R.string.forget_passno))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

    }
    private void clearPhoneInput(Unit unit) throws Exception {
        ed_phone.getText().clear();
    }
    /**
     * 下一步
     */
    private void onNextClick(Unit unit) throws Exception {
        toCheck();
    }
    private void onSendCodeClick(Unit unit) throws Exception {
        sendCode();
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown(Long count) throws Exception {
        vt_sendcode.setTextColor(getResources().getColor(R.color.grey));
        // count runs from 0 to 58 as emitted by waitView, so the label shows 59 first and 1 last.
        vt_sendcode.setText(getString(R.string.extra_time) + (59 - count) + getApplicationContext().getResources().getString(R.string.miao));
        // The label stays unclickable for the whole countdown; resetSendCodeButton makes it
        // clickable again.
        vt_sendcode.setClickable(false);
    }

    /**
     * 恢复发送验证码按钮样式
     */
    private void resetSendCodeButton() throws Exception {
        vt_sendcode.setText(getApplicationContext().getResources().getString(R.string.send_code));
        vt_sendcode.setTextColor(getResources().getColor(R.color.theme));
        vt_sendcode.setClickable(true);
    }

    /*
     * 发送验证码
     * */
    private void sendCode() {

        // An invalid number only shows a toast, and no request is made.
        boolean isPhone = BaseUtils.isPhone(ed_phone.getText().toString());
        if (!isPhone) {
            BaseUtils.showShortToast(this, getApplicationContext().getResources().getString(R.string.pl_input_phone));
            return;
        }
        // The number is sent with the prefix attached, e.g. "+86" plus "12345" gives "+8612345";
        // the second argument is a fixed "1".
        sendCodePresenter.sendCode(mCountryCode + ed_phone.getText().toString(), "1");

    }

    /**
     * 验证验证码是否正确
     */
    private void toCheck() {
        // Sends the prefixed number and the typed code for checking. No format check is done here
        // beyond what enabled the Next button.
        sendCodePresenter.checkCode(mCountryCode + ed_phone.getText().toString(), ed_code.getText().toString());

    }

    @Override
    public void showLoading() {
        // A new dialog is made on every call, and dismissLoading closes whichever one was made
        // last.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent(getString(R.string.geting));
        loadingDialog.show();
    }


    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }



    @Override
    public void toNext() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // PassWordSetActivity receives the prefixed phone, the checked code and tag 1 in its
        // extras.
        bundle.putString("phone",
                mCountryCode + ed_phone.getText().toString());
        bundle.putString("code", ed_code.getText().toString());
        bundle.putInt("tag", 1);
        intent.putExtras(bundle);
        intent.setClass(this, PassWordSetActivity.class);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The presenter is created here with this activity as its view; sendCode, toCheck and
        // onDestroy all go through this field.
        sendCodePresenter = new SendCodePresenter(this);
    }

    @Override
    public void waitView() {
        // intervalRange(0, 59, 0, 1, SECONDS) emits 0 at once and then one value per second up to
        // 58, so onComplete restores the button after 58 seconds; the Disposable is kept in
        // mDisposable.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateCountdown)
                .doOnComplete(this::resetSendCodeButton)
                .subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10110 matches the request code used by onSelectCountryCode.
        if (requestCode == 10110) {
            if (resultCode == RESULT_OK) {

                // The picker returns the country as JSON under "mxCountry"; data is read only
                // after RESULT_OK.
                MxCountry mxCountry = MxCountry.fromJson(data.getStringExtra("mxCountry"));
                mTvCountryName.setText(mxCountry.name);
                country_code.setText(String.valueOf(mxCountry.code));

                int code = mxCountry.code;
                // Only code 86 gets a leading "+". Any other code is stored as bare digits, e.g.
                // 44 becomes "44".
                if (86 == code) {
                    mCountryCode = "+" + mxCountry.code;
                } else {
                    mCountryCode = String.valueOf(code);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MxCountry.destroy();
        // Releases the presenter and clears the field; the null check skips this when the
        // presenter was never created or is already released.
        if (null != sendCodePresenter){
            sendCodePresenter.onDestroy();
            sendCodePresenter=null;
            System.gc();
        }
    }

    public void onSelectCountryCode(View v) {
        Intent intent = new Intent();
        // The picker is started by action string, not by class, with country flags turned off and
        // the app language key passed along.
        intent.setAction("com.belderix.country_code_selector.library.pickActivity");
        intent.putExtra("is_show_country_flag", false);
        intent.putExtra("app_language_sp_key", BaseApplication.getInstance().getLocalLanguageKey());
        startActivityForResult(intent, 10110);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in either field. Next is enabled only when the code has at least
        // five characters and the phone passes BaseUtils.isPhone.
        if (ed_code.getText().length() >= 5 && BaseUtils.isPhone(ed_phone.getText().toString())) {
            btn_next.setClickable(true);
            btn_next.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
        } else {
            btn_next.setClickable(false);
            btn_next.setBackground(getResources().getDrawable(R.drawable.btn_grey));
        }
    }
}
