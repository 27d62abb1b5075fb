/*
 * Shows a bottom-anchored, full-width dialog with one wheel of strings and reports the chosen
 * index. The constructor only sizes the window; the layout, title and wheel are built in onCreate,
 * which runs on the first show. setMlist and setTitle must therefore be called before that first
 * show, and setTag too if the unit label matters. On the sure button, the wheel's current index
 * and the caller's tag go to the OnChoiceListener and the dialog closes; cancel just closes. Later
 * shows re-apply the stored position to the existing wheel.
 */
package com.belderix.mx_module_mine.usercenter.widget;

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

import androidx.annotation.NonNull;

import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnChoiceListener;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ChoiceBottomDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private String mTitleMsg;
    private WheelView wheelview_choice;
    private List<String> mlist;
    private Context context;
    private RelativeLayout ral_sure;
    private RelativeLayout ral_cancle;
    private OnChoiceListener onChoiceListener;
    /**
     * Echoed back in onChoice, and also picks the unit label drawn beside the wheel.
     */
    private int tag;
    /**
     * Index the wheel should select; applied in initWheelView and again on each later show.
     */
    private int position;

    public ChoiceBottomDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        initWindow();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        // Keeps the layout's own title text when no title was stored.
        if (!TextUtils.isEmpty(mTitleMsg)) {
            mTvTitle.setText(mTitleMsg);
        }
        wheelview_choice = findViewById(R.id.wheelview_choice);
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
        wheelview_choice.setStyle(style);

        wheelview_choice.setLoop(false);

        wheelview_choice.setSkin(WheelView.Skin.Holo);

        wheelview_choice.setWheelSize(5);

        wheelview_choice.setSelection(position);

        // Tag 5 labels the wheel with cm, tag 6 with kg, and any other tag with an empty label.
        if (tag == 5) {
            wheelview_choice.setExtraText("cm", context.getResources().getColor(R.color.dark),
                    DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        } else if (tag == 6) {
            wheelview_choice.setExtraText("kg", context.getResources().getColor(R.color.dark),
                    DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        } else {
            wheelview_choice.setExtraText("", context.getResources().getColor(R.color.dark),
                    DisplayUtils.px2sp(context, 150), DisplayUtils.sp2px(context, 40));
        }
        wheelview_choice.setWheelAdapter(new ArrayWheelAdapter(context));
        // The list passed to setMlist becomes the wheel's items; index i of that list is the index
        // later reported by onChoice.
        wheelview_choice.setWheelData(mlist);
    }


    private void initWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the content reach the screen edges, so the MATCH_PARENT
        // width spans the whole bottom of the screen.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ral_sure) {
            // Reports the index under the wheel's centre at click time, which may differ from the
            // initial position.
            onChoiceListener.onChoice(wheelview_choice.getCurrentPosition(), tag);
            dismiss();
        } else if (id == R.id.ral_cancle) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_bottom_dialog);
        initView();
        initWheelView();
    }


    public void setMlist(List<String> mlist) {
        this.mlist = mlist;
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String titleMsg) {
        mTitleMsg = titleMsg;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void show() {
        // Null before the first show because onCreate has not built the views yet; in that case
        // initWheelView applies the position itself.
        if(null!=wheelview_choice){
            wheelview_choice.setSelection(position);
        }
        super.show();
    }
}
