/*
 * Feeds banner images to a ViewPager as an endless carousel. getCount reports Integer.MAX_VALUE,
 * and each position is reduced modulo the banner count, so the pages cycle through the banners.
 * Each page is a new ImageView that loads the banner url. When tapped, it opens the banner link
 * through the common web view route.
 */
package com.belderix.mx_module_home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_home.bean.BannerBean;

public class GalleryAdapter extends PagerAdapter {

    private Context    mCtx;
    private BannerBean mBannerBean;

    public GalleryAdapter(Context ctx, BannerBean bannerBean) {
        this.mBannerBean = bannerBean;
        mCtx = ctx;
    }

    /**
     * Removes the ImageView that instantiateItem returned, since the page object and its view are
     * the same object.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(mCtx);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // With a null or empty banner list, the page is a blank ImageView with no click handler,
        // which also avoids a modulo by zero.
        if (mBannerBean != null && mBannerBean.getBanner_link() != null && mBannerBean.getBanner_link().size() > 0) {
            // With three banners, position 7 maps to 7 % 3 = 1, the second banner.
            ImageLoader.get().display(mCtx, view, mBannerBean.getBanner_link().get(position % mBannerBean.getBanner_link().size()).getUrl());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is recomputed at tap time from the current list size. Links that
                    // are empty or the literal text "null" do nothing.
                    if (!TextUtils.isEmpty(mBannerBean.getBanner_link().get(position % mBannerBean.getBanner_link().size()).getLink())) {
                        if (!"null".equals(mBannerBean.getBanner_link().get(position % mBannerBean.getBanner_link().size()).getLink())) {
                            MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity")
                                    .withString("common_webview_url_type",
                                            "url_type_normal_content")
                                    .withString("url_type_normal_content_url",
                                            mBannerBean.getBanner_link().get(position % mBannerBean.getBanner_link().size()).getLink())
                                    .navigation(mCtx);
                        }
                    }
                }
            });
        }

        container.addView(view);
        return view;
    }

    /**
     * The huge count lets the user keep swiping without reaching a last page, and the modulo in
     * instantiateItem keeps every index in range.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Identity comparison works because instantiateItem returns the ImageView itself as the page
     * key.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
