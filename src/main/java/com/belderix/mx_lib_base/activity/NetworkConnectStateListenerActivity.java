/*
 * Abstract base activity that applies a locale to its Resources, chosen from the stored "language"
 * preference or else the system country. It holds an RxBus subscription from onCreate to onDestroy
 * that turns messages with code 5 into the netWorkRecoveryConnectNotice hook. It registers itself
 * with BaseLibManager on creation and hands itself back through finishActivity on destruction.
 * mIsActivityShowing is true from onResume until onStop or onDestroy. An optional resume listener
 * is called on each onResume until it is released or the activity is destroyed.
 */
package com.belderix.mx_lib_base.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.listener.IActivityResumeListener;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_utils.log.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public abstract class NetworkConnectStateListenerActivity extends AppCompatActivity {

    private Disposable mDisposable;

    private IActivityResumeListener mIActivityResumeListener;

    /**
     * Uses the runtime subclass name, so log lines identify the concrete page.
     */
    private String TAG = getClass().getSimpleName();

    public boolean mIsActivityShowing = false;


    /**
     * Recomputes and applies the locale on every call. With no stored language, system country TW
     * gives Locale.TAIWAN, US gives Locale.US and anything else gives Locale.CHINESE. A stored
     * "HK" gives Locale.TAIWAN, "EN" gives Locale.US and any other value gives Locale.CHINESE. For
     * example, a stored "EN" yields Locale.US whatever the system country is.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance();
        // A null and an empty stored value are treated alike and both fall back to the system
        // locale's country.
        if (sp.getSP("language") == null || "".equals(sp.getSP("language"))) {
            if (LanguageUtil.getSystemLocale(getApplicationContext()).getCountry().equals("TW")) {//繁体
                config.locale = Locale.TAIWAN;
            } else if (LanguageUtil.getSystemLocale(getApplicationContext()).getCountry().equals("US")) {//英文
                config.locale = Locale.US;
            } else {
                config.locale = Locale.CHINESE;
            }
        } else {
            if (sp.getSP("language").equals("HK")) {
                config.locale = Locale.TAIWAN;
            } else if (sp.getSP("language").equals("EN")) {
                config.locale = Locale.US;
            } else {
                config.locale = Locale.CHINESE;
            }
        }
        // The locale is applied to the Resources before they are returned, so every lookup through
        // this activity sees it.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View paramView) {
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    protected void showKeyBoard(View paramView) {
        ((InputMethodManager) paramView.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(paramView, 0);
    }

    /**
     * 网络恢复连接时回调，子类可重写
     */
    protected void netWorkRecoveryConnectNotice() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onCreate（页面被创建） ");
        super.onCreate(savedInstanceState);
        // Registered with BaseLibManager here and handed back through finishActivity in onDestroy.
        BaseLibManager.addActivity(this);

        // The subscription is kept in mDisposable so that onDestroy can dispose it; without that,
        // the bus would keep calling into a destroyed activity.
        mDisposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(message -> {
                    handleNetworkRecoveryMessage(message);

                });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d("3<<<--- 页面 ：" + TAG + " <<<<<<<<<<<< onSaveInstanceState ");
        super.onSaveInstanceState(outState);

        LogUtil.d(">>>>>--- 页面 ：" + TAG + " >>>>>>>>>>>> onSaveInstanceState\n");
    }

    @Override
    protected void onStart() {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onStart（页面被启动） ");
        super.onStart();

    }

    @Override
    protected void onStop() {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onStop（页面被停止） ");
        super.onStop();
        // Cleared on stop, so mIsActivityShowing is true only between onResume and onStop.
        mIsActivityShowing = false;

        // Any exception while hiding the keyboard is printed and swallowed so that onStop still
        // completes.
        try {
            hideKeyboard(getWindow().getDecorView());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onResume（页面被恢复） ");
        super.onResume();
        mIsActivityShowing = true;

        // The listener runs after super.onResume, on every resume, until it is released or cleared
        // in onDestroy.
        if (mIActivityResumeListener != null) {


            mIActivityResumeListener.onResume();
        }

        ((NotificationManager) getApplicationContext().getSystemService(
                NOTIFICATION_SERVICE)).cancel(-372837232);

    }

    @Override
    protected void onPause() {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onPause（页面被暂停） ");
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        LogUtil.d("<<<--- 页面 ：" + TAG + " --->>> onDestroy（页面被销毁） ");
        mIsActivityShowing = false;
        // Cleared before super.onDestroy so that no resume callback outlives the page.
        mIActivityResumeListener = null;
        BaseLibManager.finishActivity(this);

        // The null and isDisposed checks make disposal harmless if it has already happened.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }


        super.onDestroy();

    }


    /**
     * 处理RxBus消息
     */
    private void handleNetworkRecoveryMessage(RxBusBaseMessage message) throws Exception {
        // Only code 5 triggers the hook; messages with any other code are ignored.
        if (message.getCode() ==5) {

            netWorkRecoveryConnectNotice();

        }
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setIActivityResumeListener(IActivityResumeListener mIActivityResumeListener) {
        this.mIActivityResumeListener = mIActivityResumeListener;


    }

    /**
     * 释放页面恢复监听
     */
    public void releaseIActivityResumeListener() {
        mIActivityResumeListener = null;
    }


}
