/*
 * Drives the control screen of a toilet device: it listens for the device's state reports, redraws
 * buttons, setting labels, filter progress and a scrolling notice list from each report, and turns
 * taps into MQTT commands. initView binds the views and builds the MQTT client and FakeProxy, and
 * initData registers the state observer whose callback picks displayOnlinePanel or
 * displayOffLinePanel; onDestroy removes that observer. Mode buttons all send the single key K21
 * with a mode number through sendMode, while creating or switching users sends a map of K02, K03
 * and user_set built from mUserSetBeans. mToiletPropertyBean, the latest report for this device,
 * is read by most command paths, and several of them do nothing until it is set.
 */
package com.belderix.mx_device_panel_shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_shell.bean.ShellMqttShadowBean;
import com.belderix.mx_device_panel_shell.bean.ToiletPropertyBean;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog;
import com.belderix.mx_device_panel_shell.widget.ToiletFilterView;
import com.belderix.mx_device_panel_shell.widget.ToiletUserSelectDialog;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.listener.OnDialogClickListener;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.ManualToggleButoon;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControllerWithBellNoticeActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_device_panel_shell/DevicePanel_Shell_ToiletShellControllerHighActivity", specialFlag = "ShellHE")
public class DevicePanel_Shell_ToiletShellControllerHighActivity extends BaseDeviceControllerWithBellNoticeActivity implements View.OnClickListener, ToiletUserSelectDialog.OnToiletUserSelectListener {
    /**
     * Error code that the report carries when no fault is present; addBellAccrodingErr turns it
     * into the normal tip, and displayOnlinePanel shows the error dialog for any other code.
     */
    private static final String ERR_NULL = "E0";
    private static final String TAG = DevicePanel_Shell_ToiletShellControllerHighActivity.class.getSimpleName();
    /**
     * FakeProxy keys; the same string is passed to sendMode and to propertyFakeToShow, which ties
     * a sent command to the delayed redraw of its button.
     */
    private static String FAKE_MODE_STOP = "ModeStop";
    private static String FAKE_MODE_WOMEN_WASH = "ModeWomenWash";//女洗
    private static String FAKE_MODE_HIP_WASH = "ModeHipWash";//臀洗
    private static String FAKE_MODE_INJECTOR_SELF_CLEAN = "ModeInjectorSelfClean";//喷头自洁
    private static String FAKE_MODE_ATUO = "ModeAtuo";//全自动
    private static String FAKE_MODE_DRY_BY_WARM_WIND = "ModeDryByWarmWind";//烘干
    //用户相关
    public static final String USER_ID = "K02";// 用户id
    public static final String USER_SET = "user_set";//编辑用户
    public static final String USER_PARAM = "K03";//用户参数设置

    /**
     * Codes compared against the report's error code in addBellAccrodingErr, each mapped to its
     * own notice string.
     */
    private static final String ERR_OUTLET_OVER_TEMP = "E1";
    private static final String ERR_INLET_OVER_TEMP = "E2";
    private static final String ERR_INLET_SENSOR_ERR = "E3";
    private static final String ERR_SEAT_RING_OVER_TEMP = "E4";
    private static final String ERR_FLOW_ERR = "E5";
    private static final String ERR_SEAT_TEMP_SENSOR_ER = "E6";
    private static final String ERR_FILTER_EXHAUST = "FO";

    /**
     * Mode numbers sent as the value of key K21 by sendMode; they are device values and are not
     * contiguous.
     */
    private static final int MODE_STOP = 1;//停止
    private static final int MODE_MASSAGE = 2;//按摩
    private static final int MODE_MOVE = 3;//移动
    private static final int MODE_INJECTOR_SELF_CLEAN = 4;//喷头自洁
    private static final int MODE_FULL_FLUSH = 5;//全冲
    private static final int MODE_HALF_FLUSH = 6;//半冲
    private static final int MODE_SEAT_RING = 8;//暖坐圈
    private static final int MODE_FLIP_OVER = 9;//翻盖
    private static final int MODE_DRY_BY_WARM_WIND = 10;//暖风烘干
    private static final int MODE_AUTO = 11;//全自动
    private static final int MODE_WOMEN_WASH = 18;//女洗
    private static final int MODE_HIP_WASH = 17;//臀洗
    private static final int MODE_NAMO_1_H = 22;
    private static final int MODE_NAMO_2_H = 23;
    /**
     * Button codes received in onSelect from the user select dialog; 1 to 4 switch to that list
     * index, 5 switches to index 0, 0 creates a user and 6 opens the user page.
     */
    private static final int SELECT_MODE_USER1 = 1;
    private static final int SELECT_MODE_USER2 = 2;
    private static final int SELECT_MODE_USER3 = 3;
    private static final int SELECT_MODE_USER4 = 4;
    private static final int SELECT_CREATE_USER = 0;
    private static final int SELECT_GUEST_MODE = 5;
    private static final int SELECT_USER_SETTING = 6;

    /**
     * Latest reported state whose device id matches this screen's device, set in the observer
     * callback; null until the first matching report arrives.
     */
    protected ToiletPropertyBean mToiletPropertyBean;

