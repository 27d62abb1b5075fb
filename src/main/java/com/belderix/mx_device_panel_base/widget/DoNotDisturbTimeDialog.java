/*
 * Shows a full-width dialog anchored to the bottom of the screen, with four wheel pickers for a
 * start hour, start minute, end hour and end minute. The caller passes the current times to the
 * constructor and may set a title, a unit label and a DoNotDisturbTimeListener before showing it.
 * onCreate then sizes the window, inflates the layout, binds the views and fills the wheels, in
 * that order. show() preselects the four wheels from the given array, and the confirm button
 * reports the four selected positions to the listener before dismissing.
 */
package com.belderix.mx_device_panel_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_lib_base.listener.DoNotDisturbTimeListener;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置勿扰时间段
 */
public class DoNotDisturbTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView mTvTitle;
    private RelativeLayout ral_sure, ral_cancle;
    private WheelView wheelview_start_time_hour, wheelview_start_time_min, wheelview_end_time_hour, wheelview_end_time_min;
    private String mTitleMsg;
    private DoNotDisturbTimeListener mDoNotDisturbTimeListener;

    /**
     * Expected order is start hour, start minute, end hour, end minute; the constructor replaces
     * this default array with the caller's, which may be null.
     */
    private int[] mCurrentTime = new int[4];
    private String unit;

    public DoNotDisturbTimeDialog(Context context, int[] currentTime) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.mCurrentTime = currentTime;
    }

    /**
     * Runs after setContentView; the text from setTitle is applied only if it was set before the
     * dialog was first created.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitleMsg)) {
            mTvTitle.setText(mTitleMsg);
        }
        wheelview_start_time_hour = findViewById(R.id.wheelview_start_time_hour);
        wheelview_start_time_min = findViewById(R.id.wheelview_start_time_min);
        wheelview_end_time_hour = findViewById(R.id.wheelview_end_time_hour);
        wheelview_end_time_min = findViewById(R.id.wheelview_end_time_min);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);

    }

    /**
     * the data of the itemList to the wheelview
     * 设置选择器要显示的数据
     */
    private void initWheelView() {
        // Each list holds the values in order (hours 0 to 23, minutes 0 to 59), so a wheel's
        // position equals its hour or minute value. Each wheel gets its own list instance.
        List<String> hourList = new ArrayList<>();
        List<String> hourList1 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(BaseUtils.getTimeString(String.valueOf(i)));
            hourList1.add(BaseUtils.getTimeString(String.valueOf(i)));
        }
        List<String> minList = new ArrayList<>();
        List<String> minList1 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(BaseUtils.getTimeString(String.valueOf(i)));
            minList1.add(BaseUtils.getTimeString(String.valueOf(i)));
        }

        // This one style object is shared by all four wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 17;
        style.textSize = 14;
        style.holoBorderColor = context.getResources().getColor(R.color.user_line);

        wheelview_start_time_hour.setStyle(style);
        wheelview_start_time_hour.setLoop(false);
        wheelview_start_time_hour.setWheelSize(5);
        wheelview_start_time_hour.setSkin(WheelView.Skin.Holo);
        // unit is read here, so setUnit has to be called before the dialog is first created for it
        // to take effect.
        wheelview_start_time_hour.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        wheelview_start_time_hour.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_start_time_hour.setWheelData(hourList);

        wheelview_start_time_min.setStyle(style);
        wheelview_start_time_min.setLoop(false);
        wheelview_start_time_min.setWheelSize(5);
        wheelview_start_time_min.setSkin(WheelView.Skin.Holo);
        wheelview_start_time_min.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        wheelview_start_time_min.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_start_time_min.setWheelData(minList);

        wheelview_end_time_hour.setStyle(style);
        wheelview_end_time_hour.setLoop(false);
        wheelview_end_time_hour.setWheelSize(5);
        wheelview_end_time_hour.setSkin(WheelView.Skin.Holo);
        wheelview_end_time_hour.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        wheelview_end_time_hour.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_end_time_hour.setWheelData(hourList1);

        wheelview_end_time_min.setStyle(style);
        wheelview_end_time_min.setLoop(false);
        wheelview_end_time_min.setWheelSize(5);
        wheelview_end_time_min.setSkin(WheelView.Skin.Holo);
        wheelview_end_time_min.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        wheelview_end_time_min.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_end_time_min.setWheelData(minList1);
    }

    private void initWindow() {
        // Called before setContentView in onCreate. It removes the decor padding and sets the
        // width to match the parent with bottom gravity, so the dialog spans the full width along
        // the bottom.
        Window window = this.getWindow();

        // 去掉Dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度为屏幕的宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;   // 设置重力
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_sure) {
            // The listener is used without a null check, so setListener must be called before the
            // user can confirm. It receives wheel positions, which equal the chosen hour and
            // minute values.
            mDoNotDisturbTimeListener.onSure(
                    wheelview_start_time_hour.getCurrentPosition(),
                    wheelview_start_time_min.getCurrentPosition(),
                    wheelview_end_time_hour.getCurrentPosition(),
                    wheelview_end_time_min.getCurrentPosition()
            );
            dismiss();
        } else if (id == R.id.ral_cancle) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.device_panel_base_dialog_do_not_disturb_time);
        // initView must follow setContentView so that findViewById finds the layout's views, and
        // initWheelView must follow initView because it configures the wheels found there.
        initView();
        initWheelView();
    }

    public void setListener(DoNotDisturbTimeListener listener) {
        this.mDoNotDisturbTimeListener = listener;
    }

    /**
     * Stores text for the layout's own title view instead of the window title set by Dialog's
     * setTitle(CharSequence); String arguments resolve to this overload.
     */
    public void setTitle(String msg) {
        this.mTitleMsg = msg;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the wheels exist and hold their data
        // before setSelection below.
        super.show();
        // A null array, or one that does not hold exactly four entries, leaves every wheel at its
        // default position.
        if (mCurrentTime != null && mCurrentTime.length == 4) {
            wheelview_start_time_hour.setSelection(mCurrentTime[0]);
            wheelview_start_time_min.setSelection(mCurrentTime[1]);
            wheelview_end_time_hour.setSelection(mCurrentTime[2]);
            wheelview_end_time_min.setSelection(mCurrentTime[3]);
        }
    }
}
