/*
 * A DialogFragment that plays a power-on self-test: a circular progress bar is driven to 100, and
 * each reported progress value is mapped to one of four steps that the list adapter is told to
 * show. One second after progress reaches 100 the dialog dismisses itself. Both delayed actions go
 * through a Handler created in onCreateView. onStart stretches the dialog window to full screen.
 */
package com.belderix.mx_device_panel_base.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_device_panel_base.adapter.SelfTestDialogAdapter;
import com.belderix.mx_lib_utils.log.LogUtil;

public class PowerOnSelfTestDialog extends DialogFragment {

    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent background and no title are set on the dialog window before the content view
        // is returned.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//让背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        mHandler = new Handler();
        View mRootView = inflater.inflate(R.layout.device_panel_base_dialog_power_on_self_test, container, false);
        RecyclerView mRyPowerTest = mRootView.findViewById(R.id.ry_self_test);
        mRyPowerTest.setLayoutManager(new LinearLayoutManager(getContext()));
        SelfTestDialogAdapter adapter = new SelfTestDialogAdapter(getContext());
        mRyPowerTest.setAdapter(adapter);
        CircleProgressBar mProgressBar = (CircleProgressBar) mRootView.findViewById(R.id.progressbar);
        // The listener is registered before setProgress(100) so that every progress report is
        // received.
        mProgressBar.setOnProgressChangeListsner(new CircleProgressBar.OnProgressChangeListsner() {
            @Override
            public void onProgressChange(float progress) {
                // Exact float comparison: the dismiss is scheduled only when a report of exactly
                // 100 arrives.
                if (progress == 100) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
                // Each report posts the adapter refresh 50 ms later, so the step shown lags
                // slightly behind the progress bar.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("进度值----------> " + progress);
                        adapter.notifyDataSetChanged(getPosition(progress));
                    }
                }, 50);

            }
        });
        mProgressBar.setProgress(100);
        return mRootView;
    }

    /**
     * The full-screen size is applied here, once the dialog and its window exist; both null checks
     * leave the size untouched if either is missing.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    /**
     * 返回 进度条对应显示步骤
     */
    private int getPosition(float progress) {
        // Maps progress in quarters to steps 1 to 4, each upper bound inclusive: 25 gives 1, 60
        // gives 3, 100 gives 4; anything above 100 gives 0 and any negative value gives 1.
        if (progress <= 25) {
            return 1;
        } else if (progress <= 50) {
            return 2;
        } else if (progress <= 75) {
            return 3;
        } else if (progress <= 100) {
            return 4;
        }
        return 0;
    }
}