    /**
     * Root of the control area; setViewDisable and setViewEnable walk all of its descendants when
     * the device goes offline or online.
     */
    private ConstraintLayout mLayContrllorPanel;

    private ManualToggleButoon mBtnFullFlush;

    private ManualToggleButoon mBtnAtuo;
    private ManualToggleButoon mBtnMove;

    private ManualToggleButoon mBtnInjectorSelfClean;
    private ManualToggleButoon mBtnWomenWash;
    private ImageView mImgDeodorization;
    private TextView mBTnNamo1H;
    private TextView mBTnNamo2H;
    private ManualToggleButoon mBtnStop;
    private TextView mTvUserSelect;
    private ImageView mImgMode;
    private ConstraintLayout mClParamSetting;

    private ManualToggleButoon mBtnHalfFlush;
    private ImageView mBtnParamSetting;

    private TextView mTvWindTempShift;

    private TextView mTvWaterPressureShift;
    private TextView mTvWaterTempShift;
    private ImageView mImgWifi;
    private TextView mTvInjectorSiteShift;
    private TextView mTvSeatTempShift;
    private TextView mTvParamSetting;
    private TextView mTvMove;

    private ManualToggleButoon mBtnSeatRing;
    private ManualToggleButoon mBtnDryByWarmWind;
    private ManualToggleButoon mBtnFlipOver;
    private ManualToggleButoon mBtnHipWash;
    private View mLayMoreSetting;

    /**
     * Built in initFakeProperties on the same MQTT client used for sending, and consulted in
     * displayOnlinePanel before the four wash and dry buttons are redrawn.
     */
    private FakeProxy mFakeProxy;
    private CommonDialog mDialog;

    private CommonTitleBar commonTitleBar;
    private ToiletFilterView mFilter;
    /**
     * Link fetched by getShopAddress and handed to the filter web page from the buy button; stays
     * null until the request succeeds.
     */
    private String mShopAddress;
    private String mTitle;


    /**
     * Client looked up by device id in initView; sendMode looks it up again if it is still null,
     * while other send paths only check it.
     */
    private MxMqttClient mxMqttClient;


    /**
     * 添加警告信息至通知栏
     *
     * @param errCode
     */
    private void addBellAccrodingErr(String errCode) {

        // The normal tip is removed first so that an error notice never shows beside it; the
        // explicit Iterator is needed because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        String normal = getString(R.string.toilet_tip_normal);
        for (Iterator<String> i = this.mNoticeDatas.iterator(); i.hasNext(); ) {
            String item = i.next();
            if(normal.equals(item)){
                i.remove();
            }
        }

        // A code that matches no case adds nothing, so only the six listed errors and the no-fault
        // code change the list.
        switch (errCode) {
            case ERR_OUTLET_OVER_TEMP:
                this.mNoticeDatas.add(getString(R.string.toilet_err_outlet_over_temp));
                break;
            case ERR_INLET_OVER_TEMP:
                this.mNoticeDatas.add(getString(R.string.toilet_err_inlet_over_temp));
                break;
            case ERR_INLET_SENSOR_ERR:
                this.mNoticeDatas.add(getString(R.string.toilet_err_inlet_sensor_err));
                break;
            case ERR_SEAT_RING_OVER_TEMP:
                this.mNoticeDatas.add(getString(R.string.toilet_err_seat_ring_over_temp));
                break;
            case ERR_FLOW_ERR:
                this.mNoticeDatas.add(getString(R.string.toilet_err_flow_err));
                break;
            case ERR_SEAT_TEMP_SENSOR_ER:
                this.mNoticeDatas.add(getString(R.string.toilet_err_seat_temp_sensor_err));
                break;
            case ERR_NULL:
                // The normal tip is added back only when nothing else is queued, e.g. when a
                // filter or mode tip already exists the list stays as it is.
                if(this.mNoticeDatas.size() == 0){
                    this.mNoticeDatas.add(getString(R.string.toilet_tip_normal));
                }

                break;
        }
    }

