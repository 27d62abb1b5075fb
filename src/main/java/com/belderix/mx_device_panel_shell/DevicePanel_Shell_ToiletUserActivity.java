/*
 * Shows a toilet device's user profiles as tabs, one page per named user followed by a guest page,
 * and edits them by sending MQTT messages. initView reads the device id from the intent and looks
 * up its MQTT client. initData uses that id to subscribe to the device state service. Each shadow
 * report records the active user id and then either rebuilds or refreshes the tabs, or shows the
 * offline dialog. Create, save and delete each send a whole edited copy of the list under
 * "user_set" and wait for the next report to change the UI, with the isJustAddUser,
 * isJustUpdateUser and updateduserId fields carrying the pending action to NotifyUsersDisplay.
 */
package com.belderix.mx_device_panel_shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper;
import com.belderix.mx_device_panel_shell.adapter.TabPagerAdapter;
import com.belderix.mx_device_panel_shell.bean.ShellMqttShadowBean;
import com.belderix.mx_device_panel_shell.bean.ToiletPropertyBean;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_device_panel_shell.fragment.DevicePanel_Shell_ToiletGuestFragment;
import com.belderix.mx_device_panel_shell.fragment.DevicePanel_Shell_ToiletUserFragment;
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.listener.OnDialogClickListener;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Receives delete and save callbacks from the user pages through the fragment interaction
 * listener.
 */
public class DevicePanel_Shell_ToiletUserActivity extends BaseActivity implements View.OnClickListener, DevicePanel_Shell_ToiletUserFragment.OnFragmentInteractionListener {

    /**
     * 用户1-4，0代表游客
     */
    public static final int USER_GUEST = 0;
    /**
     * In the device's user_set list the index is the user id: index 0 is the guest and 1 to 4 are
     * named users.
     */
    public static final int USER_1 = 1;
    public static final int USER_2 = 2;
    public static final int USER_3 = 3;
    public static final int USER_4 = 4;

    /**
     * 最大用户量
     */
    private static final int MAX_USER_COUNT = 5;

    /**
     * Template for new users, filled once in the static block; createNewUser copies its values
     * field by field instead of adding this shared instance.
     */
    public static UserSetBean DEFAULT_USER_SET_BEAN =new UserSetBean();

    // 当前用户id
    private int mCurrentUserID;
    /**
     * Last user list reported by the device, null until the first online report. Its size decides
     * rebuild versus refresh, and it is the base list for every edit and the baseline in
     * checkUpdateIsSuccess.
     */
    private List<UserSetBean> mUserSetBeans;

    static{
        // encodeParamSetting is called after the setters here, as in every place in this class
        // that builds a bean.
        DEFAULT_USER_SET_BEAN.setmSeatTempShift(3);
        DEFAULT_USER_SET_BEAN.setmInjectorSite(5);
        DEFAULT_USER_SET_BEAN.setmWaterTempShift(3);
        DEFAULT_USER_SET_BEAN.setmWaterPressureShift(3);
        DEFAULT_USER_SET_BEAN.setmWindTempShift(2);
        DEFAULT_USER_SET_BEAN.encodeParamSetting();
    }

    /**
     * Tab titles, parallel to mFragments: named users in id order, then the guest title last.
     */
    private LinkedList<String> mTitles;

    private List<Fragment> mFragments;

    /**
     * Kept so that repeated offline reports do not stack several dialogs.
     */
    private CommonDialog mOfflineDialog;

    private String mDeviceId;


