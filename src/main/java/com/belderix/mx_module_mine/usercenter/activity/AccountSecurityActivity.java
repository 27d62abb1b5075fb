/*
 * Shows the account and security screen, with password change, logout, account write-off, and
 * binding or unbinding of WeChat, Twitter and Facebook accounts. On start, getThirdAccount asks
 * the server which platforms are bound and fills three bind flags, three open ids and the button
 * texts. After that, each bind button either starts authorization via login, whose result
 * thirdLogin registers with the server, or calls unbind, which asks for confirmation before
 * deleting the binding. The activity is itself the listener of the logout dialog, so its onSure
 * runs logout: this ends the session, stops the MQTT clients, clears preferences and restarts at
 * the login screen.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.bean.ThirdBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity implements CommonDialog.OnCompletedListener{

    private TextView vt_exit;
    private RelativeLayout ral_modifypass;
    private CommonTitleBar commonTitleBar;
    private TextView tv_wechatbind;
    private TextView vt_write_off;
    private TextView tv_twitterbind;
    private TextView tv_facebookbind;
    private LoadingDialog loadingDialog;
    /**
     * A flag is true once the server list or a successful registration shows that platform bound,
     * and it decides whether the platform's button binds or unbinds.
     */
    private boolean wechatIsBind;
    private boolean twitterIsBind;
    private boolean facebookIsBind;
    /**
     * Open ids come from the server list or from a successful registration, and unbind sends the
     * one for its platform.
     */
    private String wechatopenid;
    private String facebookopenid;
    private String twitteropenid;
    /**
     * unbind sets these just before showing its dialog, and that dialog's onSure reads them. A
     * later unbind call overwrites them.
     */
    private String unbindopenid = "";
    private String unbindplatform = "";
    /**
     * Hidden by setHKFeature for the yangtzehk channel.
     */
    private RelativeLayout rl_wechat;

    private void onModifyPassClicked(Unit unit) throws Exception {
        toModifyPass();
    }

    private void onExitClicked(Unit unit) throws Exception {
        toExit();
    }

    private void onWechatBindClicked(Unit unit) throws Exception{
        // All three buttons work the same way: a bound platform goes to unbind with its type code,
        // and an unbound one starts authorization.
        if(wechatIsBind){
            unbind(1);
        }else{
            login(SHARE_MEDIA.WEIXIN);
        }
    }
    private void onTwitterBindClicked(Unit unit) throws Exception{
        if(twitterIsBind){
            unbind(2);
        }else{
            login(SHARE_MEDIA.TWITTER);
        }

    }
    private void onFacebookBindClicked(Unit unit) throws Exception{
        if(facebookIsBind){
            unbind(3);
        }else{
            login(SHARE_MEDIA.FACEBOOK);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_account_security;
    }

    @Override
    public void initView() {
        vt_exit = findViewById(R.id.vt_exit);
        ral_modifypass = findViewById(R.id.ral_modifypass);
        RxView.clicks(ral_modifypass).subscribe(unit ->{ onModifyPassClicked(unit);});
        // throttleFirst passes only the first click in each 500 ms window, so a double tap opens
        // one logout dialog, not two.
        RxView.clicks(vt_exit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> onExitClicked(unit));
        tv_wechatbind = findViewById(R.id.tv_wechatbind);
        tv_twitterbind = findViewById(R.id.tv_twitterbind);
        tv_facebookbind = findViewById(R.id.tv_facebookbind);
        rl_wechat = findViewById(R.id.rl_wechat);
        RxView.clicks(tv_wechatbind).subscribe(unit -> { onWechatBindClicked(unit);});
        RxView.clicks(tv_twitterbind).subscribe(unit -> {onTwitterBindClicked(unit);});
        RxView.clicks(tv_facebookbind).subscribe(unit -> { onFacebookBindClicked(unit);});
        // The request runs asynchronously and its success handler writes to the three bind
        // buttons, so they must be found before this call.
        getThirdAccount();
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.accuntandsecurity))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        vt_write_off = findViewById(R.id.vt_write_off);
        vt_write_off.setOnClickListener(this::onWriteOffClicked);
    }


    @Override
    public void initData() {
        // The flavor extra may be missing. setHKFeature then gets null, and because equals is
        // called on the constant, null just leaves the WeChat row shown.
        String channel = getIntent().getStringExtra("flavor");
        setHKFeature(channel);
    }

    private void getThirdAccount() {
        HttpRequestManager.getInstance().getUserAccount(this,new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                ThirdBean thirdBean = JSON.parseObject(response.toString(), ThirdBean.class);
                // A null data list marks every platform unbound. Otherwise flags are only ever set
                // to true, so a platform absent from the list keeps its current value.
                if(thirdBean.getData() == null){
                    wechatIsBind = false;
                    twitterIsBind = false;
                    facebookIsBind = false;
                    tv_wechatbind.setText(R.string.bind);
                    tv_twitterbind.setText(R.string.bind);
                    tv_facebookbind.setText(R.string.bind);
                }else {
                    for (int i = 0; i < thirdBean.getData().size(); i++) {
                        // Any platform that is not "wechat" or "facebook" is treated as Twitter.
                        // If one platform appears twice, the open id of the last entry is kept.
                        if(thirdBean.getData().get(i).getPlatform().equals("wechat")){
                            wechatIsBind = true;
                            wechatopenid =  thirdBean.getData().get(i).getOpen_id();
                            tv_wechatbind.setText(R.string.unbind);
                        }else if(thirdBean.getData().get(i).getPlatform().equals("facebook")){
                            facebookIsBind = true;
                            facebookopenid =  thirdBean.getData().get(i).getOpen_id();
                            tv_facebookbind.setText(R.string.unbind);
                        }else{
                            twitterIsBind = true;
                            twitteropenid =  thirdBean.getData().get(i).getOpen_id();
                            tv_twitterbind.setText(R.string.unbind);
                        }
                    }
                }
            }

            // Failures are ignored, so the flags stay false and the buttons keep the text the
            // layout gives them.
            @Override
            public void onHttpFail(int statusCode, String message) {

            }

            @Override
            public void onServerFail(JSONObject error) {

            }
        });
    }

    /**
     * Starts third-party authorization; the loading dialog stays up until it completes, fails or is cancelled.
     */
    private void login(SHARE_MEDIA share_media) {
        // A new dialog is made for each call and kept in the field, which every callback then
        // dismisses.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setContent(getString(R.string.loging));
        loadingDialog.show();
        // Only onComplete leads on to thirdLogin. An error or cancel just closes the dialog.
        UMShareAPI.get(this).doOauthVerify(AccountSecurityActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> result) {
                loadingDialog.dismiss();
               // WeChat answers its user id as openid, Facebook as uid, Twitter as userId.
               if(share_media.getName().equals("wxsession")){
                  String openid = result.get("openid");
                   // A missing id ends the flow with no message, and so does a missing uid or
                   // userId below.
                   if(openid == null){
                       return;
                   }
                    // Underscores are removed before registering, so "ab_c" is sent as "abc".
                    openid = openid.replace("_","");
                    thirdLogin(openid,"wechat");
                }else{
                   // Any non-WeChat platform that is not FACEBOOK is handled as Twitter here.
                   boolean facebook = share_media == SHARE_MEDIA.FACEBOOK;
                   String userId = result.get(facebook ? "uid" : "userId");
                   if(userId != null){
                       thirdLogin(userId, facebook ? "facebook" : "twitter");
                   }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                loadingDialog.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loadingDialog.dismiss();
            }
        });
    }

    private void onWriteOffClicked(View view) {
        MXRouterManager.getInstance().create("/mx_module_mine/WriteOffActivity").navigation(this);
    }


    private void setHKFeature(String channel) {
        //去掉微信登录
        if("yangtzehk".equals(channel)){
            rl_wechat.setVisibility(View.GONE);
        }
    }


    /**
     * Registers the third-party account with the server; on success the platform's flag, open id and
     * button text are updated, and the text change runs on the UI thread.
     */
    private void thirdLogin(String accountOpenid,String platform) {
        HttpRequestManager.getInstance().enrollAccount(this, accountOpenid, platform, new IHttpResponse() {
            @Override
            public void onHttpFail(int errcode, String errmsg) {
                // Both failure paths only print. Flags and texts stay as they were, so the button
                // still offers to bind.
                System.out.println(errmsg);
            }

            @Override
            public void onServerFail(JSONObject response) {
                System.out.println(response.toString());
            }

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // The platform string comes from login, and any value other than "wechat" or
                // "facebook" falls into the Twitter branch, as in getThirdAccount.
                if(platform.equals("wechat")){
                wechatIsBind = true;
                wechatopenid = accountOpenid;
                runOnUiThread(new Runnable() {
                    public void run() {
                        tv_wechatbind.setText(R.string.unbind);
                    }
                });
                }else if(platform.equals("facebook")){
                    facebookIsBind = true;
                    facebookopenid = accountOpenid;
                    runOnUiThread(() -> tv_facebookbind.setText(R.string.unbind));
                }else{
                    twitterIsBind = true;
                    twitteropenid = accountOpenid;
                    runOnUiThread(() -> tv_twitterbind.setText(R.string.unbind));
                }
            }
        });
    }

    private void toExit() {
//         退出登录
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",getString(R.string.sure_exit));
        commonDialog.setArguments(bundle);
        // With the activity as listener, confirming calls onSure below, which runs logout. The
        // dialog's toString serves as its fragment tag.
        commonDialog.setListener(this);
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    /**
     * 跳转修改密码页面
     */
    private void toModifyPass(){
        MXRouterManager.getInstance().create("/mx_module_mine/ModifyPassActivity").navigation(this);
    }

//解绑 1解绑微信 2解绑推特  3解绑脸书
    private void unbind(final int loginType){
        // The chosen open id and platform go into fields before the dialog is shown. Any type
        // other than 1 or 2 falls to Facebook.
        if (loginType == 1){
            unbindopenid = wechatopenid;
            unbindplatform = "wechat";
        }else if(loginType == 2){
            unbindopenid = twitteropenid;
            unbindplatform = "twitter";
        }else{
            unbindopenid = facebookopenid;
            unbindplatform = "facebook";
        }
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",getString(R.string.whether_to_confirm_unbinding));
        commonDialog.setArguments(bundle);
        // This dialog has its own listener, so its confirmation deletes the binding instead of
        // logging out. The result handlers branch on the captured loginType, not on the fields.
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                HttpRequestManager.getInstance().deleteAccount(AccountSecurityActivity.this,unbindopenid,unbindplatform, new IHttpResponse() {
                    @Override
                    public void onHttpFail(int errcode, String message) {
                        // A transport failure and a server rejection show different toasts, and
                        // neither one changes flags or texts.
                        BaseUtils.showShortToast(AccountSecurityActivity.this,AccountSecurityActivity.this.getApplicationContext().getResources().getString(R.string.network_is_error_qrcode));
                    }

                    @Override
                    public void onServerFail(JSONObject object) {
                        BaseUtils.showShortToast(AccountSecurityActivity.this,AccountSecurityActivity.this.getApplicationContext().getResources().getString(R.string.unbind_fail));
                    }

                    @Override
                    public void onSuccess(JSONObject object) {

                        // Only the flag and text are reset. The stored open id stays until a later
                        // bind overwrites it.
                        if(loginType == 1 ){
                            wechatIsBind = false;
                            tv_wechatbind.setText(R.string.bind);
                        }else if(loginType == 2){
                            twitterIsBind = false;
                            tv_twitterbind.setText(R.string.bind);
                        }else{
                            facebookIsBind = false;
                            tv_facebookbind.setText(R.string.bind);
                        }
                        BaseUtils.showShortToast(AccountSecurityActivity.this,AccountSecurityActivity.this.getApplicationContext().getResources().getString(R.string.unbind_success));
                    }
                });
            }
            @Override
            public void onCancel() {

            }
        });

        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());

    }

    /**
     * 退出登录
     */
    public void logout() {
        // A null response handler is passed, so the outcome of the logout request is not checked
        // here.
        HttpRequestManager.getInstance().logout(this, null);
        //释放mqtt实例
        for (MxMqttClient mqttClient : BaseApplication.getMqttClientMap().values()) {
            mqttClient.stop();
        }
        //清除本地的数据
        SharedPreferencesHelper.getInstance().removeall();
        // NEW_TASK together with CLEAR_TASK clears the existing activities from the task, so Back
        // cannot return here after logout.
        MXRouterManager.getInstance().create("/mx_module_account_system/LoginActivity").navigation(this,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void onSure() {
        logout();
    }

    @Override
    public void onCancel() {

    }
}
