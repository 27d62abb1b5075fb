/*
 * Base fragment that listens on the RxBus for message code 5, marked in the code as a network
 * reconnect, and then calls netWorkRecoveryConnectNotice, which subclasses override. The
 * subscription is made in onCreate and disposed in onDestroyView. onStart makes it again when it
 * is absent or disposed, so a fragment whose view is rebuilt keeps getting messages. The fragment
 * also caches its host activity for the keyboard helpers and hides the soft keyboard on each
 * onStop.
 */
package com.belderix.mx_lib_base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;

import io.reactivex.disposables.Disposable;

public abstract class NetworkConnectStateListenerFragment extends Fragment {

    protected FragmentActivity mCtx;
    private Disposable mDisposable;

    /**
     * 弹出软键盘
     */
    protected void showKeyBoard(View v) {
        // 系统方法：弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) v.getContext()
                .getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 0);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard(View v) {
        // Uses the cached activity, so a call made before attachment fails with a
        // NullPointerException.
        InputMethodManager inputManager = (InputMethodManager) mCtx.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    protected Context getApplicationContext() {
        return BaseLibManager.getContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity; any other Context throws
        // ClassCastException here.
        mCtx = (FragmentActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback for when mCtx is still null at creation.
        if(mCtx == null){
            mCtx = getActivity();
        }
        mDisposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> handleRxBusMessage(rxBusBaseMessage));
    }

    private void handleRxBusMessage(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        // Only code 5 is acted on; every other code is ignored.
        switch (rxBusBaseMessage.getCode()) {
            case 5: // 网络重新连接了
                netWorkRecoveryConnectNotice();
                break;
        }
    }

    /**
     * 网络连接恢复监听子类实现这个方法
     */
    protected void netWorkRecoveryConnectNotice() {

    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Renews the subscription after onDestroyView disposed it and the view was recreated.
        if (mDisposable == null || mDisposable.isDisposed()) {
            mDisposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                    .subscribe(rxBusBaseMessage -> handleRxBusMessage(rxBusBaseMessage));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any failure here is printed and swallowed, so stopping the fragment never throws
            // from this step.
            hideKeyboard(mCtx.getWindow().getDecorView());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
