/*
 * Drives a phone verification-code step. sendCode asks the server to send a code and puts the view
 * in its wait state. checkCode submits the entered code and moves the view on when the server
 * accepts it. Each method validates its input locally and returns with a toast before any request.
 * Callbacks share the view reference, which onDestroy clears, and test it before dismissing
 * loading; server error codes become toasts through NetCode constants.
 */
package com.belderix.mx_module_account_system.presenter;

import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_account_system.R;
import com.belderix.mx_module_account_system.context.AccountSystemContext;
import com.belderix.mx_module_account_system.contract.SendCodeContract;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodePresenter implements SendCodeContract.ISendCodePresenter {
    /**
     * Set once by the constructor; showLoading before each request is called without a null test,
     * so requests must start while the view is alive.
     */
    SendCodeContract.ISendCodeView iSendCodeView;

    public SendCodePresenter(SendCodeContract.ISendCodeView iSendCodeView) {
        this.iSendCodeView = iSendCodeView;
    }

    @Override
    public void checkCode(String phone, String code) {
        if (phone.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pl_input_phone));//请输入手机号
            return;
        } else if (code.isEmpty()) {
            BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pl_input_code));//请输入验证码
            return;
        }
        iSendCodeView.showLoading();
        // The code is verified by the server, and the view advances only from onSuccess.
        HttpRequestManager.getInstance().checkCode(AccountSystemContext.mContext, phone, code, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                }
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    int code = meta.getInt("code");
                    // A nonzero code arriving through onSuccess is ignored without a toast.
                    if (code == 0 && iSendCodeView != null) {
                        // Skipped when onDestroy has already cleared the view.
                        iSendCodeView.toNext();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onServerFail(JSONObject response) {
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                }
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    int messageCode = meta.getInt("code");
                    // Wrong, expired and unknown-phone codes each get a toast; other codes only
                    // dismiss loading.
                    if (messageCode == NetCode.errorcode) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getString(R.string.error_code));
                    } else if (messageCode == NetCode.codeexpire) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getString(R.string.code_expire));//验证码已过期,请重新发送
                    } else if (messageCode == NetCode.phone_is_not_exist) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.invalid_phone_number));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A network failure clears loading only and shows no toast, unlike login.
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, the callbacks skip every view call, including toNext and waitView.
        iSendCodeView = null;
        System.gc();
    }

    @Override
    public void sendCode(String phone, String type) {
        // An empty or malformed phone gets the same toast; the isEmpty call needs phone to be
        // non-null.
        if (phone.isEmpty() || !BaseUtils.isPhone(phone)) {
            BaseUtils.showShortToast(AccountSystemContext.mContext , AccountSystemContext.mContext.getApplicationContext().getResources().getString(R.string.pl_input_phone));//请输入手机号
            return;
        }
        iSendCodeView.showLoading();
        HttpRequestManager.getInstance().getVerCode(AccountSystemContext.mContext, phone, type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject loginResponse) {
                // waitView runs on every onSuccess, before the meta code is read, so the wait
                // state starts even when the code is nonzero.
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                    iSendCodeView.waitView();
                }
                try {
                    JSONObject meta = loginResponse.getJSONObject("meta");
                    int code = meta.getInt("code");
                    // Code 0 confirms the send; NetCode.nouser is handled here and also in
                    // onServerFail, so its toast appears whichever callback that code reaches.
                    if (code == 0) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.code_sendsuccess));
                    } else if (code == NetCode.nouser) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.no_register));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onServerFail(JSONObject response) {
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                }
                try {
                    JSONObject meta = response.getJSONObject("meta");
                    int messageCode = meta.getInt("code");
                    // Each recognised code maps to one toast, and unknown codes only dismiss
                    // loading.
                    if (messageCode == NetCode.hasregister) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.phone_has_register));
                    } else if (messageCode == NetCode.nouser) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.no_register));
                    } else if (messageCode == NetCode.mobile_phone_number_does_not_exist) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.invalid_phone_number));
                    } else if (messageCode == NetCode.phone_is_not_exist) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.invalid_phone_number));
                    } else if (messageCode == NetCode.phone_number_is_registered) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.phone_number_has_register));//用户已存在
                    } else if (messageCode == NetCode.mobile_phone_number_has_been_authorized_by_others) {
                        BaseUtils.showShortToast(AccountSystemContext.mContext, AccountSystemContext.mContext.getResources().getString(R.string.enduser_has_been_authorized_by_other));//第三方用户已被注册
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A network failure only clears loading.
                if (iSendCodeView != null) {
                    iSendCodeView.dismissLoading();
                }
            }
        });
    }
}