    /**
     * 创建新用户
     *
     * @param userName
     * @return
     */
    private boolean createNewUser(String userName) {
        // Returning false tells the create dialog's onOK that no user was made.
        if (mToiletPropertyBean == null) {
            return false;
        }
        // Index 0 of the user list is the guest entry, so a first new user needs it present; it is
        // seeded from the device's current five setting shifts and has no user name.
        if(mUserSetBeans == null || mUserSetBeans.size() == 0){
            // 如果用户集为空，则把当前用户当成访客模式添加上
            mUserSetBeans = new ArrayList<>();
            UserSetBean guestUserSetBean = new UserSetBean();
            guestUserSetBean.setmSeatTempShift(mToiletPropertyBean.getmSeatTempShift());
            guestUserSetBean.setmInjectorSite(mToiletPropertyBean.getmInjectorSite());
            guestUserSetBean.setmWaterTempShift(mToiletPropertyBean.getmWaterTempShift());
            guestUserSetBean.setmWaterPressureShift(mToiletPropertyBean.getmWaterPressureShift());
            guestUserSetBean.setmWindTempShift(mToiletPropertyBean.getmWindTempShift());
            mUserSetBeans.add(guestUserSetBean);
        }

        // The new user is added to a copy, so mUserSetBeans itself is changed only through the
        // next report that carries a user set.
        ArrayList<UserSetBean> userSetBeans = new ArrayList<>();
        for (UserSetBean bean : mUserSetBeans) {
            userSetBeans.add(bean);
        }

        // Duplicate names are rejected with a toast; the unnamed guest entry never matches since
        // userName is compared against it with equals.
        for (UserSetBean userSetBean : userSetBeans) {
            if (userName.equals(userSetBean.getmUserName())) {
                BaseUtils.showShortToast(getApplicationContext(), getString(R.string.toilet_username_has_been_used));
                return false;
            }
        }

        // New users start from the five default shifts in DEFAULT_USER_SET_BEAN;
        // encodeParamSetting must run before getmToiletSettingParams so that K03 carries the
        // encoded form.
        UserSetBean sendUserSetBean = new UserSetBean();
        sendUserSetBean.setmSeatTempShift(DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmSeatTempShift());
        sendUserSetBean.setmInjectorSite(DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmInjectorSite());
        sendUserSetBean.setmWaterTempShift(DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWaterTempShift());
        sendUserSetBean.setmWaterPressureShift(DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWaterPressureShift());
        sendUserSetBean.setmWindTempShift(DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN.getmWindTempShift());
        sendUserSetBean.setmUserName(userName);
        sendUserSetBean.encodeParamSetting();
        userSetBeans.add(sendUserSetBean);

        HashMap<String, Object> sendMap = new HashMap<>();
        // The new user's index is the last slot of the copied list: with a guest and two users
        // (size 3) the new list has size 4 and K02 is 3.
        sendMap.put(USER_ID, userSetBeans.size() - 1);
        sendMap.put(USER_PARAM, sendUserSetBean.getmToiletSettingParams());
        sendMap.put(USER_SET, userSetBeans);

        mxMqttClient.sendMessege(SendDataUtils.SendData(sendMap, mToiletPropertyBean.getmDeviceId()));

        return true;
    }

