/*
 * Logs a user in by phone and password through the shared HTTP manager. On success it stores the
 * session and sends the view to the main screen. The view is held from construction until
 * onDestroy clears it, and every callback tests it for null first. A reply that arrives after the
 * screen is gone therefore only saves data or shows toasts. Server errors become toasts chosen by
 * meta code, and transport failures show a network toast.
 */
package com.belderix.mx_module_account_system.presenter;

import android.util.Log;

import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.R;
import com.belderix.mx_module_account_system.context.AccountSystemContext;
import com.belderix.mx_module_account_system.contract.LoginContract;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    /**
     * Set by the constructor and nulled by onDestroy; each use below is guarded by a null test.
     */
    LoginContract.ILoginView iLoginView;

    public LoginPresenter(LoginContract.ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    @Override
    public void login(final String countryCode, final String phone, String pass, String pushId) {
        if (iLoginView != null) {
            iLoginView.showLoading();
        }
        Log.d("==registerId", pushId);
        // The request completes asynchronously, and each of the three callbacks first dismisses
        // the loading indicator shown above.
        HttpRequestManager.getInstance().getToken(AccountSystemContext.mContext, countryCode, phone, pass, pushId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject loginResponse) {
                if (iLoginView != null) {
                    iLoginView.dismissLoading();
                }
                try {
                    JSONObject resultMeta = loginResponse.getJSONObject("meta");
                    JSONObject resultData = loginResponse.getJSONObject("data");
                    int code = resultMeta.getInt("code");

                    // The token and id are read before the code is tested, so a reply without data
                    // or without these keys ends in the catch, with nothing stored and no
                    // navigation.
                    String token = resultData.getString("token");
                    String enduserId = resultData.getString("enduser_id");
                    LogUtil.d("dev test --->>> phone:::  " + phone);
                    if (code == 0) {
                        // The same phone value is saved under both keys, and countryCode is not
                        // saved at all.
                        SharedPreferencesHelper.getInstance().putSP("area_code_and_phone", phone);
                        SharedPreferencesHelper.getInstance().putSP("phone", phone);
                        SharedPreferencesHelper.getInstance().putSP("token", token);
                        SharedPreferencesHelper.getInstance().putSP("enduser_id", enduserId);
                        // After being saved, the token is also handed to BaseLibManager.
                        BaseLibManager.setToken(token);
                        if (iLoginView != null) {
                            iLoginView.tomain();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onServerFail(JSONObject response) {
                if (iLoginView != null) {
                    iLoginView.dismissLoading();
                }
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    int messageCode = meta.getInt("code");
                    // Only these two codes produce a toast; any other server code just dismisses
                    // loading.
                    if (messageCode == NetCode.nouser) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.enduser_not_exist));
                    } else if (messageCode == NetCode.passerror) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext,AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pass_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (iLoginView != null) {
                    iLoginView.dismissLoading();
                }
                BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.network_is_error_qrcode));//网络错误,请重试
            }
        });

    }


    @Override
    public void onDestroy() {
        // Dropping the view lets pending callbacks skip their UI calls; System.gc only requests a
        // collection.
        iLoginView = null;
        System.gc();
    }

}
