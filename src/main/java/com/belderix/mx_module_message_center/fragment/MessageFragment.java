/*
 * Hosts the message center: a two-tab bar over a ViewPager, with the notify list at position 0 and
 * the fault list at position 1. Tabs and pages stay in step both ways. A swipe selects the
 * matching tab. A tab selection moves the pager and calls that child's onResume, which reloads its
 * list. SimpleImmersionProxy receives the lifecycle and visibility events so the status bar gets a
 * white background with dark icons while this page shows.
 */
package com.belderix.mx_module_message_center.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.belderix.mx_lib_base.adapter.MainViewPagerAdapter;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_module_message_center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageFragment extends NetworkConnectStateListenerFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, SimpleImmersionOwner {

    /**
     * The proxy decides when to call initImmersionBar from the lifecycle and visibility calls
     * forwarded to it below.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    private List<Fragment> fragments;
    private DeviceNotifyFragment deviceNotifyFragment;
    private DeviceErrorFragment deviceErrorFragment;
    private MainViewPagerAdapter mainViewPagerAdapter;

    private ViewPager msg_viewpager;
    private TabLayout msg_tab;

    private void initView(View rootView) {
        msg_viewpager = (ViewPager) rootView.findViewById(R.id.msg_viewpager);
        msg_tab = (TabLayout) rootView.findViewById(R.id.msg_tab);
        // The listener is added before the tabs. Adding the first tab selects it and fires
        // onTabSelected while the pager has no adapter and both children are still null, so that
        // call does nothing.
        msg_tab.addOnTabSelectedListener(this);
        msg_tab.addTab(msg_tab.newTab().setText(getApplicationContext().getResources().getString(R.string.devicenotify)));
        msg_tab.addTab(msg_tab.newTab().setText(getApplicationContext().getResources().getString(R.string.devicerror)));
        // List order must match tab order, since tab and page positions are used interchangeably.
        fragments = new ArrayList<>();
        deviceNotifyFragment = new DeviceNotifyFragment();
        deviceErrorFragment = new DeviceErrorFragment();
        fragments.add(deviceNotifyFragment);
        fragments.add(deviceErrorFragment);
        // The pages are managed by the activity's fragment manager, not this fragment's child
        // manager.
        mainViewPagerAdapter = new MainViewPagerAdapter(mCtx.getSupportFragmentManager(), fragments);
        msg_viewpager.setAdapter(mainViewPagerAdapter);
        // setOnPageChangeListener replaces any previously set listener rather than adding another.
        msg_viewpager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageSelected(int position) {
        // After a tab tap, the tab is already selected, so select() fires onTabReselected, which
        // is empty, and no loop starts. After a swipe, it fires onTabSelected, which reloads that
        // list.
        msg_tab.getTabAt(position).select();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        msg_viewpager.setCurrentItem(tab.getPosition());
        // Position 0 is the notify list and any other position the fault list; their onResume
        // triggers autoRefresh.
        if (tab.getPosition() == 0) {
            if (deviceNotifyFragment != null) {
                deviceNotifyFragment.onResume();
            }
        } else {
            if (deviceErrorFragment != null) {
                deviceErrorFragment.onResume();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * White status bar with dark icons; content fits the system windows and adjusts for the
     * keyboard.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets the proxy apply initImmersionBar.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_center_layout_messagefragment, null);
        initView(rootView);
        return rootView;
    }

    /**
     * Only the notify child is reloaded here, since it is the default first tab; the fault list
     * loads itself when its view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (deviceNotifyFragment != null) {
            deviceNotifyFragment.onResume();
        }
    }

}
