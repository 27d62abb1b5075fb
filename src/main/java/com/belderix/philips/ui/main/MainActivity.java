/*
 * Hosts the app's main screen, a three-page ViewPager of device, message and user fragments kept
 * in step with a bottom navigation bar. onCreate reuses fragments the FragmentManager restored,
 * creates any that are missing, reads the starting-tab extra and calls initView. initView fills
 * the page list in the fixed order device, message, user, and other methods address pages by those
 * indices 0, 1 and 2. It then sends an action request and shows the policy dialog until the policy
 * has been agreed. After initView, onCreate caches unit settings from the server in shared
 * preferences. The back key needs a second press within two seconds to end the process.
 */
package com.belderix.philips.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.barlibrary.ImmersionBar;
import com.belderix.mx_device_panel_mxbridge.dsbridge.util.MxUtil;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.NetworkConnectStateListenerActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.adapter.MainViewPagerAdapter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.listener.ProxyOnClickListener;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_home.dialog.PolicyDialog;
import com.belderix.mx_module_home.fragment.DeviceFragment;
import com.belderix.mx_module_message_center.fragment.MessageFragment;
import com.belderix.mx_module_mine.usercenter.fragment.UserFragment;
import com.belderix.philips.R;
import com.belderix.philips.entity.SettingBean;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@MXRouter(path = "/app/MainActivity")
public class MainActivity extends NetworkConnectStateListenerActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private BottomNavigationView nav_bottom;
    private ViewPager fl_content_ral;
    /**
     * True during the two seconds after a first back press; exit reads it to decide between
     * warning and quitting.
     */
    private boolean mIsExit;

    private DeviceFragment deviceFragment;
    private MessageFragment messageFragment;
    private UserFragment userFragment;
    private List<Fragment> fragments;
    private MainViewPagerAdapter mainViewPagerAdapter;
    private PolicyDialog mPolicyDialog;
    /**
     * Starting-tab extra from the launching intent. It becomes null when the extra is absent,
     * which the literal-first equals in initView handles.
     */
    private String mFragmentTag = "";

    @SuppressLint("MissingPermission")
    private void checkSdCardStatePermission() {
        // Asks at runtime for both storage permissions with the shared rationale; a grant does
        // nothing further and a denial shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new RuntimeRationale())
                .onGranted(data -> {
                })
                .onDenied(data -> showPermissionDeniedToast(data))
                .start();
    }

    private void showPermissionDeniedToast(List<String> deniedList) {
        // Shows the same message whichever permissions were denied; the list is not read.
        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.read_write_external_storage));
    }


    private void cacheUnitSettings() {
        HttpRequestManager.getInstance().getParams(this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Maps the body onto SettingBean through its setters; the toString result is only
                // logged.
                SettingBean settingBean = JSON.parseObject(response.toString(), SettingBean.class);
                Log.d("==settingBean", settingBean.toString());
                // Temperature rule: null or "C" store false under tempUnit, and any other value
                // stores true, so "F" gives true.
                if (settingBean.getData().getTemperature() != null) {
                    if (settingBean.getData().getTemperature().equals("C")) {
                        SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit",false);
                    } else {
                        SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit",true);
                    }
                } else {
                    SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit",false);
                }

                // Whatever the water value, including null, it is stored unchanged under mlUnit;
                // "I" and "M" end up the same as any other string.
                if (settingBean.getData().getWater_quantity() != null) {
                    if (settingBean.getData().getWater_quantity().equals("I")) {
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    } else if (settingBean.getData().getWater_quantity().equals("M")) {
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    } else {
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    }
                } else {

                    SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                }


            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
            }

            @Override
            public void onServerFail(JSONObject response) {
            }
        });
    }

    private void setAction() {
        // Sends the request without using its result; the success callback and both failure
        // callbacks are empty.
        HttpRequestManager.getInstance().setAction(this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
            }

            @Override
            public void onServerFail(JSONObject response) {
            }
        });
    }

    private void showPolicyDialog() {
        mPolicyDialog = new PolicyDialog(this);
        mPolicyDialog.show();
    }

    /**
     * 再点一次，退出APP
     */
    public void exit() {
        // First press sets the flag, shows the tip formatted with the app name, and schedules a
        // reset after 2000 ms on a Timer thread. A second press before the reset reaches the else
        // branch.
        if (!mIsExit) {
            mIsExit = true;
            BaseUtils.showShortToast(getApplicationContext(), String.format(getApplicationContext().getResources().getString(R.string.re_press_exit_tip), getResources().getString(R.string.app_name)));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        } else {
            // Kills the process at once instead of going through the normal activity teardown.
            android.os.Process.killProcess(android.os.Process.myPid());
            if (BaseApplication.getInstance() != null) {
                BaseLibManager.finishAllActivity();
            }

        }
    }

    /**
     * Wraps onProxyOnClickListener; onNavigationItemSelected calls execute on it for the message
     * tab instead of setting the page directly.
     */
    private ProxyOnClickListener mProxyOnClickListener = new ProxyOnClickListener(this::onProxyOnClickListener);

    public void onProxyOnClickListener(View... v) {
        // Page 1 is the message fragment in the list built by initView.
        fl_content_ral.setCurrentItem(1);
    }

    public void initView() {
        ImmersionBar.with(this).init();
        nav_bottom = findViewById(R.id.nav_bottom);
        // A null tint list keeps the menu icons' own colours instead of tinting them.
        nav_bottom.setItemIconTintList(null);
        nav_bottom.setOnNavigationItemSelectedListener(this);


        // 绑定Fragment
        fl_content_ral = findViewById(R.id.fl_content_ral);
        // The add order fixes the page indices used elsewhere: 0 device, 1 message, 2 user.
        // onCreate must set the fragment fields first, or null pages would be added.
        fragments = new ArrayList<>();

        fragments.add(deviceFragment);

        fragments.add(messageFragment);
        fragments.add(userFragment);

        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        fl_content_ral.setAdapter(mainViewPagerAdapter);
        fl_content_ral.addOnPageChangeListener(this);
        // 设置APP默认的切页
        fl_content_ral.setOffscreenPageLimit(3);
        // Literal first, so a null mFragmentTag simply fails the match; the settings tag opens
        // page 2, the user fragment.
        if ("main_aty_fragment_settings".equals(mFragmentTag)) {
            fl_content_ral.setCurrentItem(2);
        }

        setAction();
        // The dialog appears on every start until the policy flag reads true.
        if (!SharedPreferencesHelper.getInstance().getBooleanSP("app_config_sp_policy_agree")) {
            showPolicyDialog();
        }
    }

    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the user fragment at index 2, and only after initView has built a
        // list of at least three entries.
        if (fragments != null && fragments.size() >= 3) {
            UserFragment userFragment = (UserFragment)fragments.get(2);
            if (userFragment != null) {
                userFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @RequiresApi(api = 23)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityManagement.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        // The bridge utility receives the HTTP host before the layout and fragments are set up.
        MxUtil.INSTANCE.init(HttpRequestManager.getInstance().getHost());

        setContentView(R.layout.app_activity_main);

        // Restored instances are reused, others created, before initView adds them to the pager list.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                messageFragment = (MessageFragment) fragment;
            } else if (fragment instanceof UserFragment) {
                userFragment = (UserFragment) fragment;
            } else if (fragment instanceof DeviceFragment) {
                deviceFragment = (DeviceFragment) fragment;
            }
        }
        // Missing instances are created here so initView never adds a null page.
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
        }

        // mFragmentTag must be read before initView, which picks the starting page from it.
        if (getIntent() != null) {
            mFragmentTag = getIntent().getStringExtra("main_aty_fragment");
        }

        initView();
        initData();

        // Unit settings are requested after the pages exist; the stored preferences change only
        // when the response arrives.
        cacheUnitSettings();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the double-press exit, and the method returns false for this and every
        // other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_device:

                fl_content_ral.setCurrentItem(0);
                break;
            case R.id.menu_message:
                // The message item goes through the proxy listener, whose callback moves the pager
                // to page 1.
                mProxyOnClickListener.execute();
                break;
            case R.id.menu_me:
                fl_content_ral.setCurrentItem(2);
                break;
        }
        // Returning true lets the bar show the tapped item as selected.
        return true;
    }

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("==i", position + "");
        // Calls onResume on the message fragment by hand each time its page becomes current.
        if (position == 1) {
            messageFragment.onResume();
        }
        // Checks the menu item at the same index, so the menu order must match the page order.
        nav_bottom.getMenu().getItem(position).setChecked(true);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A notifyTag of "1" opens the message page; resetting it to "" stops later resumes from
        // switching again.
        if(getIntent().getStringExtra("notifyTag")!=null&&getIntent().getStringExtra("notifyTag").equals("1")){
            fl_content_ral.setCurrentItem(1);
            getIntent().putExtra("notifyTag", "");
        }
        View view = getWindow().peekDecorView();//用于获取的windowtoken
        //隐藏软键盘
        InputMethodManager inputmanger = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on every resume, using the decor view's window token.
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
