/*
 * A LinearLayout form of the same self-test screen, meant to be placed in a layout instead of
 * shown as a dialog. The attribute constructor inflates the content, creates the Handler and binds
 * the adapter and progress bar. setVisibility drives the run: VISIBLE registers the progress
 * listener and starts progress toward 100, while GONE stops it. One second after reaching 100 the
 * layout hides itself and notifies the optional IPowerOnSelfTest callback.
 */
package com.belderix.mx_device_panel_base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_device_panel_base.adapter.SelfTestDialogAdapter;

public class PowerOnSelfTestLayout extends LinearLayout {

    private Handler mHandler;
    private SelfTestDialogAdapter mSelfTestDialogAdapter;
    private CircleProgressBar mCircleProgressBar;
    private IPowerOnSelfTest mIPowerOnSelfTest;

    /**
     * Inflates nothing and leaves the handler, adapter and progress bar null, so only stopAnim's
     * null check guards against that state.
     */
    public PowerOnSelfTestLayout(Context context) {
        super(context);
    }

    public void setIPowerOnSelfTest(IPowerOnSelfTest IPowerOnSelfTest) {
        mIPowerOnSelfTest = IPowerOnSelfTest;
    }

    /**
     * Visibility changes double as start and stop; each VISIBLE call registers a fresh listener
     * and restarts the run, and INVISIBLE does neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (GONE == visibility) {
            stopAnim();
        } else if (VISIBLE == visibility) {
            mCircleProgressBar.setOnProgressChangeListsner(new CircleProgressBar.OnProgressChangeListsner() {
                @Override
                public void onProgressChange(float progress) {
                    // Hiding through setVisibility(GONE) also runs stopAnim before the callback
                    // fires.
                    if (progress == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(GONE);
                                if (null != mIPowerOnSelfTest) {
                                    mIPowerOnSelfTest.onSelfTestStop();
                                }
                            }
                        }, 1000);
                    }
                    // Unlike the dialog version, the adapter is updated immediately instead of 50
                    // ms later.
                    mSelfTestDialogAdapter.notifyDataSetChanged(getPosition(progress));
                }
            });
            mCircleProgressBar.setProgress(100);
        }
    }

    /**
     * Resets progress to 0, then calls onDestory on the bar; the null check covers a layout built
     * with the one-argument constructor.
     */
    public void stopAnim() {
        if(mCircleProgressBar != null) {
            mCircleProgressBar.setProgress(0);
            mCircleProgressBar.onDestory();
        }
    }

    public PowerOnSelfTestLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout.
        layoutInflater.inflate(R.layout.device_panel_base_dialog_power_on_self_test, this);

        mHandler = new Handler();
        RecyclerView ryPowerTest = findViewById(R.id.ry_self_test);
        ryPowerTest.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelfTestDialogAdapter = new SelfTestDialogAdapter(getContext());
        ryPowerTest.setAdapter(mSelfTestDialogAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressbar);
    }

    /**
     * 返回 进度条对应显示步骤
     */
    private int getPosition(float progress) {
        // Same quarter mapping as the dialog: 25 gives 1, 26 gives 2, 100 gives 4, above 100 gives
        // 0.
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

    /**
     * Its single method is called after the layout has hidden itself at the end of a completed
     * run.
     */
    public interface IPowerOnSelfTest {
        public void onSelfTestStop();
    }
}
