/*
 * Guest version of the toilet user panel. It reuses the parent's layout, seek bars and save flow,
 * but hides the nickname and delete rows and opens the parameter panel as soon as the view is
 * built.
 */
package com.belderix.mx_device_panel_shell.fragment;

import android.os.Bundle;
import android.view.View;

import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_lib_utils.util.util.OpenShrinkAnimUtil;

/**
 * 智能收游客用
 */
public class DevicePanel_Shell_ToiletGuestFragment extends DevicePanel_Shell_ToiletUserFragment{
	public DevicePanel_Shell_ToiletGuestFragment() {
		// Required empty public constructor
	}

	public static DevicePanel_Shell_ToiletGuestFragment newInstance(int usertag, UserSetBean paramSetting) {
		DevicePanel_Shell_ToiletGuestFragment fragment = new DevicePanel_Shell_ToiletGuestFragment();
		Bundle args = new Bundle();
		args.putInt(USER_FLAG,usertag);
		args.putSerializable(USER_SET_BEAN,paramSetting);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		view.findViewById(R.id.lay_change_nickname).setVisibility(View.GONE);
		view.findViewById(R.id.lay_delete_user).setVisibility(View.GONE);
	}

	/**
	 * The parent's initView calls this last. It shows the panel and loads the bean into the seek
	 * bars with no saved state needed. A restored value of 0 still makes resumeData hide the panel
	 * again.
	 */
	@Override
	public void setExpandParamSetting() {
		mLayParamSetting.setVisibility(View.VISIBLE);
		resumeData();
		OpenShrinkAnimUtil.animationIvOpen(mImgRightArrow);
	}
}
