/*
 * Shows a bottom dialog with up to four user rows plus add-member, guest mode, settings and cancel
 * entries, and reports each choice as an integer code to a listener. Rows 1 to 4 send codes 1 to
 * 4, add-member sends 0, guest mode 5 and settings 6, and each of these closes the dialog. Cancel
 * calls onCancel without closing it. Row i shows entry i of the user list, so entry 0 is never
 * displayed. The list can be replaced later, but views exist only after onCreate, and updateUser
 * must be called again to refresh them.
 */
package com.belderix.mx_device_panel_shell.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;

import java.util.List;

public class ToiletUserSelectDialog extends Dialog implements View.OnClickListener{

    /**
     * Size of the user list at which add-member is hidden; also the upper bound of the row loop
     * (indices 1 to 4).
     */
    private static final int MAX_USER_NUMBER = 5;

    private OnToiletUserSelectListener onToiletUserSelectListener;

    private LinearLayout mLayToiletUser1;
    private LinearLayout mLayToiletUser2;
    private LinearLayout mLayToiletUser3;
    private LinearLayout mLayToiletUser4;

    private LinearLayout mToiletAddMember;
    private LinearLayout mToiletGuestMode;
    private LinearLayout mToiletUserSetting;

    private TextView mToiletUser1;
    private TextView mToiletUser2;
    private TextView mToiletUser3;
    private TextView mToiletUser4;

    private RelativeLayout mBtnCancel;

    /**
     * Indexed by user number with slot 0 left null, so an index matches both the list position and
     * the onSelect code.
     */
    private TextView[] mUsers;
    private LinearLayout[] mLayToiletUsers;

    public void setOnItemListener(OnToiletUserSelectListener listener) {
        onToiletUserSelectListener = listener;
    }

    List<UserSetBean> mUserSetBeans;

    /**
     * Views are not built here, so the list is only applied when initView calls updateUser during
     * onCreate.
     */
    public ToiletUserSelectDialog(Context context, List<UserSetBean> userSetBeans) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
        mUserSetBeans = userSetBeans;
    }

    private void initView() {
        mLayToiletUser1 = findViewById(R.id.lay_toilet_user1);
        mLayToiletUser1.setOnClickListener(this);
        mLayToiletUser2 = findViewById(R.id.lay_toilet_user2);
        mLayToiletUser2.setOnClickListener(this);
        mLayToiletUser3 = findViewById(R.id.lay_toilet_user3);
        mLayToiletUser3.setOnClickListener(this);
        mLayToiletUser4 = findViewById(R.id.lay_toilet_user4);
        mLayToiletUser4.setOnClickListener(this);

        mToiletUser1 = findViewById(R.id.toilet_user_1);
        mToiletUser2 = findViewById(R.id.toilet_user_2);
        mToiletUser3 = findViewById(R.id.toilet_user_3);
        mToiletUser4 = findViewById(R.id.toilet_user_4);

        mToiletAddMember = findViewById(R.id.toilet_add_member);
        mToiletAddMember.setOnClickListener(this);
        mToiletGuestMode = findViewById(R.id.lay_toilet_guest_mode);
        mToiletGuestMode.setOnClickListener(this);
        mToiletUserSetting = findViewById(R.id.toilet_user_setting);
        mToiletUserSetting.setOnClickListener(this);

        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mUsers = new TextView[5];
        mUsers[0] = null;
        mUsers[1] = mToiletUser1;
        mUsers[2] = mToiletUser2;
        mUsers[3] = mToiletUser3;
        mUsers[4] = mToiletUser4;

        mLayToiletUsers = new LinearLayout[5];
        mLayToiletUsers[0] = null;
        mLayToiletUsers[1] = mLayToiletUser1;
        mLayToiletUsers[2] = mLayToiletUser2;
        mLayToiletUsers[3] = mLayToiletUser3;
        mLayToiletUsers[4] = mLayToiletUser4;

        updateUser();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Clearing decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    public void Close() {
        dismiss();
    }

    /**
     * The listener must be set before any tap, since every branch calls it directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_toilet_user1) {
            onToiletUserSelectListener.onSelect(1);
            dismiss();
        } else if (id == R.id.lay_toilet_user2) {
            onToiletUserSelectListener.onSelect(2);
            dismiss();
        } else if (id == R.id.lay_toilet_user3) {
            onToiletUserSelectListener.onSelect(3);
            dismiss();
        } else if (id == R.id.lay_toilet_user4) {
            onToiletUserSelectListener.onSelect(4);
            dismiss();
        } else if (id == R.id.toilet_add_member) {
            onToiletUserSelectListener.onSelect(0);
            dismiss();
        } else if (id == R.id.lay_toilet_guest_mode) {
            onToiletUserSelectListener.onSelect(5);
            dismiss();
        } else if (id == R.id.toilet_user_setting) {
            onToiletUserSelectListener.onSelect(6);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            onToiletUserSelectListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toilet_user_select_pop_bottom);
        initView();
    }

    /**
     * Example: a list of 3 shows rows 1 and 2 with the names of entries 1 and 2, hides rows 3 and
     * 4 and keeps add-member visible. A list of 5 shows all four rows and hides add-member. A list
     * of 0 or 1 hides every row.
     */
    public void updateUser() {
        // A null list leaves the rows as the layout inflated them.
        if (mUserSetBeans == null) return;
        for (int i=1; i<MAX_USER_NUMBER;i++) {
            if (i < mUserSetBeans.size()) {
                UserSetBean userSetBean = mUserSetBeans.get(i);
                mUsers[i].setText(userSetBean.getmUserName());
                mLayToiletUsers[i].setVisibility(View.VISIBLE);
            } else {
                mLayToiletUsers[i].setVisibility(View.GONE);
            }
        }

        if (mUserSetBeans.size() == MAX_USER_NUMBER) {
            mToiletAddMember.setVisibility(View.GONE);
        } else {
            mToiletAddMember.setVisibility(View.VISIBLE);
        }
    }


    public interface OnToiletUserSelectListener {
        void onSelect(int id);
        void onCancel();
    }


    /**
     * Only stores the list; call updateUser afterwards, and only after onCreate, for the rows to
     * change.
     */
    public void updateUserSetBean(List<UserSetBean> userSetBeans) {
        mUserSetBeans = userSetBeans;
    }
}
