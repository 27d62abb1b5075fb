/*
 * Wraps a Switch in an inflated layout and reports taps on the root RelativeLayout through the
 * OnSwitchClick callback, without changing the checked state itself; callers set that with
 * setChecked. Only the attribute constructor inflates the layout, so the switch accessors need the
 * view built from XML.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.R;

public class MySwitch extends LinearLayout {

    private Switch mSwitch;
    private RelativeLayout mRrRoot;

    public MySwitch(Context context) {
        super(context);
    }

    public boolean isChecked(){
        return mSwitch.isChecked();
    }

    /**
     * Applies the drawable to the inner Switch, not to this layout. The null check covers the
     * one-argument constructor.
     */
    public void setBackground(int res) {
        if (mSwitch != null) {
            mSwitch.setBackground(getResources().getDrawable(res));
        }
    }

    public void setChecked(boolean isCheck){
        mSwitch.setChecked(isCheck);
    }

    public MySwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.widget_my_switch_layout,this);
        mSwitch = (Switch) findViewById(R.id.s_switch);
        mRrRoot = (RelativeLayout) findViewById(R.id.rl_root);
        // Taps are ignored until setOnSwitchClick supplies a listener, and passing null turns them
        // off again.
        mRrRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchClick != null) {
                    mOnSwitchClick.onClick();
                }
            }
        });
    }

    public void setOnSwitchClick(OnSwitchClick onSwitchClick) {
        mOnSwitchClick = onSwitchClick;
    }

    private OnSwitchClick mOnSwitchClick;

    public interface OnSwitchClick {
        void onClick();
    }
}
