/*
 * Base screen for device control panels. It reads the device DataBean from the intent extra
 * "databean", listens on RxBus channel 0 for unbind pushes, and on every resume requests device
 * details and MCU firmware info for that device. Results go to an optional onMcuOtaListener and to
 * the abstract onUpdate. Error codes reported through setErrorDialogState are recorded in a list
 * so each code raises the shared error dialog only once, until a false state clears the list and
 * dismisses the dialog. onDestroy dismisses that dialog and disposes the bus subscription.
 */
package com.belderix.mx_module_device_details.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.MyActivityManager;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_module_device_details.R;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 控制面板的页面的统一处理，如命令错误提示，Rxbus
 */
public abstract class BaseDeviceControlPanelActivity extends BaseActivity {
    private static final String TAG = BaseDeviceControlPanelActivity.class.getSimpleName();
    /**
     * Error codes already shown in the error dialog, matched with equals through contains; cleared
     * whenever setErrorDialogState is called with state false.
     */
    private ArrayList mErrCodeRecoredList = new ArrayList();
    /**
     * Device this panel controls; stays null when the intent has no "databean" extra, which
     * disables the resume-time requests.
     */
    public DeviceBean.DataBean dataBean;
    private Disposable disposable;
    private CommonDialog mErrorDialog;
    private onMcuOtaListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Read before super.onCreate, so dataBean is already set when the base class's own
            // onCreate runs.
            dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        }
        super.onCreate(savedInstanceState);
        // Subscription to channel 0; kept so onDestroy can dispose it and stop callbacks into a
        // destroyed screen.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> handleUnbindMessage(rxBusBaseMessage));
    }

    private void handleUnbindMessage(RxBusBaseMessage message) throws Exception {
        if (message.getCode() == 9) {
            LogUtil.d("==push 接收到解绑通知 --------->>>>>> 当前栈顶的 Activity::: " + MyActivityManager.getInstance().getCurrentActivity().getClass().getSimpleName() + "    " + getClass().getSimpleName());
            //接收到解绑通知
            if (TextUtils.equals(MyActivityManager.getInstance().getCurrentActivity().getClass().getSimpleName(), getClass().getSimpleName())) {//只让当前栈顶的进行处理 不然如果打开了2个当前设备的话，全部都会进行处理
                // Payload is expected as "deviceId,deviceName", e.g. "abc123,Living room" gives id
                // "abc123" and the name shown in the unbind dialog.
                String[] strs = message.getObject().toString().split(",");
                LogUtil.d("==push deviceId --------->>>>>>  " + strs);
                if (dataBean != null && TextUtils.equals(strs[0], dataBean.getDevice_id())){
                    unBind(strs[1]);
                }

            }
        }
    }

    private void getDeviceDetails() {
        // Only the MCU version is used from the response; a missing "data" or "mcu_version" is
        // swallowed by the catch, so the listener is simply not called, and server or HTTP
        // failures are ignored.
        HttpRequestManager.getInstance().deviceDetail(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String mcu_version = data.getString("mcu_version");
                    if (listener != null) {
                        listener.onMcuVersion(mcu_version);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int httpCode, String msg) {

            }
        });
    }

    private void getMcuOta() {

        // An update is treated as available only when meta.code is 0 and data.device_id is
        // non-empty; optString returns an empty string for a missing key, so a response without
        // device_id counts as no update.
        HttpRequestManager.getInstance().getMcuVersion(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.getJSONObject("meta").getInt("code");
                if (code == 0 && !jsonObject.getJSONObject("data").optString("device_id").isEmpty()) {
                    // Firmware fields are copied into device_info before onUpdate runs, so
                    // subclasses can read the new values from dataBean.
                    dataBean.getDevice_info().setFirmware_id(jsonObject.getJSONObject("data").optLong("firmware_id"));
                    dataBean.getDevice_info().setMcu_version(jsonObject.getJSONObject("data").optString("mcu_version"));
                    dataBean.getDevice_info().setFirmware_version(jsonObject.getJSONObject("data").optString("firmware_version"));
                    dataBean.getDevice_info().setUpdate_detail(jsonObject.getJSONObject("data").optString("update_detail"));
                    onUpdate(jsonObject);
                    if (listener != null) {
                        listener.onNeedUpdate();
                    }
                } else {
                    if (listener != null) {
                        listener.onNoNeedUpdate();
                    } else{
                        // With no listener registered, the fallback is to hide the title bar's
                        // right notify mark.
                        setRightNotifyInvisible();
                    }
                }
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int httpCode, String msg) {

            }
        });
    }

    /**
     * Shows a confirm-only dialog naming the unbound device; confirming closes every open control
     * panel and posts code 2 on channel 0.
     */
    private void unBind(String deviceName) {
        LogUtil.d("==push 准备显示弹窗 --------->>>>>>  ");
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.unbond_man) + " " + deviceName + " " + getResources().getString(R.string.unbond));
        bundle.putBoolean("isShowCancel", false);
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                closeActivity();
                RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
            }

            @Override
            public void onCancel() {
            }
        });
        LogUtil.d("==push ---------->>> 000 ... ");
        try {
            // Any exception thrown by show is logged and no dialog appears.
            commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
        } catch (Exception e) {
            LogUtil.d("==push ---------->>> 111 ... ");
            e.printStackTrace();
        }
    }

    protected void closeActivity() {
        finish();
        // Besides this screen, every other control panel in the base library's activity list is
        // finished as well.
        for(Activity activity : BaseLibManager.getActivities()) {//如果有多个设备打开，但是都被解绑的话，则要关闭所有
            if (activity instanceof BaseDeviceControlPanelActivity) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //关闭页面的时候如果弹窗显示则关闭弹窗
        dismissErrorDialog();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guard needed because both request methods dereference dataBean and its device id without
        // checks.
        if (dataBean != null && dataBean.getDevice_id() != null) {
            getDeviceDetails();
            getMcuOta();
        }
    }

    protected void dismissErrorDialog() {
        try {
            if (mErrorDialog != null) {
                // dismissAllowingStateLoss lets this run even after the state has been saved;
                // clearing the listener and nulling the field makes the next error build a fresh
                // dialog.
                mErrorDialog.dismissAllowingStateLoss();
                LogUtil.d(TAG, "dismiss error dialog manually ");
                mErrorDialog.clearListener();
                mErrorDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ArrayList getErrCodeRecoredList() {
        return mErrCodeRecoredList;
    }

    public void setErrorDialogState(boolean state, Object errCode, int textColor) {
        // Shorthand with isClean false and isCheckRepeat true, so a repeated code is ignored.
        setErrorDialogState(state, false, errCode, true, textColor);
    }

    public void setMcuOtaListener(onMcuOtaListener listener) {
        this.listener = listener;
    }

    public void setRightNotifyInvisible() {
        // Looks up a field named commonTitleBar declared directly on the runtime class's immediate
        // superclass; if no such field exists or it is null, the exception is only printed and
        // nothing is hidden.
        Class type = getClass();
        try {
            Field field = type.getSuperclass().getDeclaredField("commonTitleBar");
            field.setAccessible(true);
            CommonTitleBar  ctb = (CommonTitleBar ) field.get(this);
            ctb.getRightNotify().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否只展示特殊的错误描述
     */
    protected void setErrorDialogState(boolean state, Object errCode, String specialErrMsg, int textColor) {
        setErrorDialogState(state, false, errCode, true, specialErrMsg, textColor);
    }

    /**
     * The error dialog's title is always the generic tip text; errCode is used only for
     * de-duplication. With state false, nothing is shown after the list is cleared and the dialog
     * dismissed.
     */
    public void setErrorDialogState(boolean state, boolean isClean, Object errCode, boolean isCheckRepeat, int textColor) {
        if (!state) {
            mErrCodeRecoredList.clear();
            dismissErrorDialog();
        }
        LogUtil.d("== setErrorDialogState ", "" + errCode);
        // Example: reporting "E1" twice shows the dialog only the first time; reporting "E1" again
        // with isClean true passes and adds a second "E1" entry.
        if (isCheckRepeat && state && (!mErrCodeRecoredList.contains(errCode) || isClean)) {
            mErrCodeRecoredList.add(errCode);
            if (mErrorDialog == null) {
                mErrorDialog = new CommonDialog();
                LogUtil.d(TAG, "create a new error dialog");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("textColor", textColor);
            bundle.putBoolean("isShowCancel", false);
            bundle.putString("title", getApplication().getResources().getString(R.string.device_error_dialog_tip_text));
            mErrorDialog.setArguments(bundle);
            mErrorDialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                    LogUtil.d(TAG, "mErrorDialog dialog confirmed by user");
                }

                @Override
                public void onCancel() {

                }
            });
            // One dialog instance is reused, so it is added only when it is not already attached;
            // commitAllowingStateLoss lets the add go through after onSaveInstanceState.
            if (!mErrorDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(mErrorDialog, "tag").commitAllowingStateLoss();
            }
        }
    }

    /**
     * 是否只展示特殊的错误描述
     */
    protected void setErrorDialogState(boolean state, boolean isClean, Object errCode, boolean isCheckRepeat, String specialErrMsg, int textColor) {
        if (!state) {
            mErrCodeRecoredList.clear();
            dismissErrorDialog();
        }
        LogUtil.d("== setErrorDialogState ", "" + errCode);
        if (isCheckRepeat && state && (!mErrCodeRecoredList.contains(errCode) || isClean)) {
            mErrCodeRecoredList.add(errCode);
            if (mErrorDialog == null) {
                mErrorDialog = new CommonDialog();
                LogUtil.d(TAG, "create a new error dialog");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("textColor", textColor);
            bundle.putBoolean("isShowCancel", false);
            bundle.putString("title", specialErrMsg);
            mErrorDialog.setArguments(bundle);
            mErrorDialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                    LogUtil.d(TAG, "mErrorDialog dialog confirmed by user");
                }

                @Override
                public void onCancel() {

                }
            });
            if (!mErrorDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(mErrorDialog, "tag").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Receives the full MCU response, called only when an update is available and after
     * device_info was updated.
     */
    public abstract void onUpdate(JSONObject jsonObject);

    /**
     * Callbacks for the MCU checks: the version comes from the detail request, while the update
     * decision comes from the firmware request.
     */
    public interface onMcuOtaListener {
        void onMcuVersion(String mcu_version);

        void onNeedUpdate();

        void onNoNeedUpdate();
    }
}
