/*
 * Splash screen that waits three seconds, then routes according to whether the server has an ad
 * image. onCreate posts runnable to a Handler created on the main thread and starts the gallery
 * request. A non-empty app_screen array sets canSkip, which counts only if it arrives before the
 * timer fires. On timeout, canSkip picks AdActivity, and otherwise the main route; onDestroy
 * removes a pending runnable.
 */
package com.belderix.philips.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belderix.mx_lib_base.activity.NetworkConnectStateListenerActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.philips.R;

import org.json.JSONObject;

public class WelcomeActivity extends NetworkConnectStateListenerActivity {
    private Handler handler;
    /**
     * Stays false unless the request succeeds with at least one image before the 3000 ms timer; a
     * later reply no longer changes the route.
     */
    private boolean canSkip = false;
    private Runnable runnable = () -> onSplashTimeout();

    private void onSplashTimeout() {
        if (canSkip) {
            toMainPage();
        } else {
            MXRouterManager.getInstance().build("/app/MainActivity").navigation(this);

            finish();
        }


    }


    /**
     * Opens AdActivity, which itself routes to the main screen when its countdown ends.
     */
    private void toMainPage() {
        startActivity(new Intent(this, AdActivity.class));
        finish();
    }


    public void getData() {
        HttpRequestManager.getInstance().getGallerye(this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                // fastjson returns null for a missing key, so a reply without data or app_screen
                // would throw before canSkip is set.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("app_screen");
                if (jsonArray.size() != 0) {
                    canSkip = true;
                }

            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onServerFail(JSONObject response) {
                Log.d("==res", response.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManagement.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_welcome);
        ImmersionBar.with(this).init();
        handler = new Handler();
        handler.postDelayed(runnable, 3000);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the timeout from navigating after this activity has been
        // destroyed, for example when it is left before three seconds pass.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        ImmersionBar.with(WelcomeActivity.this).destroy();
    }


}
