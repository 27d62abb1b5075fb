/*
 * Hosts a banner ViewPager and its BannerIndicator, inflated into this layout, and advances the
 * pager one page every 6000 ms from construction onward. getData fetches the banner list over
 * HTTP, builds a GalleryAdapter from the parsed BannerBean, and connects the indicator to the
 * banner_link count. A shared count field holds the next page; the timer increments it and swipes
 * overwrite it. Detaching from the window stops the timer.
 */
package com.belderix.mx_module_home.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_home.R;
import com.belderix.mx_module_home.adapter.GalleryAdapter;
import com.belderix.mx_module_home.bean.BannerBean;

import org.json.JSONObject;

public class GalleryViewPager extends RelativeLayout {

    private Context context;
    private ViewPager viewPager;
    private BannerIndicator indicator;
    /**
     * The auto-advance target shared by the timer runnable and the page listener; it is only
     * meaningful once an adapter is set.
     */
    private int count = 0;
    private BannerBean mBannerBean;

    public GalleryViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_fragment_layout_slider, this, true);
        this.context = context;
        init();
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_fragment_layout_slider, this, true);
        this.context = context;
        init();
    }

    public GalleryViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_fragment_layout_slider, this, true);
        this.context = context;
        init();
    }

    private void init() {
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        // handler and runnable are declared below, but as field initialisers they run before any
        // constructor body, so they exist when init() is called.
        handler.postDelayed(runnable, 6000);
    }

    /**
     * The no-arg Handler binds to the looper of the thread that builds the view, so the runnable
     * runs on that thread.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Before getData installs an adapter, ViewPager ignores setCurrentItem, so count can
            // climb while nothing moves.
            count++;
            viewPager.setCurrentItem(count);
            // Reposting itself keeps the loop going until onDetachedFromWindow removes the
            // callback.
            handler.postDelayed(runnable, 6000);
        }
    };

    public void getData() {
        HttpRequestManager.getInstance().getGallerye(context, new IHttpResponse() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONArray("app_banner");
                String appBanner = JSON.parseObject(jsonObject.toString()).getJSONObject("data").toJSONString();
                // Gives up when BaseUtils.isEmpty reports the serialised data object empty, and
                // leaves the pager without an adapter.
                if (BaseUtils.isEmpty(appBanner)) return;
                BannerBean bannerBean = JSON.parseObject(appBanner, BannerBean.class);
                if (bannerBean != null && bannerBean.getBanner_link() != null) {
                    GalleryAdapter galleryAdapter = new GalleryAdapter(context, bannerBean);
                    viewPager.setAdapter(galleryAdapter);
                    // Resets count to the shown page so that the increments made before the
                    // adapter existed are discarded.
                    count = viewPager.getCurrentItem();
                    indicator.setUpWidthViewPager(viewPager, bannerBean.getBanner_link().size());
                    // Keeps count in step with manual swipes, so the next timed step starts from
                    // the page the user is viewing.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            count = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

            }

            // Both failure callbacks do nothing; the pager stays empty while the timer keeps
            // firing.
            @Override
            public void onHttpFail(int httpCode, String reason) {
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the self-reposting loop, so it does not keep running against
        // a detached view.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }
}
