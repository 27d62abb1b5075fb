/*
 * Shows the detail page of one bound device (name, model, MAC, bind time, firmware versions,
 * bound-user count) and routes taps to sharing, user management, help, OTA, renaming, unbinding
 * and a child-lock switch. The device record comes from the serialized "databean" intent extra
 * read in initView, and every later step reads it. initEvent uses views found in initView, so
 * initView must already have run when onCreate calls initEvent. The isManager flag, taken from the
 * record's binding role, gates sharing, OTA and the unbind warning text. RxBus channel 0 carries a
 * version update in and unbind and rename events out, and the child-lock state is kept in
 * SharedPreferences under the device id.
 */
package com.belderix.mx_module_device_details.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.listener.OnClickSureDeviceNameListener;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.MySwitch;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_device_details.R;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.bean.BindUserBean;
import com.belderix.mx_module_device_details.activity.dialog.ModifyDeviceNameDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@MXRouter(path = "/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
public class DeviceDetails_DeviceDetailActivity extends BaseDeviceControlPanelActivity implements CommonDialog.OnCompletedListener, OnClickSureDeviceNameListener {

    private CommonTitleBar commonTitleBar;
    private TextView tvName, tvType, tvBindTime, tvUnbind, tvMac;
    private String device_name;
    private RelativeLayout rlModifyName, rlUserManage,rlShare,rlHelp;
    private TextView tv_user_count;
    private TextView tv_gu_ver;
    private TextView tv_wifi_ver;
    /**
     * Stays false until getBindUser sets it from the device record, so share and OTA taps made
     * before that are refused.
     */
    private boolean isManager = false;
    private MySwitch vChip;

    private ModifyDeviceNameDialog modifyDeviceNameDialog;

    private Disposable mDisposable;

    /**
     * Filled by a successful bind-user response; only its size is shown.
     */
    private List<BindUserBean> list;

    /**
     * Only managers reach the share screen, which gets the device id; everyone else gets a toast.
     * The Unit argument is ignored and exists only to match the RxView click stream.
     */
    private void toShareDevice(Unit unit) throws Exception {
        if(isManager){
            Intent intent = new Intent();
            intent.putExtra("deviceId", dataBean.getDevice_id());
            intent.setClass(DeviceDetails_DeviceDetailActivity.this, DeviceDetails_ShareDeviceActivity.class);
            startActivity(intent);
        }else{
            BaseUtils.showShortToast(getApplicationContext(),getString(R.string.no_manager));
        }

    }

    private void toUserManage(Unit unit) throws Exception {
        Intent intent = new Intent(DeviceDetails_DeviceDetailActivity.this, DeviceDetails_UserManageActivity.class);
        intent.putExtra("deviceId", dataBean.getDevice_id());
        startActivity(intent);
    }

    /**
     * Requests the users bound to this device; when meta.code is 0 the "data" array is parsed with
     * fastjson into BindUserBean items and their count is shown. Both failure callbacks do
     * nothing, so the count keeps whatever the layout holds.
     */
    private void getBindUser() {
        HttpRequestManager.getInstance().getBindUser(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.getJSONObject("meta").getInt("code");
                if (code == 0) {
                    list = JSON.parseArray(jsonObject.getJSONArray("data").toString(), BindUserBean.class);
                    tv_user_count.setText(String.valueOf(list.size()));

                }
            }
            @Override
            public void onHttpFail(int code, String msg) {
            }
            @Override
            public void onServerFail(JSONObject object) {
            }
        });

        // Runs right after the request is queued, not in its callback, so the role comes from the
        // record alone: binding_role 1 gives true and any other value gives false.
        isManager = dataBean.getBinding_role() == 1;
    }

    /**
     * Non-managers get a dialog with a title but no message. This activity is the listener, so a
     * confirmation lands in onSure, which performs the unbind.
     */
    private void showUnbindDialog(Unit unit) throws Exception {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.unbind_title));
        if(isManager){
            bundle.putString("msg", getString(R.string.unbind_msg));
        }
        commonDialog.setArguments(bundle);
        commonDialog.setListener(DeviceDetails_DeviceDetailActivity.this);
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    private void toUseHelp(Unit unit) throws Exception {
        Intent intent = new Intent(DeviceDetails_DeviceDetailActivity.this,DeviceDetails_UseHelpActivity.class);
        // Falls back to an empty product id when the record or its device_info is missing.
        intent.putExtra("productId",dataBean!=null && dataBean.getDevice_info()!=null?dataBean.getDevice_info().getProduct_id():"");
        intent.putExtra("deviceId",dataBean.getDevice_id());
        startActivity(intent);
    }

    /**
     * 跳转OTA
     */
    private void toOta(Unit unit) throws Exception{
        // Managers open the OTA route for a result with request code -1, which onActivityResult
        // matches to read the new "ver". The Wi-Fi version passed on comes from this activity's
        // own intent extra, not from the record.
        if(isManager){
            MXRouterManager.getInstance()
                    .build("/pw_lib_ota/OTAActivity")
                    .withSerializable("deviceID",dataBean.getDevice_id())
                    .withSerializable("mcu_version",dataBean.getDevice_info().getMcu_version())
                    .withString("wifi_version",getIntent().getStringExtra("wifi_version"))
                    .withSerializable("databean",dataBean)
                    .navigationForResult(DeviceDetails_DeviceDetailActivity.this,-1);
        }else{
            BaseUtils.showShortToast(getApplicationContext(),getString(R.string.no_ota));
        }
    }

    private void onModifyNameClick(Unit unit) throws Exception{
        toModifyName();
    }

    /**
     * Only message code 10 is handled. The payload's toString is split on commas as
     * "deviceId,version": for example "abc,1.2" gives ["abc", "1.2"], and the Wi-Fi label changes
     * only when "abc" equals this device's id.
     */
    private void onVersionMessage(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() ==10) {
            String device = rxBusBaseMessage.getObject().toString();
            String[] split = device.split(",");
            LogUtil.d("==version", rxBusBaseMessage.getObject().toString());
            LogUtil.d("==version", split[0] + "==" + dataBean.getDevice_id());
            if (split[0].equals(dataBean.getDevice_id())) {
                tv_wifi_ver.setText(split[1]);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_device_details_activity_device_detail;
    }

    @Override
    public void initView() {
        // The record is read before any view is filled, because the labels below all dereference
        // it and its device_info.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        device_name = getIntent().getStringExtra("device_name");
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.device_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        tvName = findViewById(R.id.tv_name);
        tvName.setText(device_name);
        tvType = findViewById(R.id.tv_device_type);
        tvType.setText(dataBean.getDevice_info().getModelid());
        tvBindTime = findViewById(R.id.tv_bind_time);
        tv_user_count = findViewById(R.id.tv_user_count);
        tv_gu_ver = findViewById(R.id.tv_gu_ver);
        tv_wifi_ver = findViewById(R.id.tv_wifi_version);
        tvMac = findViewById(R.id.tv_mac_address);

        tv_wifi_ver.setText(dataBean.getDevice_info().getWifiversion());
        tv_gu_ver.setText(dataBean.getDevice_info().getMcu_version());
        // throttleFirst lets through only the first tap in each 500 ms window, so a fast double
        // tap opens OTA once.
        RxView.clicks(findViewById(R.id.rl_ota))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> toOta(unit));

        // The binding time is converted from UTC to local time for display.
        tvBindTime.setText(MyDateUtil.utcToLocalDetial(dataBean.getDevice_info().getBinding_time()));
        tvMac.setText(dataBean !=null && dataBean.getDevice_info()!=null?dataBean.getDevice_info().getMac():"");

        tvUnbind = findViewById(R.id.tv_unbind);
        rlModifyName = findViewById(R.id.rl_modify_name);

        // Unlike the other rows, taps on the rename row are not throttled.
        RxView.clicks(rlModifyName).subscribe(unit -> onModifyNameClick(unit));

        rlUserManage = findViewById(R.id.rl_user_manage);
        rlShare = findViewById(R.id.rl_share_device);
        rlHelp = findViewById(R.id.rl_use_help);
        vChip = findViewById(R.id.v_chip);
        // Subscribes to channel 0 for the version message; the Disposable is kept so onDestroy can
        // end the subscription.
        mDisposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> onVersionMessage(rxBusBaseMessage));
        // Called last, after tv_user_count is found, because its success callback writes to that
        // view.
        getBindUser();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Unbind confirmation. Event code 3 with the device id is posted on channel 0 before the
     * response code is checked, and the activity closes on any successful HTTP reply. The success
     * toast appears only when the code is 0.
     */
    @Override
    public void onSure() {
        HttpRequestManager.getInstance().unBindDevice(DeviceDetails_DeviceDetailActivity.this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                RxBus.getDefault().post(0, new RxBusBaseMessage(3, dataBean.getDevice_id()));
                int code = BaseUtils.getCode(jsonObject.toString());
                if(code == 0){
                    BaseUtils.showShortToast(getApplicationContext(),getString(R.string.unbind_success));
                }
                closeActivity();
            }
            @Override
            public void onHttpFail(int i, String s) {
            }
            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
        });
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    private void toModifyName() {
        modifyDeviceNameDialog = new ModifyDeviceNameDialog(this);
        modifyDeviceNameDialog.setContent(tvName.getText().toString());
        modifyDeviceNameDialog.setOnClickSureDeviceNameListener(this);
        modifyDeviceNameDialog.show();
    }

    /**
     * An empty name falls back to the model id. The label is updated before the request is sent,
     * so if the request fails the new text stays on screen. On success, code 4 is posted with the
     * name, then code 2 with an empty string.
     */
    @Override
    public void OnClickDeviceName(String nickname) {
        if (TextUtils.isEmpty(nickname)){
            nickname = (dataBean!=null&&dataBean.getDevice_info()!=null)? dataBean.getDevice_info().getModelid():"";
        }
        tvName.setText(nickname);
        // nickname may be reassigned above, so it is not effectively final; this copy lets the
        // inner callback capture it.
        String finalNickname = nickname;
        HttpRequestManager.getInstance().modifyDeviceName(DeviceDetails_DeviceDetailActivity.this, dataBean.getDevice_id(), nickname, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                tvName.setText(finalNickname);
                RxBus.getDefault().post(0, new RxBusBaseMessage(4, finalNickname));
                RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
            }
            @Override
            public void onHttpFail(int i, String s) {
            }
            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
        });
    }

    /**
     * Sets the throttled click handlers and the child-lock switch; it reads views found in
     * initView.
     */
    @SuppressLint("CheckResult")
    public void initEvent(){
        RxView.clicks(rlShare).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(unit -> toShareDevice(unit));

        RxView.clicks(rlUserManage).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(unit -> toUserManage(unit));

        RxView.clicks(tvUnbind).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(unit -> showUnbindDialog(unit));

        //是否开启了童锁功能
        if("yes".equals(SharedPreferencesHelper.getInstance().getSP(dataBean!=null?dataBean.getDevice_id():""))){
            vChip.setChecked(true);
        }else{
            vChip.setChecked(false);
        }
        vChip.setOnSwitchClick(new MySwitch.OnSwitchClick() {
            @Override
            public void onClick() {
                // An unchecked switch is treated as a request to turn the lock on; a checked one
                // as a request to turn it off.
                if(!vChip.isChecked()){
                    // 有童锁密码则直接开启童锁
                    if(!TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getSP("child_lock_password"))){
                        vChip.setChecked(true);
                        SharedPreferencesHelper.getInstance().putSP(dataBean != null ? dataBean.getDevice_id() : "", "yes");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("is_set_child_lock_password",true);
                    intent.putExtra("databean",dataBean);
                    intent.setClass(DeviceDetails_DeviceDetailActivity.this, DeviceDetails_ChildLockActivity.class);
                    startActivityForResult(intent,1);
                }else{
                    // Turning the lock off needs a confirmation. The dialog has its own listener,
                    // so its onSure never reaches the activity's unbind onSure.
                    CommonDialog commonDialog = new CommonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.are_you_sure_to_close_the_child_lock));
                    commonDialog.setArguments(bundle);
                    commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                        @Override
                        public void onSure() {
                            vChip.setChecked(false);
                            SharedPreferencesHelper.getInstance().putSP(dataBean != null ? dataBean.getDevice_id() : "", "no");
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
                }
            }
        });
        RxView.clicks(rlHelp).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(unit -> toUseHelp(unit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 means the child-lock screen succeeded, so the lock is stored as
        // "yes" and the switch is turned on. Request -1 with result 1 is the OTA route returning
        // the new MCU version in "ver".
        if(requestCode == 1 && resultCode == 1){
            SharedPreferencesHelper.getInstance().putSP(dataBean != null ? dataBean.getDevice_id() : "", "yes");
            vChip.setChecked(true);
        }else if(requestCode == -1 && resultCode ==1){
            tv_gu_ver.setText(data.getStringExtra("ver"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, the point by which the views used in initEvent must already
        // be found.
        initEvent();
        // A reported MCU version updates both the label and the record, so a later toOta passes
        // the new mcu_version. The update callbacks show or hide the iv_notify badge.
        setMcuOtaListener(new onMcuOtaListener() {
            @Override
            public void onMcuVersion(String version) {
                tv_gu_ver.setText(version);
                dataBean.getDevice_info().setMcu_version(version);
            }
            @Override
            public void onNeedUpdate() {
                findViewById(R.id.iv_notify).setVisibility(View.VISIBLE);
            }
            @Override
            public void onNoNeedUpdate() {
                findViewById(R.id.iv_notify).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The RxBus subscription is disposed before the base teardown, and the field is nulled so
        // a second call skips it.
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroy();
    }
}
