/*
 * Login screen offering phone-and-password login and third-party login through the UMeng share
 * API. Password login goes through LoginPresenter with the country prefix, the app language key
 * and the JPush registration id. Third-party login first gets an openid by OAuth, then calls
 * HttpRequestManager.thirdLogin directly. On success it stores the returned token and opens the
 * main screen; otherwise it may send the user to RegisterActivity. The activity implements
 * LoginContract.ILoginView (showLoading, dismissLoading, tomain). A keyboard observer slides the
 * whole layout up by the logo's height while the soft keyboard is open.
 */
package com.belderix.mx_module_account_system;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.country_code_selector.library.imp.MxCountry;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.KeyboardStateObserver;
import com.belderix.mx_module_account_system.contract.LoginContract;
import com.belderix.mx_module_account_system.presenter.LoginPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this router path so it can be opened by path, the same way tomain opens the
 * main screen.
 */
@MXRouter(path = "/mx_module_account_system/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.ILoginView {

    private TextView mTvCountryName;
    private TextView vt_forgetpass;
    private Button btn_login;
    private RelativeLayout mRlSelectCountryCode;
    private RelativeLayout ral_logo;
    private AppCompatEditText ed_phone;
    private AppCompatEditText ed_pass;
    private ImageView img_eye, img_facebook, img_twitter, img_wechat;
    /**
     * false means the password is masked; toShow flips it after each tap.
     */
    private boolean isShow = false;
    private RelativeLayout ral_root;
    private LoadingDialog loadingDialog;
    private UMShareAPI mShareAPI;
    private TextView vt_register;
    private LoginPresenter loginPresenter;
    /**
     * Prefix joined straight onto the typed number for password login; set by onActivityResult.
     */
    private String mCountryCode = "+86";
    private TextView country_code;
    @SuppressLint("CheckResult")
    @Override
    public int getLayoutResId() {
        return R.layout.account_system_activity_login;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // The share API handle and the presenter are created before any click subscription below,
        // so handlers always find them set.
        mShareAPI = UMShareAPI.get(LoginActivity.this);
        loginPresenter = new LoginPresenter(this);
        mTvCountryName = findViewById(R.id.vt_country_name);
        mRlSelectCountryCode = findViewById(R.id.lin_guojia);
        mRlSelectCountryCode.setOnClickListener(this::onSelectCountryCode);

        vt_forgetpass = findViewById(R.id.vt_forgetpass);
        RxView.clicks(vt_forgetpass).subscribe(this::onForgetPassClick);
        btn_login = findViewById(R.id.btn_login);
        RxView.clicks(btn_login).subscribe(this::onLoginClick);
        // Login starts disabled; mTextWatcher enables it once both fields are valid.
        btn_login.setClickable(false);
        img_eye = findViewById(R.id.img_eye);
        RxView.clicks(img_eye).subscribe(this::onShowPassClick);
        ed_phone = findViewById(R.id.ed_phone);//手机号
        country_code = findViewById(R.id.country_code);
        ed_pass = findViewById(R.id.ed_pass);//密码
        //第三方登录
        img_wechat = findViewById(R.id.img_wechat);//微信
        RxView.clicks(img_wechat).subscribe(this::onWechatClick);
        img_twitter = findViewById(R.id.img_twitter);//推特
        RxView.clicks(img_twitter).subscribe(this::onTwitterClick);
        img_facebook = findViewById(R.id.img_facebook);//facebook
        RxView.clicks(img_facebook).subscribe(this::onFacebookClick);
        // The same watcher serves both fields, so editing either one rechecks both.
        ed_pass.addTextChangedListener(mTextWatcher);
        ed_phone.addTextChangedListener(mTextWatcher);
        ral_root = findViewById(R.id.ral_root);
        ral_logo = findViewById(R.id.ral_logo);
        vt_register = findViewById(R.id.vt_register);
        RxView.clicks(vt_register).subscribe((this::onRegisterClick));
        // Registers the keyboard listener that drives animMove.
        KeyListener();
        LogUtil.d("测试账号 ------>>>>> 登陆界面 ：：： ", JPushInterface.getRegistrationID(this));
    }

    private void onFacebookClick(Unit u) throws Exception {
        login(SHARE_MEDIA.FACEBOOK);
    }

    private void onRegisterClick(Unit unit) throws Exception {
        toRegister();
    }

    @Override
    public void initData() {
        // setHKFeature changes img_wechat, which initView assigns.
        setHKFeature(BaseApplication.getInstance().getFlavor());
    }

    /**
     * 监听软键盘弹出
     */
    private void KeyListener() {

        KeyboardStateObserver.getKeyboardStateObserver(LoginActivity.this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                animMove(ral_logo, true);
            }

            @Override
            public void onKeyboardHide() {
                animMove(ral_logo, false);
            }
        });
    }

    @Override
    public void reLogin() {

    }

    private void onForgetPassClick(Unit unit) throws Exception {
        toForget();
    }
    private void onLoginClick(Unit unit) throws Exception {
        toLogin();
    }

    private void onShowPassClick(Unit unit) throws Exception {
        toShow();
    }

    private void onWechatClick(Unit unit) throws Exception {
        login(SHARE_MEDIA.WEIXIN);
    }

    private void onTwitterClick(Unit unit) throws Exception {
        login(SHARE_MEDIA.TWITTER);
    }

    /**
     * 登录按钮监听事件
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Both checks run on every change. The password must pass isPwdFormat and the phone
            // must pass isPhone, or the button is greyed and unclickable.
            if (BaseUtils.isPwdFormat(ed_pass.getText().toString()) && BaseUtils.isPhone(ed_phone.getText().toString())) {
                btn_login.setClickable(true);
                btn_login.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
            } else {
                btn_login.setClickable(false);
                btn_login.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * 第三方登录
     */
    private void login(SHARE_MEDIA share_media) {

        // If the platform already holds an authorization, this tap only removes it, with empty
        // callbacks, and no login happens. The next tap goes to doOauthVerify.
        if (UMShareAPI.get(this).isAuthorize(this, share_media)){
            UMShareAPI.get(this).deleteOauth(this, share_media,new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }else {

            UMShareAPI.get(this).doOauthVerify(this, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    // Only a result whose platform name is "wxsession" and that carries an openid
                    // goes on to thirdLogin; other platforms stop here.
                    if (share_media.getName().equals("wxsession")) {

                        if (map.get("openid") != null) {

                            // Underscores are stripped from the openid before sending, e.g.
                            // "a_b_c" becomes "abc", and the platform is sent as "wechat".
                            thirdLogin(map.get("openid").replace("_", ""), "wechat");
                        }

                    } else if (share_media.getName().equals("")) {


                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    // Only a WeChat authorization error shows a toast; errors from other platforms
                    // show nothing.
                    if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.wechat_no));
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String openid, String plat) {
        // The dialog shown here is dismissed first thing in each of the three response callbacks.
        showLoading();
       HttpRequestManager.getInstance().thirdLogin(this, openid, plat, JPushInterface.getRegistrationID(this), BaseApplication.getInstance().getLocalLanguageKey(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissLoading();

                try {

                    JSONObject jsonMeta = jsonObject.getJSONObject("meta");
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    int code = jsonMeta.getInt("code");

                    // token and enduser_id are read before code is checked, so a response without
                    // them goes to the catch and the user stays on this screen.
                    String token = jsonData.getString("token");
                    String enduser_id = jsonData.getString("enduser_id");

                    // On code 0 the token is saved to shared preferences and given to
                    // BaseLibManager before navigating, so the main screen starts with it set.
                    if (code == 0) {
                        SharedPreferencesHelper.getInstance().putSP("token", token);
                        SharedPreferencesHelper.getInstance().putSP("enduser_id", enduser_id);
                        BaseLibManager.setToken(token);

                        tomain();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

                dismissLoading();

                // If meta or code cannot be read, code stays 0 and the user-not-found branch is
                // not taken.
                int code = 0;
                try {
                    code = jsonObject.getJSONObject("meta").getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A reply that the authorized user does not exist sends the openid and platform to
                // RegisterActivity, flagged as a third-party sign-up.
                if (code == NetCode.authorized_user_does_not_exits) {

                    //跳转注册页面
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("thirdLogin", true);
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", plat);
                    startActivity(intent);

                }

            }

            @Override
            public void onHttpFail(int code, String msg) {
                dismissLoading();
                BaseUtils.showShortToast(getApplicationContext(), getString(R.string.network_is_error_qrcode));
            }

        });
    }

    /**
     * 跳转到忘记密码页面
     */
    private void toForget() {
        Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
        startActivity(intent);
    }

    /**
     * 登录
     */
    private void toLogin() {

        // Password login sends the prefixed number, e.g. "+86" plus the typed digits, together
        // with the app language key.
        login(BaseApplication.getInstance().getLocalLanguageKey(), mCountryCode + ed_phone.getText().toString(), ed_pass.getText().toString());

    }

    /**
     * 跳转注册页面
     */
    private void toRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 控制密码显示隐藏
     */
    private void toShow() {
        // When the password is shown, the mask is restored and the mimaxianshi icon is set;
        // otherwise plain text appears with the close_eye icon. The flag flips after either case.
        if (isShow == true) {
            ed_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_eye.setImageResource(R.mipmap.mimaxianshi);
        } else {
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            ed_pass.setTransformationMethod(method);
            img_eye.setImageResource(R.mipmap.close_eye);
        }

        isShow = !isShow;
    }

    public void animMove(ViewGroup viewGroup, boolean isOpen) {
        if (isOpen) {
            // Moves the root, not the passed group, by the group's height; a logo 200 px tall
            // lifts the root to translationY -200, and hiding the keyboard resets it to 0.
            ral_root.animate().translationY(-(viewGroup.getHeight()));
        } else {
            ral_root.animate().translationY(0);
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is made on each call and shown only while the activity is alive, so a late
        // callback cannot show it on a closing screen.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent(getString(R.string.loging));
        if (!isFinishing() && !isDestroyed())
            loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void tomain() {
        MXRouterManager.getInstance().create("/app/MainActivity").navigation(this);
        // finish() removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    private void setHKFeature(String flavor) {
        //香港功能设置
        if ("yangtzehk".equals(flavor)) {
            // For the one flavor checked, only the WeChat button is hidden; the other third-party
            // buttons stay.
            img_wechat.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10110 matches the request code in onSelectCountryCode.
        if (requestCode == 10110) {
            if (resultCode == RESULT_OK) {
                MxCountry mxCountry = MxCountry.fromJson(data.getStringExtra("mxCountry"));
                Log.d("LoginActivity", "onActivityResult: mxCountry = " + mxCountry);
                mTvCountryName.setText(mxCountry.name);
                country_code.setText(String.valueOf(mxCountry.code));

                int code = mxCountry.code;
                // Only code 86 keeps a leading "+"; any other code becomes bare digits, e.g. 852
                // gives "852".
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
        // Country data and the presenter are released before super.onDestroy; the null check skips
        // a presenter that is already cleared.
        MxCountry.destroy();
        if (null != loginPresenter){
            loginPresenter.onDestroy();
            loginPresenter=null;
        }
        super.onDestroy();
    }

    public void onSelectCountryCode(View v) {

        Intent intent = new Intent();
        // The country picker is started by action string, with flags hidden and the app language
        // key passed along.
        intent.setAction("com.belderix.country_code_selector.library.pickActivity");
        intent.putExtra("is_show_country_flag", false);
        intent.putExtra("app_language_sp_key", BaseApplication.getInstance().getLocalLanguageKey());
        startActivityForResult(intent, 10110);
    }

    /**
     * 登录
     *
     * @param app_language  手机语言
     * @param enduser_phone 手机号/邮箱
     * @param enduser_pass  密码
     */
    public void login(String app_language, String enduser_phone, String enduser_pass) {
        // The JPush registration id is sent with the login request and is also saved to shared
        // preferences under "registration_id".
        loginPresenter.login(app_language, enduser_phone, enduser_pass, JPushInterface.getRegistrationID(this));
        SharedPreferencesHelper.getInstance().putSP("registration_id", JPushInterface.getRegistrationID(this));
    }
}
