/*
 * Shows a full-screen ad image with a five-second countdown, then routes to the main screen.
 * onCreate binds the views before initData, which starts the image request and an RxJava timer.
 * Each tick of the timer updates the countdown text, and its completion navigates away. Tapping
 * the countdown cancels the timer and navigates at once. onClick and onDestroy both dispose of the
 * shared Disposable.
 */
package com.belderix.philips.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belderix.config.DisplayConfig;
import com.belderix.config.ScaleTypeConfig;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.philips.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView vt_time;
    private RelativeLayout ral_time;
    private ImageView img_screen;

    private Disposable mDisposable;

    private void updateCountdown(Long l) throws Exception {
        // Values 0 to 4 arrive, so the label reads 5, 4, 3, 2, 1; for example, l = 2 shows "3".
        vt_time.setText("" + (5 - l));
    }

    private void navigateToMain() throws Exception {
            // Reached from doOnComplete after the last tick; finish removes this screen so back
            // does not return to the ad.
            MXRouterManager.getInstance().build("/app/MainActivity").navigation(this);
        finish();
    }

    public void getData() {
        HttpRequestManager.getInstance().getGallerye(this,new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(response.toString());
                // fastjson returns null for a missing key, so a body without data or
                // data.app_screen would throw here; an empty array leaves the image unset.
                JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("app_screen");
                if(jsonArray.size()!=0){
                    // Only the first entry is shown: its string form is used as the image address
                    // and center-cropped into img_screen.
                    ImageLoader.get().display(AdActivity.this,img_screen, jsonArray.get(0).toString(), new DisplayConfig.Builder().scaleType(ScaleTypeConfig.CenterCrop).build());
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

    public void initData() {
        getData();
        // Emits 0 through 4, the first with no delay and then one per second, observed on the main
        // thread because the callbacks touch views.
        mDisposable = Flowable.intervalRange(0L, 5L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateCountdown)
                .doOnComplete(this::navigateToMain)
                .subscribe();
    }

    public void initView() {
        vt_time = findViewById(R.id.vt_time);
        ral_time = findViewById(R.id.ral_time);
        img_screen = findViewById(R.id.img_screen);
        ral_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ral_time) {
            // Disposing first stops doOnComplete from navigating a second time after this manual
            // navigation.
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }

                MXRouterManager.getInstance().build("/app/MainActivity").navigation(this);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityManagement.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.app_activity_ad);

        // initView must run before initData, because the countdown and the image callback both use
        // the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending completion from navigating after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        ImmersionBar.with(AdActivity.this).destroy();
        super.onDestroy();
    }
}
