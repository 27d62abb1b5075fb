/*
 * Shows a screen with two tappable texts and hands each click to a callback the host supplies
 * through a setter. The view is built in onCreateView, where initView looks up the root layout and
 * subscribes RxBinding click streams that forward to onResetClicked and onRedianClicked.
 * setShowLayout lets the host show or hide the whole root layout, but it only works once the view
 * exists.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.listener.OnReDianClickListener;
import com.belderix.mx_module_link.connectnet.listener.OnResetClickListener;

import kotlin.Unit;

public class ConfigFailFragment extends NetworkConnectStateListenerFragment {

    private TextView             vt_resetconfig;
    private TextView             vt_redian;
    private OnResetClickListener onResetClickListener;
    private OnReDianClickListener onReDianClickListener;
    /**
     * Stays null until onCreateView runs initView, which is why setShowLayout checks it first.
     */
    private RelativeLayout mLayoutView;

    private void initView(View view) {
        mLayoutView = view.findViewById(R.id.rl_root);
        vt_resetconfig = view.findViewById(R.id.vt_resetconfig);
        // RxView.clicks emits one Unit per tap, and each emission calls onResetClicked.
        RxView.clicks(vt_resetconfig).subscribe(unit -> onResetClicked(unit));
        vt_redian = view.findViewById(R.id.vt_redian);
        // Underlines the second text so it reads as a link.
        vt_redian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        RxView.clicks(vt_redian).subscribe(unit -> onRedianClicked(unit));
    }

    private void onResetClicked(Unit unit) throws Exception {

        // This call has no null check, unlike toRedian, so setOnResetClickListener must be called
        // before the view can be tapped.
        onResetClickListener.OnResetClick();
    }

    private void onRedianClicked(Unit unit) throws Exception {

        toRedian();
    }

    private void toRedian() {
        // A tap before setOnReDianClickListener has been called is simply ignored.
        if (onReDianClickListener != null) {
            onReDianClickListener.onRedianClick();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d("UI是否隐藏  - onCreateView  ------------>  ");
        // Inflating with a null parent means the container's layout params are not applied to the
        // root. The click streams are wired before the view is returned.
        View inflate = inflater.inflate(R.layout.link_fragment_config_fail, null);
        initView( inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(" ConfigFailFragment ------->  onResume ");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(" ConfigFailFragment ------->  onStart ");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(" ConfigFailFragment ------->  onStop ");
    }

    public void setOnReDianClickListener(OnReDianClickListener onReDianClickListener) {
        this.onReDianClickListener = onReDianClickListener;
    }

    public void setOnResetClickListener(OnResetClickListener onResetClickListener) {
        this.onResetClickListener = onResetClickListener;
    }

    /**
     * true makes the root VISIBLE and false makes it GONE. Before onCreateView the call only logs,
     * and the requested state is not kept for later.
     */
    public void setShowLayout(boolean isNetwork) {
        LogUtil.d("UI是否隐藏 ------------>  "+isNetwork);
        if (mLayoutView != null) {
            LogUtil.d("UI是否隐藏 不等于空  ------------>  "+isNetwork);
            mLayoutView.setVisibility(isNetwork ? View.VISIBLE : View.GONE);
        }else{
            LogUtil.d("UI是否隐藏  - 等于空  ------------>  "+isNetwork);
        }
    }

}
