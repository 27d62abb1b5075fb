/*
 * Shows a bottom-anchored single wheel of ready-made strings, suffixed with PhilipsHelper.getU(),
 * and reports the selected index to OnChoiceTempSuiListener. Unlike ChoiceTempDialog, it neither
 * converts nor copies the list: mlist is handed straight to the wheel. The three-argument
 * constructor stores the data and preset index and sizes the window, and onCreate inflates its own
 * layout, binds the views and configures the wheel in that order. Confirm reports the current
 * position and dismisses, while cancel only dismisses.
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
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.listener.OnChoiceTempSuiListener;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ChoiceTempSuiDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    private WheelView wheelview_choice_temp;
    private Context context;
    private List<String> mlist;
    /**
     * Starts at -1 and is passed to setSelection unchanged, even when no preset was given.
     */
    private int tempPosition = -1;
    private OnChoiceTempSuiListener onChoiceTempSuiListener;

    public ChoiceTempSuiDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    public ChoiceTempSuiDialog(Context context, List<String> mlist,
                               int tempPosition) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.mlist = mlist;
        this.tempPosition = tempPosition;
        initWindow();
    }

    private void initView() {
        wheelview_choice_temp = findViewById(R.id.wheelview_choice_temp);
        ral_sure = findViewById(R.id.ral_sure);
        ral_sure.setOnClickListener(this);
        ral_cancle = findViewById(R.id.ral_cancle);
        ral_cancle.setOnClickListener(this);
    }

    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 21;
        style.textSize = 17;
        style.holoBorderColor = context.getResources().getColor(R.color.user_line);
        wheelview_choice_temp.setStyle(style);
        wheelview_choice_temp.setLoop(false);
        wheelview_choice_temp.setSkin(WheelView.Skin.Holo);
        wheelview_choice_temp.setWheelSize(5);
        // Selection is applied before the data, as in the sibling dialogs.
        wheelview_choice_temp.setSelection(tempPosition);
        // Unlike the sibling dialogs, the first size here is sp2px(25) rather than px2sp(150).
        wheelview_choice_temp.setExtraText(PhilipsHelper.getU(), context.getResources().getColor(R.color.dark), DisplayUtils.sp2px(context, 25), DisplayUtils.sp2px(context, 40));
        //设置数据源
        wheelview_choice_temp.setWheelAdapter(new ArrayWheelAdapter(context));
        //滚轮显示的数据
        LogUtil.v("==mlist", String.valueOf(mlist));
        // With a null list the wheel keeps only its empty adapter, so confirm would report the
        // wheel's default position.
        if (mlist != null) {
            wheelview_choice_temp.setWheelData(mlist);
        }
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
            onChoiceTempSuiListener.onChoice(wheelview_choice_temp.getCurrentPosition());
            this.dismiss();
        } else if (id == R.id.ral_cancle) {
            this.dismiss();
            //取消
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate layout from the other dialogs, with a single wheel and the two buttons.
        setContentView(R.layout.device_panel_base_dialog_choice_temp_sui);
        initView();
        initWheelView();
    }


    public void setOnChoiceTempSuiListener(OnChoiceTempSuiListener onChoiceTempSuiListener) {
        this.onChoiceTempSuiListener = onChoiceTempSuiListener;
    }
}
