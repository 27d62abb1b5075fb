/*
 * A bottom-anchored dialog with one or two wheel pickers that reports the selected start and end
 * indices to an OnPeriodTimeListener when the confirm area is tapped. Callers set the lists,
 * units, title, colors, order flag and start position through setters before the dialog is shown,
 * because onCreate reads those fields only once: initView binds the title, buttons and colors,
 * then initWheelView styles both wheels and loads their data. The cancel area only dismisses. When
 * neither per-column unit is set, the single unit string labels both wheels.
 */
package com.belderix.mx_device_panel_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_lib_base.listener.OnPeriodTimeListener;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class PeriodTimeDialog extends Dialog implements View.OnClickListener {

    private WheelView wheelview_start_time;
    private WheelView wheelview_end_time;
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    /**
     * firstList feeds the start wheel; secList feeds the end wheel, and the end wheel falls back
     * to firstList when secList is null.
     */
    private List<String> firstList;
    private List<String> secList;

    private OnPeriodTimeListener listener;
    /**
     * Start-wheel index applied by initWheelView when the dialog is created.
     */
    private int position = 0;
    private String unit;
    private String mTitleMsg;
    private TextView mTvTitle;
    /**
     * Zero means the layout's own color is kept; any non-zero color int replaces it in initView.
     */
    private int sureTextColor = 0;      //取消确认文字颜色
    private int cancelTextColor = 0;
    private String firstListUnit;       //第一列时间组件单位
    private String secondListUnit;      //第二列时间组件单位
    /**
     * When true the end wheel is hidden, but onClick still reads its current position and passes
     * it to onSure.
     */
    private boolean isOrder = false;    // 是否以单列显示

    private Context context;

    public PeriodTimeDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        initWindow();
    }

    /**
     * Runs from the constructor, before onCreate: removing the decor padding and forcing
     * MATCH_PARENT width with bottom gravity lets the dialog span the full screen width along the
     * bottom edge.
     */
    private void initWindow() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }

    public String getFirstListUnit() {
        return firstListUnit;
    }

    public String getSecondListUnit() {
        return secondListUnit;
    }

    /**
     * Needs setContentView to have run, so it is called from onCreate; the title is replaced only
     * when non-empty, otherwise the layout's text stays.
     */
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitleMsg)) {
            mTvTitle.setText(mTitleMsg);
        }
        wheelview_start_time = (WheelView) findViewById(R.id.wheelview_start_time);
        wheelview_end_time = (WheelView) findViewById(R.id.wheelview_end_time);
        ral_sure = (RelativeLayout) findViewById(R.id.ral_sure);
        TextView mTvCancel = (TextView) findViewById(R.id.cancel);
        TextView mTvSure = (TextView) findViewById(R.id.sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = (RelativeLayout) findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
        if (cancelTextColor != 0) {
            mTvCancel.setTextColor(cancelTextColor);
        }
        if (sureTextColor != 0) {
            mTvSure.setTextColor(sureTextColor);
        }
    }

    /**
     * Must run after initView because it uses the wheel fields bound there; both wheels share one
     * style with 5 visible rows, no looping and the Holo skin.
     */
    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 17;
        style.textSize = 14;
        style.holoBorderColor = context.getResources().getColor(R.color.user_line);

        wheelview_start_time.setStyle(style);
        wheelview_start_time.setLoop(false);
        wheelview_start_time.setWheelSize(5);
        wheelview_start_time.setSelection(position);
        wheelview_start_time.setSkin(WheelView.Skin.Holo);
        // If both column units are null, the shared unit labels the wheel; if either one is set,
        // each wheel takes its own column unit, which can leave one side with a null label.
        if (firstListUnit == null && secondListUnit == null) {
            wheelview_start_time.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        } else {
            Log.d("Oswin", "initWheelView: firstListUnit = " + firstListUnit);
            wheelview_start_time.setExtraText(firstListUnit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        }
        wheelview_start_time.setWheelAdapter(new ArrayWheelAdapter<String>(context)); // 文本数据源
        wheelview_start_time.setWheelData(firstList);

        wheelview_end_time.setStyle(style);
        wheelview_end_time.setLoop(false);
        wheelview_end_time.setWheelSize(5);
        wheelview_end_time.setSkin(WheelView.Skin.Holo);
        if (firstListUnit == null && secondListUnit == null) {
            wheelview_end_time.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        } else {
            Log.d("Oswin", "initWheelView: secondListUnit = " + secondListUnit);
            wheelview_end_time.setExtraText(secondListUnit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        }
        wheelview_end_time.setWheelAdapter(new ArrayWheelAdapter<String>(context)); // 文本数据源
        // With secList null, both wheels show the same firstList entries.
        wheelview_end_time.setWheelData(secList == null ? firstList : secList);
        if (isOrder) {
            wheelview_end_time.setVisibility(View.GONE);
        } else {
            wheelview_end_time.setWheelData(secList == null ? firstList : secList);
        }
    }

    /**
     * The listener must be set before confirm is tapped; it receives wheel indices into the lists,
     * not the strings themselves.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_sure) {
            listener.onSure(wheelview_start_time.getCurrentPosition(), wheelview_end_time.getCurrentPosition());
            dismiss();
        } else if (id == R.id.ral_cancle) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_panel_base_dialog_period_time);

        initView();
        initWheelView();
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setFirstList(List<String> firstList) {
        this.firstList = firstList;
    }

    public void setFirstListUnit(String firstListUnit) {
        this.firstListUnit = firstListUnit;
    }

    public void setListener(OnPeriodTimeListener listener) {
        this.listener = listener;
    }

    public void setOrder(boolean order) {
        isOrder = order;
    }

    /**
     * Before the wheels exist, the value is stored and initWheelView selects it as is; once the
     * dialog has been created, the wheel is moved to position - 1 at once, so setPosition(3) then
     * selects index 2.
     */
    public void setPosition(int position) {
        this.position = position;
        if (wheelview_start_time != null) {
            Log.d("==position", position + "");
            wheelview_start_time.setSelection(position - 1);
        }
    }

    public void setSecList(List<String> secList) {
        this.secList = secList;
    }

    public void setSecondListUnit(String secondListUnit) {
        this.secondListUnit = secondListUnit;
    }

    public void setSureTextColor(int sureTextColor) {
        this.sureTextColor = sureTextColor;
    }

    /**
     * Only stored; initView applies it, so a call made after the dialog is created leaves the
     * shown title unchanged.
     */
    public void setTitle(String message) {
        this.mTitleMsg = message;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
