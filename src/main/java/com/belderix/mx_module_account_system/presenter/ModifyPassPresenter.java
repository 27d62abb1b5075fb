/*
 * Sets a password in two ways: a phone-and-code registration or reset, and a third-party account
 * sign-up that ends logged in. Both methods first require a non-empty password and confirmation
 * that are equal; otherwise they toast and return. Only then do they show loading and call the
 * HTTP manager. The reset path sends the view to login. The third-party path stores the token and
 * user id and sends the view to the main screen. All callbacks share the one view reference, which
 * onDestroy clears.
 */
package com.belderix.mx_module_account_system.presenter;

import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.R;
import com.belderix.mx_module_account_system.context.AccountSystemContext;
import com.belderix.mx_module_account_system.contract.ModifyPassContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassPresenter implements ModifyPassContract.IModifyPassPresenter {
    /**
     * Nulled by onDestroy; showLoading before each request and some success-path calls use it
     * without a null test, so requests must start while the screen is alive.
     */
    ModifyPassContract.IModifyPassView iModifyPassView;

    public ModifyPassPresenter(ModifyPassContract.IModifyPassView iModifyPassView) {
        this.iModifyPassView = iModifyPassView;
    }

    @Override
    public void modifyPass(String phone, String code, String pass, String confirmPass, final int tag) {
        // The checks run in order, so pass "" with confirm "a" yields the enter-password toast,
        // not the mismatch toast.
        if (pass.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pl_input_pass));
            return;
        } else if (confirmPass.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pl_check_pass_cant_empty));
            return;
        } else if (!confirmPass.equals(pass)) {
            BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.password_not_same));
            return;
        }
        iModifyPassView.showLoading();
        // Both tags send the same regist request; tag only chooses which success toast appears.
        HttpRequestManager.getInstance().regist(AccountSystemContext.mContext, phone, code, pass, confirmPass, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                iModifyPassView.dismissLoading();
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    // A success callback can still carry a nonzero code, in which case the
                    // server's own message is shown and the view stays put.
                    if (meta.getInt("code") == 0) {
                        if (tag == 0) {
                            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.register_success));
                        } else {
                            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.modify_pass_success));
                        }
                        iModifyPassView.toLogin();
                    } else {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, meta.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerFail(JSONObject response) {
                iModifyPassView.dismissLoading();
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    // Every server failure here shows the server's message text as-is, without
                    // mapping codes.
                    BaseUtils.showShortToast(AccountSystemContext.mContext,meta.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A network failure only clears loading and shows no toast.
                if (iModifyPassView != null) {
                    iModifyPassView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void thirdLoginRegister(final String platform, final String openId, String accessToken, String enduserName, String password, String confirmPass, String phone, String code) {
        if (password.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getResources().getString(R.string.pl_input_pass));
            return;
        } else if (confirmPass.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getResources().getString(R.string.pl_check_pass_cant_empty));
            return;
        } else if (!confirmPass.equals(password)) {
            BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getResources().getString(R.string.password_not_same));
            return;
        }
        iModifyPassView.showLoading();
        HttpRequestManager.getInstance().thirdEnroll(AccountSystemContext.mContext, platform, openId, accessToken, enduserName, password, phone, code, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject loginResponse) {
                if (iModifyPassView != null) {
                    iModifyPassView.dismissLoading();
                }
                try {
                    JSONObject resultMeta = loginResponse.getJSONObject("meta");
                    JSONObject resultData = loginResponse.getJSONObject("data");
                    // This local code is the meta result and shadows the verification-code
                    // parameter inside the callback.
                    int code = resultMeta.getInt("code");
                    // The token and id are read before the code is tested, so a reply missing data
                    // ends in the catch without navigation.
                    String token = resultData.getString("token");
                    String enduserId = resultData.getString("enduser_id");
                    if (code == 0) {
                        // Unlike login, no phone is saved here, only the session token and user
                        // id.
                        SharedPreferencesHelper.getInstance().putSP("token", token);
                        SharedPreferencesHelper.getInstance().putSP("enduser_id", enduserId);
                        BaseLibManager.setToken(token);
                        iModifyPassView.toMain();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onServerFail(JSONObject response) {
                if (iModifyPassView != null) {
                    iModifyPassView.dismissLoading();
                }
                // Stays 0 when meta cannot be parsed, and is then compared against the two codes
                // as usual.
                int errorCode = 0;

                try {
                    JSONObject meta = response.getJSONObject("meta");
                    errorCode = meta.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Codes other than these two dismiss loading without a toast.
                if (errorCode == NetCode.nouser) {
                    BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getResources().getString(R.string.enduser_not_exist));
                } else if (errorCode == NetCode.mobile_phone_number_has_been_authorized_by_others) {
                    BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getResources().getString(R.string.enduser_has_been_authorized_by_other));
                }


            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (iModifyPassView != null) {
                    iModifyPassView.dismissLoading();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        // After this, the null-guarded callbacks skip their view calls; System.gc only requests a
        // collection.
        iModifyPassView = null;
        System.gc();
    }

}