    /**
     * 打开设备详情页
     *
     * @param unit
     * @throws Exception
     */
    private void openDeviceDetail(Unit unit) throws Exception {
        // Passes the wifi_version extra through from this screen's own intent, plus the title bar
        // text and the device bean.
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    /**
     * 获取店铺地址
     *
     */
    private void getShopAddress() {
        // Sends an empty product id when no report has arrived yet.
        HttpRequestManager.getInstance().getShopAddress(this, mToiletPropertyBean != null ? mToiletPropertyBean.getmProductId() : "", new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                // Reads data.filter_link.filter from the response; failure callbacks leave
                // mShopAddress unchanged.
                mShopAddress = JSON.parseObject(json.toString()).getJSONObject("data").getJSONObject("filter_link").getString("filter");
            }

            @Override
            public void onHttpFail(int s, String e) {

            }

            @Override
            public void onServerFail(JSONObject json) {

            }
        });
    }

    /**
     * 打开参数设置
     *
     * @param view
     */
    private void openParamSetting(View view) {
        // Does nothing before the first report, because the settings page is opened with the
        // current property bean.
        if (mToiletPropertyBean != null) {
            DevicePanel_Shell_ToiletParamSettingActivity.skipFrom(this, mToiletPropertyBean);
        }
    }

    private void initEvent() {
        // throttleFirst passes the first tap and drops any further taps for 500 ms, so a quick
        // double tap opens the detail page once.
        RxView.clicks(commonTitleBar.getRightImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> openDeviceDetail(unit));
    }

    /**
     * Registers five of the FAKE_MODE keys; FAKE_MODE_STOP is not registered.
     */
    private void initFakeProperties(PropertyRecordMqttClient recordMqttClient) {
        mFakeProxy = new FakeProxy(recordMqttClient);
        mFakeProxy.addKey(FAKE_MODE_WOMEN_WASH);
        mFakeProxy.addKey(FAKE_MODE_HIP_WASH);
        mFakeProxy.addKey(FAKE_MODE_INJECTOR_SELF_CLEAN);
        mFakeProxy.addKey(FAKE_MODE_ATUO);
        mFakeProxy.addKey(FAKE_MODE_DRY_BY_WARM_WIND);
    }

    private void initParamEvent() {
        mClParamSetting = (ConstraintLayout) findViewById(R.id.cl_param_setting);
        mClParamSetting.setOnClickListener(view -> {
            openParamSetting(view);
        });
    }

    /**
     * Sends K21 with the mode number through sendMessegeRightNow; the optional property is wrapped
     * as a one-element array so FakeProxy can link it to the command.
     */
    private void sendMode(int index, String property) {
        // Retries the lookup on each send, since the client may not exist yet when initView ran.
        if(mxMqttClient == null){
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        }
        // A tap before the first report, or with no client, is dropped without any message.
        if (mxMqttClient != null && mToiletPropertyBean != null) {
            mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString("K21", index, mToiletPropertyBean.getmDeviceId()), property == null ? null : new String[]{property});
        }
    }

    /**
     * Recurses through nested groups so every descendant is disabled; the group passed in keeps
     * its own enabled state.
     */
    private void setViewDisable(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                viewGroup.getChildAt(i).setEnabled(false);
                setViewDisable((ViewGroup) viewGroup.getChildAt(i));
            } else {
                viewGroup.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Mirror of setViewDisable, re-enabling every descendant but not the group passed in.
     */
    private void setViewEnable(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                viewGroup.getChildAt(i).setEnabled(true);
                setViewEnable((ViewGroup) viewGroup.getChildAt(i));
            } else {
                viewGroup.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Users as last reported by the device; index 0 is the guest entry, and the list is kept when
     * a report carries no user set.
     */
    private ArrayList<UserSetBean> mUserSetBeans;
    private ToiletUserSelectDialog mChoiceUserDialog;

    /**
     * 弹出选择或创建用户dialog
     */
    private void showChooseUserDialog() {
        // The dialog is built once with this activity as its listener; later calls push the
        // current list into it and refresh it, and show is skipped while it is already open.
        if (this.mChoiceUserDialog == null) {
            this.mChoiceUserDialog = new ToiletUserSelectDialog(this, mUserSetBeans);
            this.mChoiceUserDialog.setOnItemListener(this);
        } else {
            this.mChoiceUserDialog.updateUserSetBean(mUserSetBeans);
            this.mChoiceUserDialog.updateUser();
        }

        if (!this.mChoiceUserDialog.isShowing()) {
            this.mChoiceUserDialog.show();
        }
    }

    private void showIsResetDialog() {
        // A new confirm dialog is built on each tap; only onSure sends anything.
        mDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("textColor", getResources().getColor(R.color.color_4E907C));
        bundle.putString("title", getString(R.string.sure_clear));
        mDialog.setArguments(bundle);
        mDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                if(mxMqttClient != null){
                    // Sends value 21 under K21 with sendMessege rather than the immediate send
                    // used by sendMode.
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("K21",21, mToiletPropertyBean.getmDeviceId()));
                }
            }
        });
        mDialog.show(getSupportFragmentManager(), mDialog.toString());
    }


    /**
     * Starts this screen with only a title extra.
     */
    public static void skipFrom(Activity context, String title) {
        Intent intent = new Intent(context, DevicePanel_Shell_ToiletShellControllerHighActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void displayOffLinePanel() {
        // After the base class draws its offline state, the mode image is reset and every control
        // is disabled.
        super.displayOffLinePanel();
        mImgMode.setImageDrawable(getDrawable(R.drawable.selector_toilet_mode_main_icon));

        setViewDisable(mLayContrllorPanel);
        // Runs after setViewDisable so that the buy link stays usable while the device is offline.
        mFilter.getTvBuy().setEnabled(true);
    }

    /**
     * 主页面界面显示
     *
     * @param toiletPropertyBean
     */
    public void displayOnlinePanel(ToiletPropertyBean toiletPropertyBean) {
        // A null bean leaves the current screen untouched.
        if (toiletPropertyBean == null) {
            LogUtil.i(TAG,"there is no data to display");
            return;
        }
        // The notice list is rebuilt from scratch for each report, so tips from earlier reports do
        // not build up.
        mNoticeDatas.clear();

        setViewEnable(mLayContrllorPanel);

        if(toiletPropertyBean.getmUserSet() != null){
            mUserSetBeans = toiletPropertyBean.getmUserSet();
        }

        if (mUserSetBeans != null) {
            // A missing user id counts as 0, which shows guest mode, as does a list holding only
            // the guest entry.
            int curUserIndex = toiletPropertyBean.getmUserId() == null ? 0 : toiletPropertyBean.getmUserId();
            if (curUserIndex == 0 || mUserSetBeans.size() <= 1) {
                // 访客模式
                mTvUserSelect.setText(getString(R.string.guest_mode));
            } else {

                // 用户模式
                if (curUserIndex >= mUserSetBeans.size()) {
                    LogUtil.d(TAG,"user id is an error number,please check it,otherwise it will cause index out of bound exception");
                    curUserIndex = 0;
                }

                String userName = mUserSetBeans.get(curUserIndex).getmUserName();
                mTvUserSelect.setText(userName);
            }
        }

        // Seat, water and wind temperature shifts index their label arrays directly, and shift 0
        // gets no degree suffix; each shift must be a valid index into its array.
        String seatTempShiftText = getResources().getStringArray(R.array.seat_temperature_tick_below_text)[toiletPropertyBean.getmSeatTempShift()];
        mTvSeatTempShift.setText(seatTempShiftText + (toiletPropertyBean.getmSeatTempShift() == 0 ? "" : getString(R.string.degree)));

        // Injector site and water pressure are 1-based, so the index is value minus one, clamped
        // at 0: value 3 reads entry 2, and values 0 and 1 both read entry 0.
        String injectorSiteText = getResources().getStringArray(R.array.injector_site_tick_below_text)[Math.max(toiletPropertyBean.getmInjectorSite() - 1, 0)];
        mTvInjectorSiteShift.setText(String.format(getString(R.string.toilet_unit_shift), injectorSiteText));

        String waterTempText = getResources().getStringArray(R.array.water_temperature_tick_below_text)[toiletPropertyBean.getmWaterTempShift()];
        mTvWaterTempShift.setText(waterTempText + (toiletPropertyBean.getmWaterTempShift() == 0 ? "" : getString(R.string.degree)));

        String waterPressureText = getResources().getStringArray(R.array.water_pressure_tick_below_text)[Math.max(toiletPropertyBean.getmWaterPressureShift() - 1 , 0)];
        mTvWaterPressureShift.setText(String.format(getString(R.string.toilet_unit_shift), waterPressureText));

        String windTempText = getResources().getStringArray(R.array.wind_temperature_tick_below_text)[toiletPropertyBean.getmWindTempShift()];
        mTvWindTempShift.setText(windTempText + (toiletPropertyBean.getmWindTempShift() == 0 ? "" : getString(R.string.degree)));


        // Only one mode picture is shown; the order of checks sets the priority, e.g. women wash
        // and hip wash both on shows the women wash picture.
        if (toiletPropertyBean.getmWomenWash() == 1) { // 女洗
            mImgMode.setImageResource(R.mipmap.show_fuxi);
        }else if (toiletPropertyBean.getmFullAuto() == 1) { // 全自动
            mImgMode.setImageResource(R.mipmap.show_auto);
        } else if (toiletPropertyBean.getmHipWash() == 1) { // 臀洗
            mImgMode.setImageResource(R.mipmap.show_tunxi);
        } else if (toiletPropertyBean.getmDryByWarmWind() == 1) { // 暖风烘干
            mImgMode.setImageResource(R.mipmap.shuou_nuanfeng);
        } else if (toiletPropertyBean.getmNamo() == 1) { // 纳米
            mImgMode.setImageResource(R.mipmap.shuou_nami);
        } else { // 待机 默认
            mImgMode.setImageResource(R.mipmap.shell_matong);
        }

        // Each wash and dry button gets its checked state inside a FakeProxy callback that
        // captures this report's bean, rather than at once like the flush and nano buttons below.
        mFakeProxy.propertyFakeToShow(FAKE_MODE_WOMEN_WASH, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mBtnWomenWash.setChecked(toiletPropertyBean.getmWomenWash() == 1);
            }
        });

        mFakeProxy.propertyFakeToShow(FAKE_MODE_HIP_WASH, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mBtnHipWash.setChecked(toiletPropertyBean.getmHipWash() == 1);
            }
        });

        mFakeProxy.propertyFakeToShow(FAKE_MODE_ATUO, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mBtnAtuo.setChecked(toiletPropertyBean.getmFullAuto() == 1);
            }
        });

        mFakeProxy.propertyFakeToShow(FAKE_MODE_DRY_BY_WARM_WIND, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mBtnDryByWarmWind.setChecked(toiletPropertyBean.getmDryByWarmWind() == 1);
            }
        });

        mBTnNamo1H.setSelected(toiletPropertyBean.getmNamo1H() == 1);
        mBTnNamo2H.setSelected(toiletPropertyBean.getmNamo2H() == 1);

        mBtnFullFlush.setChecked(toiletPropertyBean.getmFullFlush() == 1);
        mBtnHalfFlush.setChecked(toiletPropertyBean.getmHalfFlush() == 1);

        mFilter.setName(getString(R.string.toilet_prefilter));
        // With the filter switch on, progress comes from the percent (left as it was when the
        // percent is null) and reset is enabled; with it off, progress is 0, reset is disabled and
        // the value text is cleared.
        if (toiletPropertyBean.getmFilterSwitch() == 1) {
            if(toiletPropertyBean.getmFilterPercent() != null)
            mFilter.setProgress(toiletPropertyBean.getmFilterPercent());
            mFilter.getTvReset().setEnabled(true);
        } else {
            mFilter.setProgress(0);
            mFilter.getTvReset().setEnabled(false);
            mFilter.getTvValue().setText("");
        }



        // 显示通知
        if(toiletPropertyBean.getmFilterPercent() != null && toiletPropertyBean.getmFilterPercent() == 0){
            this.mNoticeDatas.add(getString(R.string.toilet_tip_filter_has_exhaust));
        }

        // Separate status 0 takes priority over all mode tips and adds the nano tip if either nano
        // timer is on; otherwise the first active state in the order standby, women wash, auto,
        // hip wash, warm wind adds its tip, and the normal tip is used only when nothing is
        // queued.
        if (toiletPropertyBean.getmSeperateStatus() == 0) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_separate));
            if(toiletPropertyBean.getmNamo1H() == 1 || toiletPropertyBean.getmNamo2H() == 1){
                this.mNoticeDatas.add(getString(R.string.toilet_tip_namo_run));
            }
        } else if (toiletPropertyBean.getmStandByStatus() == 1) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_stand_by));
        } else if (toiletPropertyBean.getmWomenWash() == 1) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_women_wash));
        } else if (toiletPropertyBean.getmFullAuto() == 1) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_atuo_flush));
        } else if (toiletPropertyBean.getmHipWash() == 1) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_hip_wash));
        } else if (toiletPropertyBean.getmDryByWarmWind() == 1) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_dry_by_warm_wind));
        } else if (this.mNoticeDatas.size() == 0) {
            this.mNoticeDatas.add(getString(R.string.toilet_tip_normal));
        }

        // Runs outside the chain above, so with separate status non-zero and standby 1 the standby
        // tip is added by both.
        if(toiletPropertyBean.getmStandByStatus() == 1){
            this.mNoticeDatas.add(getString(R.string.toilet_tip_stand_by));
        }

        // Applied after all tips, so an error code removes any normal tip that was added above and
        // appends its own message.
        String errorCode = toiletPropertyBean.getmErrorCode();
        if(errorCode != null){
            addBellAccrodingErr(errorCode);
        }

        // The adapter gets the rebuilt list only after all tips and errors are in, then scrolling
        // is restarted.
        mNoticeScrollViewAdapter.setDatas(mNoticeDatas);
        mNoticeScrollerView.startScroll();

        if(toiletPropertyBean.getmErrorCode() != null){
            // The dialog flag is true for any code other than E0, so the no-fault code clears the
            // error state.
            setErrorDialogState(!toiletPropertyBean.getmErrorCode().equals(ERR_NULL),toiletPropertyBean.getmErrorCode(), getResources().getColor(R.color.color_4D907C));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_shell_high;
    }

    @Override
    public void initData() {

        // Reports for all devices may reach this observer, so it is registered with this screen's
        // device id and the callback also compares ids; it uses dataBean, which initView fills
        // from the intent.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String state) {
                // Parsed with fastjson using a Gson TypeToken only to build the generic type
                // ShellMqttShadowBean of ToiletPropertyBean; a report with no state or no reported
                // part is ignored.
                ShellMqttShadowBean<ToiletPropertyBean> shadowBean = JSON.parseObject(state, new TypeToken<ShellMqttShadowBean<ToiletPropertyBean>>(){}.getType());
                if (shadowBean != null && shadowBean.getState() != null) {
                    ToiletPropertyBean reported = shadowBean.getState().getReported();
                    //防崩溃判空
                    if(  reported== null){
                        return;
                    }else {
                        if (TextUtils.equals(reported.getmDeviceId(), dataBean.getDevice_id())) {
                            mToiletPropertyBean = reported;

                            // A null connect type counts as online, as do online and Online; any
                            // other value shows the offline panel.
                            if (mToiletPropertyBean.getmConnectType() == null ||
                                    TextUtils.equals(mToiletPropertyBean.getmConnectType(), "online") || TextUtils.equals(mToiletPropertyBean.getmConnectType(), "Online")) {
                                displayOnlinePanel(mToiletPropertyBean);
                            } else {
                                displayOffLinePanel();
                            }
                        }
                    }

                }
            }
        }, dataBean.getDevice_id());

        // Requested once per screen; the buy button uses whatever address has arrived by then.
        getShopAddress();
    }

    @Override
    public void initView() {
        // The base class view setup runs first, then the device bean is read from the databean
        // extra, which every later step uses for its device id.
        super.initView();
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // FakeProxy must exist before the first report reaches displayOnlinePanel, which calls it
        // without a null check.
        initFakeProperties(mxMqttClient);
        // The title falls back to the model id when the alias is null or empty.
        mTitle = (dataBean.getDevice_info().getDevice_alias()!=null && !dataBean.getDevice_info().getDevice_alias().equals("") ) ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid();
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(mTitle)
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.more)
                .builder();

        mLayContrllorPanel = (ConstraintLayout) findViewById(R.id.lay_control_panel);

        mBtnFullFlush = (ManualToggleButoon) findViewById(R.id.btn_full_flush);
        mBtnFullFlush.setOnClickListener(this);

        mBtnAtuo = (ManualToggleButoon) findViewById(R.id.btn_auto);
        mBtnAtuo.setOnClickListener(this);

        mBtnMove = (ManualToggleButoon) findViewById(R.id.btn_move);
        mBtnMove.setOnClickListener(this);

        mBtnInjectorSelfClean = (ManualToggleButoon) findViewById(R.id.btn_injector_self_clean);
        mBtnInjectorSelfClean.setOnClickListener(this);

        mBtnStop = (ManualToggleButoon) findViewById(R.id.btn_stop);
        mBtnStop.setOnClickListener(this);

        mBtnWomenWash = (ManualToggleButoon) findViewById(R.id.btn_women_wash);
        mBtnWomenWash.setOnClickListener(this);

        mBTnNamo1H = (TextView) findViewById(R.id.btn_namo_1_h);
        mBTnNamo1H.setOnClickListener(this);

        mBTnNamo2H = (TextView) findViewById(R.id.btn_namo_2_h);
        mBTnNamo2H.setOnClickListener(this);

        mTvUserSelect = (TextView) findViewById(R.id.tv_user_select);
        mTvUserSelect.setOnClickListener(this);

        mImgMode = (ImageView) findViewById(R.id.img_mode);
        mImgDeodorization = (ImageView) findViewById(R.id.img_deodorization);

        mBtnHalfFlush = (ManualToggleButoon) findViewById(R.id.btn_half_flush);
        mBtnHalfFlush.setOnClickListener(this);

        mBtnParamSetting = (ImageView) findViewById(R.id.btn_param_setting);
        mBtnParamSetting.setOnClickListener(this);

        mTvWindTempShift = (TextView) findViewById(R.id.tv_wind_temp_shift);
        mTvWaterPressureShift = (TextView) findViewById(R.id.tv_water_pressure_shift);
        mTvWaterTempShift = (TextView) findViewById(R.id.tv_water_temp_shift);
        mImgWifi = (ImageView) findViewById(R.id.img_wifi);

        mTvInjectorSiteShift = (TextView) findViewById(R.id.tv_injector_site_shift);
        mTvSeatTempShift = (TextView) findViewById(R.id.tv_seat_temp_shift);
        mTvParamSetting = (TextView) findViewById(R.id.tv_param_setting);
        mTvMove = (TextView) findViewById(R.id.tv_move);

        mLayMoreSetting = findViewById(R.id.tv_toilet_mode_more_setting);
        mLayMoreSetting.setOnClickListener(this);

        mBtnSeatRing = (ManualToggleButoon) findViewById(R.id.btn_seat_ring);
        mBtnDryByWarmWind = (ManualToggleButoon) findViewById(R.id.btn_dry_by_warm_wind);
        mBtnFlipOver = (ManualToggleButoon) findViewById(R.id.btn_flip_over);
        mBtnHipWash = (ManualToggleButoon) findViewById(R.id.btn_hip_wash);
        mFilter = (ToiletFilterView) findViewById(R.id.mFilter);

        // Reset and buy live inside the filter view, so onClick sees them by their ids tv_reset
        // and tv_buy.
        mFilter.getTvReset().setOnClickListener(this);
        mFilter.getTvBuy().setOnClickListener(this);
        // Seat ring and flip over are null-checked because findViewById returns null when an id is
        // not in this layout.
        if (mBtnSeatRing != null) {
            mBtnSeatRing.setOnClickListener(this);
        }
        mBtnDryByWarmWind.setOnClickListener(this);
        if (mBtnFlipOver != null) {
            mBtnFlipOver.setOnClickListener(this);
        }
        mBtnHipWash.setOnClickListener(this);
        // Title bar and settings card listeners need the title bar and views built above.
        initEvent();
        initParamEvent();
    }

    @Override
    public void onCancel() {
        // Closes the user dialog when the select listener reports a cancel.
        if (mChoiceUserDialog != null) {
            mChoiceUserDialog.Close();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_select) {
            showChooseUserDialog();
        } else if (id == R.id.btn_param_setting) {
            // Same path as openParamSetting; nothing opens before the first report.
            if (mToiletPropertyBean != null) {
                DevicePanel_Shell_ToiletParamSettingActivity.skipFrom(this, mToiletPropertyBean);
            }
        } else if (id == R.id.tv_toilet_mode_more_setting) {
            toToiletModeMoreSettingPage();
        } else if (id == R.id.btn_seat_ring) {
            sendMode(MODE_SEAT_RING);
        } else if (id == R.id.btn_dry_by_warm_wind) {
            // While separate status is 0 the button only gets its flashing background; otherwise
            // it gets its normal background and is forced checked, and the command is sent in both
            // cases.
            if(mToiletPropertyBean != null && mToiletPropertyBean.getmSeperateStatus() == 0){
                mBtnDryByWarmWind.setBackgroundResource(R.drawable.selector_toilet_mode_dry_by_warm_wind_flash);
            }else{
                mBtnDryByWarmWind.setBackgroundResource(R.drawable.selector_toilet_mode_dry_by_warm_wind);
                if(!mBtnDryByWarmWind.isChecked()){
                    mBtnDryByWarmWind.setChecked(true);
                }
            }
            sendMode(MODE_DRY_BY_WARM_WIND, FAKE_MODE_DRY_BY_WARM_WIND);
        } else if (id == R.id.btn_full_flush) {
            // Full and half flush are marked checked at once after sending; the next report sets
            // them back from the device's flags.
            sendMode(MODE_FULL_FLUSH);
            mBtnFullFlush.setChecked(true);
        } else if (id == R.id.btn_auto) {
            // A tap on an already checked mode sends nothing; auto, women wash, hip wash and self
            // clean share this guard, while warm wind dry does not.
            if(mBtnAtuo.isChecked()){ return; }

            if(mToiletPropertyBean != null && mToiletPropertyBean.getmSeperateStatus() == 0){
                mBtnAtuo.setBackgroundResource(R.drawable.selector_toilet_mode_full_atuo_flash);
            }else{
                mBtnAtuo.setBackgroundResource(R.drawable.selector_toilet_mode_full_atuo);
                if(!mBtnAtuo.isChecked()){
                    mBtnAtuo.setChecked(true);
                }
            }
            sendMode(MODE_AUTO, FAKE_MODE_ATUO);
        } else if (id == R.id.btn_flip_over) {
            sendMode(MODE_FLIP_OVER);
        } else if (id == R.id.btn_move) {
            sendMode(MODE_MOVE);
        } else if (id == R.id.btn_injector_self_clean) {
            if (mBtnInjectorSelfClean.isChecked()) { return; }
            sendMode(MODE_INJECTOR_SELF_CLEAN);
        } else if (id == R.id.btn_stop) {
            sendMode(MODE_STOP);
        } else if (id == R.id.btn_women_wash) {
            if(mBtnWomenWash.isChecked()){ return; }

            if(mToiletPropertyBean != null && mToiletPropertyBean.getmSeperateStatus() == 0){
                mBtnWomenWash.setBackgroundResource(R.drawable.selector_toilet_mode_women_wash_flash);
            }else{
                mBtnWomenWash.setBackgroundResource(R.drawable.selector_toilet_mode_women_wash);
                if(!mBtnWomenWash.isChecked()){
                    mBtnWomenWash.setChecked(true);
                }
            }

            sendMode(MODE_WOMEN_WASH, FAKE_MODE_WOMEN_WASH);
        } else if (id == R.id.btn_hip_wash) {
            if (mBtnHipWash.isChecked()) { return; }
            if(mToiletPropertyBean != null && mToiletPropertyBean.getmSeperateStatus() == 0){
                mBtnHipWash.setBackgroundResource(R.drawable.selector_toilet_mode_hip_wash_flash);
            }else{
                mBtnHipWash.setBackgroundResource(R.drawable.selector_toilet_mode_hip_wash);
                if(!mBtnHipWash.isChecked()){
                    mBtnHipWash.setChecked(true);
                }
            }
            sendMode(MODE_HIP_WASH, FAKE_MODE_HIP_WASH);
        } else if (id == R.id.btn_namo_1_h) {
            // The two nano timers act as a pair: a tap on the unselected one sends its mode,
            // selects it and deselects the other, and a tap on the selected one does nothing.
            if(!mBTnNamo1H.isSelected()) {
                sendMode(MODE_NAMO_1_H);
                mBTnNamo1H.setEnabled(true);
                mBTnNamo1H.setSelected(true);
                mBTnNamo2H.setSelected(false);
            }
        } else if (id == R.id.btn_namo_2_h) {
            if(!mBTnNamo2H.isSelected()){
                sendMode(MODE_NAMO_2_H);
                mBTnNamo1H.setSelected(false);
                mBTnNamo2H.setEnabled(true);
                mBTnNamo2H.setSelected(true);
            }
        } else if (id == R.id.btn_half_flush) {
            sendMode(MODE_HALF_FLUSH);
            mBtnHalfFlush.setChecked(true);
        } else if (id == R.id.tv_reset) {
            showIsResetDialog();
        } else if (id == R.id.tv_buy) {
            Intent intent = new Intent(this, FilterWebViewActivity.class);
            // mShopAddress is null if the address request has not succeeded.
            intent.putExtra("shopaddress", mShopAddress);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed by device id before the base class tears down.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
        super.onDestroy();
    }

    @Override
    public void onSelect(int btn) {
        switch (btn) {
            case SELECT_CREATE_USER:
                // The dialog's button codes map to list indexes: users 1 to 4 go to the same index
                // and guest goes to 0; switchUser ignores indexes past the end of the list.
                showCreateNewUserDialog();
                break;
            case SELECT_MODE_USER1:
                switchUser(1);
                break;
            case SELECT_MODE_USER2:
                switchUser(2);
                break;
            case SELECT_MODE_USER3:
                switchUser(3);
                break;
            case SELECT_MODE_USER4:
                switchUser(4);
                break;
            case SELECT_GUEST_MODE:
                switchUser(0);
                break;
            case SELECT_USER_SETTING:
                // Opens the user management page for this device id.
                DevicePanel_Shell_ToiletUserActivity.skipFrom(this, dataBean.getDevice_id());
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        // Any update callback only shows the notify mark on the title bar's right side.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    public void showCreateNewUserDialog() {
        ToiletCreateNewUserDialog addBuildingDialog = new ToiletCreateNewUserDialog(this);
        addBuildingDialog.setOnClickSureDeviceNameListener(new OnDialogClickListener() {

            @Override
            public boolean onOK(String userName) {
                // The entered name is accepted only when createNewUser returns true, i.e. a report
                // has arrived and the name is not taken.
                return createNewUser(userName);
            }

        });

        addBuildingDialog.show();
    }

    /**
     * 切换用户
     *
     * @param userId
     */
    private void switchUser(int userId) {
        // An index beyond the list is ignored, e.g. user 4 with three entries sends nothing.
        if (mUserSetBeans == null || userId >= mUserSetBeans.size()) {
            return;
        }
        HashMap<String, Object> sendMap = new HashMap<>();
        sendMap.put(USER_ID, userId);
        // Sends the chosen index with that user's stored settings; switching to guest, index 0,
        // also sends the full user list.
        sendMap.put(USER_PARAM, mUserSetBeans.get(userId).getmToiletSettingParams());
        if (userId == 0) {
            sendMap.put(USER_SET, mUserSetBeans);
        }
        if(mxMqttClient!=null){
            mxMqttClient.sendMessege(SendDataUtils.SendData(sendMap, mToiletPropertyBean.getmDeviceId()));
        }
    }

    public void toToiletModeMoreSettingPage() {
        // Opens the mode settings page for this device id.
        DevicePanel_Shell_ToiletModeMoreSettingHighActivity.skipFrom(this, dataBean.getDevice_id());
    }

    /**
     * Used by modes that have no FakeProxy key, so no property is tied to the command.
     */
    private void sendMode(int index) {
        sendMode(index, null);
    }
}
