/*
 * Shows a bottom-anchored wheel picker of integers with a ℃ suffix and reports the chosen wheel
 * index to an OnClickSureKeepWarm listener. The constructor sizes the window, and onCreate
 * inflates the layout, binds the views and then fills the wheel, defaulting to the values 3 to 8
 * when no list was supplied. Confirm passes the wheel's current position, not its value, to the
 * listener and dismisses; cancel only dismisses. updateWarm_wc can swap the data before or after
 * onCreate, and getWarm_wc exposes the same list object the wheel shows.
 */
package com.belderix.mx_device_panel_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_lib_base.listener.OnClickSureKeepWarm;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceKeepWarmWcDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    private WheelView wheelview_choice_temp;
    private Context context;
    /**
     * Index into warm_wc that the wheel starts on, not a temperature value; it is read only in
     * initWheelView.
     */
    private int position = 0;
    private OnClickSureKeepWarm onClickSureKeepWarm;
    /**
     * Stays null until updateWarm_wc supplies a list or initWheelView builds the default.
     */
    private List<Integer> warm_wc;

    /**
     * The window is sized here, before onCreate, so the dialog opens full width at the bottom.
     */
    public ChoiceKeepWarmWcDialog(@NonNull Context context, int positon) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.position = positon;
        initWindow();
    }

    private void initView() {
        wheelview_choice_temp = findViewById(R.id.wheelview_choice_temp);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
    }

    /**
     * Needs initView to have run first, because it uses wheelview_choice_temp.
     */
    private void initWheelView() {
        //滚轮显示的数据
        if (warm_wc == null) {
            warm_wc = new ArrayList<>();
            // Builds six entries, 3 through 8, so position 0 selects 3 and position 5 selects 8.
            for (int i = 3; i < 9; i++) {
                warm_wc.add(i);
            }
        }
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 21;
        style.textSize = 17;
        style.holoBorderColor = context.getResources().getColor(R.color.user_line);
        wheelview_choice_temp.setStyle(style);
        wheelview_choice_temp.setLoop(false);
        wheelview_choice_temp.setSkin(WheelView.Skin.Holo);
        wheelview_choice_temp.setWheelSize(5);
        // The selection is set before the adapter and data, and it counts from the start of
        // warm_wc.
        wheelview_choice_temp.setSelection(position);
        wheelview_choice_temp.setExtraText("℃", context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        //设置数据源
        wheelview_choice_temp.setWheelAdapter(new ArrayWheelAdapter<Integer>(context));
        wheelview_choice_temp.setWheelData(warm_wc);
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Returns the field itself, which is null before onCreate unless updateWarm_wc set it.
     */
    public List<Integer> getWarm_wc() {
        return warm_wc;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_sure) {
            //确认
            onClickSureKeepWarm.OnClickWarm(wheelview_choice_temp.getCurrentPosition());
            this.dismiss();
        } else if (id == R.id.ral_cancle) {
            this.dismiss();
            //取消
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_panel_base_dialog_choice_temp);
        // Keep this order: binding views must come before configuring the wheel.
        initView();
        initWheelView();
    }


    public void setOnClickSureKeepWarm(OnClickSureKeepWarm onClickSureKeepWarm) {
        this.onClickSureKeepWarm = onClickSureKeepWarm;
    }

    /**
     * Clears the old list in place before replacing it with a different one, so any caller still
     * holding the list from getWarm_wc() sees it emptied. Before onCreate, only the field is
     * updated, and initWheelView then shows that list instead of the default 3..8.
     */
    public void updateWarm_wc(List<Integer> warm_wc) {
        if (this.warm_wc != null && this.warm_wc != warm_wc) {
            this.warm_wc.clear();
        }
        this.warm_wc = warm_wc;
        // The wheel exists only after onCreate; before that, initWheelView later picks up the
        // stored list.
        if (wheelview_choice_temp != null) {
            wheelview_choice_temp.setWheelData(warm_wc);
        }
    }
}