    // 是否刚刚添加用户了
    private boolean isJustAddUser = false;
    /**
     * Set by onSaveUser and consumed by the next same-size report; cleared there or by the
     * five-second check.
     */
    private boolean isJustUpdateUser = false;
    private int updateduserId = -1;
    private MxMqttClient mxMqttClient;
    CommonTitleBar mCommonTitleBar;
    private TabLayout mTabUser;
    ViewPager mUserViewPager;
    TabPagerAdapter mPagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_user;
    }

    @Override
    public void initData() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                // The TypeToken gives fastjson the full generic type, so getReported() comes back
                // as a ToiletPropertyBean. Reports without a state are ignored.
                Type type = new TypeToken<ShellMqttShadowBean<ToiletPropertyBean>>() {
                }.getType();
                ShellMqttShadowBean<ToiletPropertyBean> shellMqttShadowBean = JSON.parseObject(data, type);
                if (shellMqttShadowBean != null && shellMqttShadowBean.getState() != null) {
                    Integer userId = shellMqttShadowBean.getState().getReported().getmUserId();
                    // A report with no user id counts as the guest.
                    mCurrentUserID = userId != null ? userId : 0;
                    ToiletPropertyBean toiletPropertyBean = shellMqttShadowBean.getState().getReported();
                    // Reports for a different device id are handled as offline for this panel,
                    // as is a report of the device being offline.
                    if (TextUtils.equals(toiletPropertyBean.getmDeviceId(), mDeviceId)) {
                        // A missing connect type counts as online; both "online" spellings are
                        // accepted and any other value means offline.
                        if (toiletPropertyBean.getmConnectType() == null) {
                            disPlayOnlinePanel(toiletPropertyBean);
                        } else if (TextUtils.equals(toiletPropertyBean.getmConnectType(), "online")) {
                            disPlayOnlinePanel(toiletPropertyBean);
                        } else if (TextUtils.equals(toiletPropertyBean.getmConnectType(), "Online")) {
                            disPlayOnlinePanel(toiletPropertyBean);
                        } else {
                            displayOffLinePanel();
                        }

                    } else {
                        displayOffLinePanel();
                    }
                }
            }
        }, mDeviceId);
    }

    @Override
    public void initView() {
        // mDeviceId is assigned inline from the "deviceId" extra that skipFrom puts. initData and
        // onDestroy both use it.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDeviceId = getIntent().getStringExtra("deviceId"));
        mTitles = new LinkedList<>();
        mTabUser = findViewById(R.id.id_stickynavlayout_indicator);
        // The right icon is the add-user button; initEvent wires it and checkUserCount hides it.
        mCommonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getString(R.string.user_set))
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.user_set_add)
                .builder();
        mUserViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        initEvent();
    }

    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public void initEvent() {
        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap opens
        // only one dialog.
        RxView.clicks(mCommonTitleBar.getRightImageView())
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe((Unit u) -> {
                    onAddUserClick(u);
                });
    }

    private void onAddUserClick(Unit u) throws Exception {
        showCeateNewUserDialog();
    }


    @Override
    protected void onDestroy() {
        // Unregisters by the same device id used in initData, before the base teardown.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(mDeviceId);
        super.onDestroy();
    }

    public static void skipFrom(Activity activity, String mDeviceId) {
        Intent intent = new Intent(activity, DevicePanel_Shell_ToiletUserActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        activity.startActivity(intent);
    }

    /**
     * A first report, or a change in list size after an add or delete, rebuilds every page.
     * Otherwise only the page of a pending save is refreshed. Example: guest plus two users gives
     * titles [user1, user2, guest] and three fragments.
     */
    public void NotifyUsersDisplay(ArrayList<UserSetBean> userSetBeans) {
        if (mUserSetBeans == null || mUserSetBeans.size() != userSetBeans.size()) {
            if (mTitles != null) {
                mTitles.clear();
            }
            if (mFragments != null) {
                mFragments.clear();
            }
            // Starts at 1 because index 0 is the guest, whose page goes last.
            for (int i = 1; i < userSetBeans.size(); i++) {
                mTitles.add(userSetBeans.get(i).getmUserName());
            }
            mTitles.add(getString(R.string.guest_mode));
            initUserFragment(userSetBeans);
            mPagerAdapter = new TabPagerAdapter(mUserViewPager, getSupportFragmentManager(), mTitles, mFragments);
            mUserViewPager.setAdapter(mPagerAdapter);
            mTabUser.setupWithViewPager(mUserViewPager);
            // Runs after the adapter is set, so the jump to the new user's page applies to the new
            // pages.
            checkIsJustAddUser();
            // Setting the limit to the tab count keeps every page created, so the refresh branch
            // can reach any page through mFragments.
            mUserViewPager.setOffscreenPageLimit(mTabUser.getTabCount());
        } else {
            // Same-size reports without a pending save leave the pages as they are.
            if (isJustUpdateUser) {
                // 游客(id 0)排在最后一页，其余用户页比id小1
                int position = updateduserId == USER_GUEST ? mFragments.size() - 1 : updateduserId - 1;
                // The guest page (the last page) keeps its fixed title, so only named-user pages
                // get a title refresh. Example: updating user 2 targets page 1; updating guest
                // targets the last page.
                if (position != mFragments.size() - 1 && !userSetBeans.get(updateduserId).getmUserName().equals(mTitles.get(position))) {
                    mTitles.set(position, userSetBeans.get(updateduserId).getmUserName());
                    mPagerAdapter.notifyDataSetChanged();
                }
                ((DevicePanel_Shell_ToiletUserFragment) mFragments.get(position)).updateUserSet(userSetBeans.get(updateduserId));
                isJustUpdateUser = false;
            }
        }
        // Stored only after the refresh, so the comparison above still saw the previous list.
        mUserSetBeans = DeviceBeanHelper.cloneList(userSetBeans);
        checkUserCount();
    }

    private void checkUserCount() {
        if (mFragments == null) {
            throw new RuntimeException("no fragments");
        }
        // Five fragments means the guest plus users 1 to 4, so no further user can be added.
        if (mFragments.size() == MAX_USER_COUNT) {
            mCommonTitleBar.getRightImageView().setVisibility(View.GONE);
        } else {
            mCommonTitleBar.getRightImageView().setVisibility(View.VISIBLE);
        }
    }

    private void initUserFragment(List<UserSetBean> userSetBeans) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 1; i < userSetBeans.size(); i++) {
            // Page i is created with user id i, matching the list index.
            fragments.add(DevicePanel_Shell_ToiletUserFragment.newInstance(i, userSetBeans.get(i)));
        }
        fragments.add(DevicePanel_Shell_ToiletGuestFragment.newInstance(USER_GUEST, userSetBeans.get(USER_GUEST)));
        mFragments = fragments;
    }

    private void checkIsJustAddUser() {
        if (isJustAddUser) {
            // A new user is appended to the list, so its page sits just before the guest page.
            // Example: three users plus guest give four pages, and the view moves to page 2.
            mUserViewPager.setCurrentItem(mFragments.size() - 2, false);
            BaseUtils.showShortToast(getApplicationContext(), getString(R.string.toilet_add_success));
            isJustAddUser = false;
        }
    }


    /**
     * 点击删除按钮回调处理
     *
     * @param position 需要删除的用户位置
     */
    @Override
    public void onFragmentDelete(int position) {
        deleteUser(position);
    }

    /**
     * 点击保存回调处理
     *
     * @param position 需要更新的用户位置
     * @param userSet  更新后的用户
     */
    @Override
    public boolean onSaveUser(boolean isNewUser, UserSetBean userSet, int position) {
        // Copies the references into a new list so that set or remove does not change
        // mUserSetBeans before the device confirms.
        ArrayList<UserSetBean> userSetBeans = null;
        userSetBeans = new ArrayList<>();
        for (UserSetBean userSetBean : mUserSetBeans) {
            userSetBeans.add(userSetBean);
        }
        if (isNewUser) {
            // The name check compares against every entry, the guest included, and only runs for
            // new users.
            for (UserSetBean userSetBean : userSetBeans) {
                if (userSet.getmUserName().equals(userSetBean.getmUserName())) {
                    BaseUtils.showShortToast(getApplicationContext(), getString(R.string.toilet_username_has_been_used));
                    //展示名字已是用的toast
                    return false;
                }
            }
        }
        // position is both the list index and the user id.
        userSetBeans.set(position, userSet);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_set", userSetBeans);
        // If the edited user is the active one, its freshly encoded settings string is also sent
        // under K03. userSet itself is re-encoded here.
        if (mCurrentUserID == position) {
            userSet.encodeParamSetting();
            String toiletSettingParams = userSet.getmToiletSettingParams();
            map.put("K03", toiletSettingParams);
        }
        mxMqttClient.sendMessege(SendDataUtils.SendData(map, mDeviceId));
        // Records the pending update for NotifyUsersDisplay, then starts the five-second check.
        updateduserId = position;
        isJustUpdateUser = true;
        checkUpdateIsSuccess(userSetBeans);
        return true;
    }

    private void disPlayOnlinePanel(ToiletPropertyBean toiletPropertyBean) {
        // An empty or missing list yields a single guest entry, so NotifyUsersDisplay builds just
        // the guest page.
        ArrayList<UserSetBean> userSetBeans = toiletPropertyBean.getmUserSet();
        if (userSetBeans == null || userSetBeans.size() == 0) {
            userSetBeans = new ArrayList<>();
            UserSetBean userSet = new UserSetBean();
            //没有用户列表时，用设备当前档位生成游客用户
            userSet.setmSeatTempShift(toiletPropertyBean.getmSeatTempShift());
            userSet.setmInjectorSite(toiletPropertyBean.getmInjectorSite());
            userSet.setmWaterTempShift(toiletPropertyBean.getmWaterTempShift());
            userSet.setmWaterPressureShift(toiletPropertyBean.getmWaterPressureShift());
            userSet.setmWindTempShift(toiletPropertyBean.getmWindTempShift());
            userSet.encodeParamSetting();
            userSetBeans.add(userSet);
        }
        NotifyUsersDisplay(userSetBeans);
    }

    private void displayOffLinePanel() {
        // Skips building a second dialog while the previous one is still showing.
        if (mOfflineDialog != null && mOfflineDialog.isVisible()) return;
        mOfflineDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.device_offline2));
        // There is no cancel button; confirming closes this screen through onSure.
        bundle.putBoolean("isShowCancel", false);
        bundle.putInt("textColor", getResources().getColor(R.color.color_4D907C));
        mOfflineDialog.setArguments(bundle);
        mOfflineDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        mOfflineDialog.show(getSupportFragmentManager(), mOfflineDialog.toString());
    }

    private void deleteUser(int position) {
        ArrayList<UserSetBean> userSetBeans = null;
        userSetBeans = new ArrayList<>();
        for (UserSetBean userSetBean : mUserSetBeans) {
            userSetBeans.add(userSetBean);
        }
        // Removing an entry shifts every later user down one id, so the active id is adjusted to
        // match.
        userSetBeans.remove(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_set", userSetBeans);
        // Example: active user 3 with user 1 deleted sends K02 = 2. Deleting the active user sends
        // K02 = 0 plus the guest's settings under K03. Deleting a user after the active one sends
        // only the list.
        if (mCurrentUserID > position) {
            mCurrentUserID--;
            map.put("K02", mCurrentUserID);
        } else if (position == mCurrentUserID) {
            map.put("K02", 0);
            map.put("K03", mUserSetBeans.get(0).getmToiletSettingParams());
        }
        mxMqttClient.sendMessege(SendDataUtils.SendData(map, mDeviceId));
    }

    /**
     * The result goes back to the dialog through onOK: false for a duplicate name, true once the
     * list is sent.
     */
    private boolean createNewUser(String name) {
        ArrayList<UserSetBean> userSetBeans = null;
        userSetBeans = new ArrayList<>();
        for (UserSetBean userSetBean : mUserSetBeans) {
            userSetBeans.add(userSetBean);
        }
        for (UserSetBean userSetBean : userSetBeans) {
            if (name.equals(userSetBean.getmUserName())) {
                BaseUtils.showShortToast(getApplicationContext(), getString(R.string.toilet_username_has_been_used));
                //展示名字已是用的toast
                return false;
            }
        }
        UserSetBean userSetBean = new UserSetBean();
        userSetBean.setmSeatTempShift(DEFAULT_USER_SET_BEAN.getmSeatTempShift());
        userSetBean.setmInjectorSite(DEFAULT_USER_SET_BEAN.getmInjectorSite());
        userSetBean.setmWaterTempShift(DEFAULT_USER_SET_BEAN.getmWaterTempShift());
        userSetBean.setmWaterPressureShift(DEFAULT_USER_SET_BEAN.getmWaterPressureShift());
        userSetBean.setmWindTempShift(DEFAULT_USER_SET_BEAN.getmWindTempShift());
        userSetBean.setmUserName(name);
        userSetBean.encodeParamSetting();
        // The new user is appended, so its id becomes the old list size.
        userSetBeans.add(userSetBean);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_set", userSetBeans);
        mxMqttClient.sendMessege(SendDataUtils.SendData(map, mDeviceId));
        //设置这个标志位，用来判断设备返回由新增用户引起的用户列表，便于更新UI
        isJustAddUser = true;
        return true;
    }

    /**
     * 展示 新建用户的dialog
     */
    public void showCeateNewUserDialog() {
        // A new dialog is created on each click; its OK callback goes to createNewUser.
        ToiletCreateNewUserDialog dialog = new ToiletCreateNewUserDialog(this);
        dialog.setOnClickSureDeviceNameListener(new OnDialogClickListener() {
            @Override
            public boolean onOK(String name) {
                return createNewUser(name);
            }
        });
        dialog.show();
    }

    private void checkUpdateIsSuccess(ArrayList<UserSetBean> userSetBeans) {
        // The Handler is built on the UI thread, so the check runs there after 5000 ms. If the
        // stored list still differs element by element from the one sent, a failure toast shows
        // and the pending update is dropped.
        new Handler().postDelayed(new TimerTask() {
            @Override
            public void run() {
                if (!mUserSetBeans.equals(userSetBeans)) {
                    BaseUtils.showShortToast(getApplicationContext(), getString(R.string.add_failed));
                    isJustUpdateUser = false;
                }
            }
        }, 5000);
    }
}
