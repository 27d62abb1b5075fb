/*
 * Shows a bottom-anchored dialog with a temperature wheel and, in bath mode, a second wheel of
 * water amounts with a litre-style unit. Temperatures arrive as decimal strings, are parsed and
 * converted through PhilipsHelper.getF before display. The wheels take copies of the input lists,
 * and the title depends on isBath. Only the seven-argument constructor stores the context, lists
 * and preset positions and sizes the window; the one-argument constructor only applies the style.
 * Confirm hands the mode and both wheel positions to OnChoiceTempListener and dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.listener.OnChoiceTempListener;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTempDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    private WheelView wheelview_choice_temp;
    private WheelView wheelview_choice_water;
    private Context context;
    /**
     * Temperature values as decimal strings; every entry must parse with Integer.parseInt.
     */
    private List<String> mlist;
    private List<String> waters;
    /**
     * Display copies rebuilt on each initWheelView run: changeList holds the converted temperature
     * strings, and changeWater copies waters.
     */
    private List<String> changeList;
    private List<String> changeWater;
    private boolean isBath;
    /**
     * Not used for display; it is passed back unchanged in onChoice.
     */
    private int mode = 1;
    /**
     * -1 means no preset; for water it skips setSelection, while tempPosition is passed to the
     * wheel as is.
     */
    private int waterPosition = -1;
    private int tempPosition = -1;
    private OnChoiceTempListener onChoiceTempListener;
    private TextView tv_title;
    /**
     * Suffix for the temperature wheel; it takes effect only if setUnit is called before onCreate.
     */
    private String unit;

    public ChoiceTempDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    public ChoiceTempDialog(Context context, List<String> mlist, List<String> waters,
                            int mode, boolean isBath,
                            int tempPosition,
                            int waterPosition) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.mlist = mlist;
        this.waters = waters;
        this.mode = mode;
        this.isBath = isBath;
        this.waterPosition = waterPosition;
        this.tempPosition = tempPosition;
        initWindow();
    }

    private void initView() {
        wheelview_choice_temp = findViewById(R.id.wheelview_choice_temp);
        wheelview_choice_water = findViewById(R.id.wheelview_choice_water);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_dialog_title);
    }

    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 21;
        style.textSize = 17;
        // Fresh lists each time, so a second onCreate does not append duplicates.
        changeList = new ArrayList<>();
        changeWater = new ArrayList<>();
        // A null waters list leaves changeWater empty rather than failing.
        if (waters != null) {
            for (int i = 0; i < waters.size(); i++) {
                changeWater.add(waters.get(i));
            }
        }

        style.holoBorderColor = context.getResources().getColor(R.color.user_line);
        // The water wheel and the longer title appear only in bath mode; otherwise the wheel is
        // hidden and the title is the temperature-setting string.
        if (isBath) {
            wheelview_choice_water.setVisibility(View.VISIBLE);
            wheelview_choice_water.setStyle(style);
            wheelview_choice_water.setLoop(false);
            wheelview_choice_water.setSkin(WheelView.Skin.Holo);
            wheelview_choice_water.setWheelSize(5);
            if (waterPosition != -1) {
                wheelview_choice_water.setSelection(waterPosition);
            }
            wheelview_choice_water.setExtraText(PhilipsHelper.getLUnit(), context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
            //设置数据源
            wheelview_choice_water.setWheelAdapter(new ArrayWheelAdapter(context));
            wheelview_choice_water.setWheelData(changeWater);
            tv_title.setText(context.getApplicationContext().getApplicationContext().getResources().getString(R.string.setparams));
        } else {
            wheelview_choice_water.setVisibility(View.GONE);
            tv_title.setText(context.getApplicationContext().getResources().getString(R.string.temp_setting));
        }
        // Each string is parsed and converted, e.g. "40" becomes 40 and then whatever getF
        // returns; a non-numeric entry throws NumberFormatException.
        for (int i = 0; i < mlist.size(); i++) {
            changeList.add(PhilipsHelper.getF(Integer.parseInt(mlist.get(i))));
        }
        wheelview_choice_temp.setStyle(style);
        wheelview_choice_temp.setLoop(false);
        wheelview_choice_temp.setSkin(WheelView.Skin.Holo);
        wheelview_choice_temp.setWheelSize(5);
        wheelview_choice_temp.setSelection(tempPosition);
        wheelview_choice_temp.setExtraText(unit, context.getResources().getColor(R.color.dark), DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        //设置数据源
        wheelview_choice_temp.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelview_choice_temp.setWheelData(changeList);

    }

    private void initWindow() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_sure) {
            //确认
            onChoiceTempListener.onChoice(mode, wheelview_choice_temp.getCurrentPosition(),
                    wheelview_choice_water.getCurrentPosition());
            this.dismiss();
        } else if (id == R.id.ral_cancle) {
            this.dismiss();
            //取消
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs share this layout, so it must contain both wheel ids and the title view.
        setContentView(R.layout.device_panel_base_dialog_choice_temp);
        initView();
        initWheelView();
    }


    public void setOnChoiceTempListener(OnChoiceTempListener onChoiceTempListener) {
        this.onChoiceTempListener = onChoiceTempListener;
    }

    /**
     * Read only in initWheelView, so it must be set before the dialog is first shown.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
