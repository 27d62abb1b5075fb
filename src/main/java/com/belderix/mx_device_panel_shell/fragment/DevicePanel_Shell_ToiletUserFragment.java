/*
 * Shows one user's toilet settings and reports edits to the hosting activity: a name, five seek
 * bars, an expandable parameter panel, and save and delete buttons. The UserSetBean comes from
 * newInstance arguments, or after recreation from the bundle that onSaveInstanceState wrote.
 * onCreateView then builds the views through initView. resumeData copies the bean into the seek
 * bars, and saveSetting copies them back and hands the bean to the host's
 * OnFragmentInteractionListener. The host answers with updateUserSet, which swaps in the saved
 * bean and disables the save button.
 */
package com.belderix.mx_device_panel_shell.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belderix.mx_device_panel_shell.DevicePanel_Shell_ToiletParamSettingActivity;
import com.belderix.mx_device_panel_shell.DevicePanel_Shell_ToiletUserActivity;
import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_device_panel_shell.bean.UserSetBean;
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base.listener.OnDialogClickListener;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.OpenShrinkAnimUtil;
import com.belderix.mx_lib_utils.util.util.UiUitls;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnIndicatorTextChangeListener;

public class DevicePanel_Shell_ToiletUserFragment extends NetworkConnectStateListenerFragment implements View.OnClickListener {
    public static final String USER_FLAG = "USER_FLAG";//Fragment标记
    public static final String USER_SET_BEAN = "USER_SET_BEAN";//改fragment需要显示的数据
    /**
     * Computed once when the class loads, and used as the target height when the panel animates
     * open.
     */
    public static final int DEFAULT_PARAM_SETTING_HEIGHT = UiUitls.dp2pxInt(630);
    private View view;

    private TextView mTvUserName;//用户名称
    private LinearLayout mLayChangeNickname;//更改用户昵称
    private LinearLayout mLayParamSettingBar;//参数设置控制杆
    private Button mSaveSetting;//保存按钮
    private ScrollView mScrollView;//滚动View
    private Button mDelteUser;//删除用户
    protected LinearLayout mLayParamSetting;
    protected ImageView mImgRightArrow;
    //参数
    private IndicatorSeekBar mSeekbarSeatTemp;//坐圈温度
    private IndicatorSeekBar mSeekbarInjectorSite;//喷头位置
    private IndicatorSeekBar mSeekbarWaterTemp;//水温
    private IndicatorSeekBar mSeekbarWaterPressure;//水压
    private IndicatorSeekBar mSeekbarWindTemp;//风温

    /**
     * Stays -1 if no arguments are set. It is passed back unchanged in every host callback until
     * updateUserTag replaces it.
     */
    private int mUSerFlag = -1;
    private OnFragmentInteractionListener mListener;

    /**
     * -1 means no saved state. Otherwise 1 means the panel was visible and 0 means it was gone, as
     * written by onSaveInstanceState.
     */
    protected int paramSettingVisiable = -1;//参数显示隐藏

    public DevicePanel_Shell_ToiletUserFragment() {
        // Required empty public constructor
    }

    private UserSetBean mUserSetBean = DevicePanel_Shell_ToiletUserActivity.DEFAULT_USER_SET_BEAN;
    /**
     * Makes sure the bean is copied into the seek bars only on the first expansion. Later
     * reopenings then keep any slider moves that were not saved.
     */
    private boolean isDataLoaded = false;

    public static DevicePanel_Shell_ToiletUserFragment newInstance(int usertag,UserSetBean paramSetting) {
        DevicePanel_Shell_ToiletUserFragment fragment = new DevicePanel_Shell_ToiletUserFragment();
        Bundle args = new Bundle();
        args.putInt(USER_FLAG,usertag);
        args.putSerializable(USER_SET_BEAN,paramSetting);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only GONE counts as closed, so an INVISIBLE panel takes the close branch.
     */
    private void controlSettingPanel() {
        if (mLayParamSetting.getVisibility() == View.GONE) {
                if (!isDataLoaded) {
                    resumeData();
                    isDataLoaded = true;
                }
            OpenShrinkAnimUtil.animateOpen(mLayParamSetting, DEFAULT_PARAM_SETTING_HEIGHT);
            OpenShrinkAnimUtil.animationIvOpen(mImgRightArrow);
        } else {
            OpenShrinkAnimUtil.animateClose(mLayParamSetting);
            OpenShrinkAnimUtil.animationIvClose(mImgRightArrow);
        }
    }



    private void initData() {
        mTvUserName.setText(mUserSetBean.getmUserName());
    }

    private void initEvent() {
        setSaveButtonChangeListener();
        initData();
    }

    /**
     * The bean is encoded before the host sees it. false tells the host this is a parameter save,
     * not a rename.
     */
    private void saveSetting() {
        mUserSetBean.setmSeatTempShift(mSeekbarSeatTemp.getProgress());
        mUserSetBean.setmInjectorSite(mSeekbarInjectorSite.getProgress());
        mUserSetBean.setmWaterTempShift(mSeekbarWaterTemp.getProgress());
        mUserSetBean.setmWaterPressureShift(mSeekbarWaterPressure.getProgress());
        mUserSetBean.setmWindTempShift(mSeekbarWindTemp.getProgress());
        mUserSetBean.encodeParamSetting();
        mListener.onSaveUser(false,mUserSetBean,mUSerFlag);//通知上层保存数据
    }

    /**
     * Passes the bars in the fixed order seat, injector, water temperature, pressure, wind,
     * together with the current bean and the save button. The activity's static helper receives
     * all three. updateUserSet calls this again so the helper works with the replacement bean.
     */
    private void setSaveButtonChangeListener() {
        IndicatorSeekBar[] seekBars = new IndicatorSeekBar[5];
        seekBars[0] = mSeekbarSeatTemp;
        seekBars[1] = mSeekbarInjectorSite;
        seekBars[2] = mSeekbarWaterTemp;
        seekBars[3] = mSeekbarWaterPressure;
        seekBars[4] = mSeekbarWindTemp;
        DevicePanel_Shell_ToiletParamSettingActivity.setSeekBarChangeListener(seekBars, mUserSetBean, mSaveSetting);
    }

    /**
     * Confirming only reports the tag to the host. The fragment does not remove itself.
     */
    private void showDelteUserDialog() {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle= new Bundle();
        bundle.putString("title", getString(R.string.toilet_sure_to_delete));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                mListener.onFragmentDelete(mUSerFlag);
            }

            @Override
            public void onCancel() {}
        });
        commonDialog.show(getActivity().getSupportFragmentManager(),commonDialog.toString());
    }

    /**
     * Called from onCreateView. Only the three temperature bars get the unit formatter. initEvent
     * must run after every view is found, and setExpandParamSetting comes last because subclasses
     * override it.
     */
    protected void initView(View view) {
        mTvUserName = (TextView) view.findViewById(R.id.tv_username);
        mImgRightArrow = view.findViewById(R.id.img_right_arrow);
        mLayChangeNickname = (LinearLayout) view.findViewById(R.id.lay_change_nickname);
        mLayChangeNickname.setOnClickListener(this);

        mLayParamSettingBar = (LinearLayout) view.findViewById(R.id.lay_param_setting_bar);
        mLayParamSettingBar.setOnClickListener(this);
        //参数
        mLayParamSetting = (LinearLayout) view.findViewById(R.id.lay_param_setting);
        mSeekbarSeatTemp = (IndicatorSeekBar) view.findViewById(R.id.seekbar_seat_temp);
        mSeekbarSeatTemp.setIndicatorTextFormat("${TICK_TEXT}");
        setSeekBarIndicatorDataFormat(mSeekbarSeatTemp);
        mSeekbarWaterTemp = (IndicatorSeekBar) view.findViewById(R.id.seekbar_water_temp);
        mSeekbarWaterTemp.setIndicatorTextFormat("${TICK_TEXT}");
        setSeekBarIndicatorDataFormat(mSeekbarWaterTemp);
        mSeekbarWindTemp = (IndicatorSeekBar) view.findViewById(R.id.seekbar_wind_temp);
        mSeekbarWindTemp.setIndicatorTextFormat("${TICK_TEXT}");
        setSeekBarIndicatorDataFormat(mSeekbarWindTemp);
        mSeekbarInjectorSite = (IndicatorSeekBar) view.findViewById(R.id.seekbar_injector_site);
        mSeekbarInjectorSite.setIndicatorTextFormat("${TICK_TEXT}");
        mSeekbarWaterPressure = (IndicatorSeekBar) view.findViewById(R.id.seekbar_water_pressure);
        mSeekbarWaterPressure.setIndicatorTextFormat("${TICK_TEXT}");
        mSaveSetting = (Button) view.findViewById(R.id.save_setting);
        mSaveSetting.setOnClickListener(this);
        mDelteUser = (Button) view.findViewById(R.id.delte_user);
        mDelteUser.setOnClickListener(this);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        initEvent();
        setExpandParamSetting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once. This means
        // saveSetting and the dialogs can rely on mListener being set.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_change_nickname){
            showChangeUserDialog();
        }else if (id == R.id.lay_param_setting_bar){
            controlSettingPanel();
        }else if (id == R.id.save_setting){
            saveSetting();
        }else if (id == R.id.delte_user){
            showDelteUserDialog();
        }else if (id == R.id.seekbar_injector_site){

        }

    }

    /**
     * Runs before super.onCreate. A non-empty saved bundle overrides the argument bean and
     * restores the panel state. Without one, paramSettingVisiable stays -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUSerFlag = getArguments().getInt(USER_FLAG);
            mUserSetBean = (UserSetBean) getArguments().getSerializable(USER_SET_BEAN);
        }
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            mUserSetBean = (UserSetBean)savedInstanceState.getSerializable(USER_SET_BEAN);
            paramSettingVisiable  = savedInstanceState.getInt("ParamSettingVisiable", -1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        LogUtil.d("UI是否隐藏  - onCreateView  ------------>  ");
        // Inflated with a null parent, so the root's layout parameters come from the container the
        // fragment manager attaches it to.
        view = inflater.inflate(R.layout.deivce_panel_shell_fragment_toilet_user, null);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host after it detaches.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The five seek bar values and the user name are saved into a fresh bean, so after
        // recreation the restored bean keeps the current name.
        UserSetBean userSetBean = new UserSetBean();
        userSetBean.setmUserName(mUserSetBean.getmUserName());
        userSetBean.setmSeatTempShift(mSeekbarSeatTemp.getProgress());
        userSetBean.setmInjectorSite(mSeekbarInjectorSite.getProgress());
        userSetBean.setmWaterTempShift(mSeekbarWaterTemp.getProgress());
        userSetBean.setmWaterPressureShift(mSeekbarWaterPressure.getProgress());
        userSetBean.setmWindTempShift(mSeekbarWindTemp.getProgress());
        outState.putSerializable(USER_SET_BEAN,userSetBean);
        // Stored as 1 or 0 and read back into paramSettingVisiable by onCreate.
        outState.putInt("ParamSettingVisiable", mLayParamSetting.getVisibility() == View.VISIBLE ? 1 : 0);
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the five bean values into the seek bars. If saved state exists, it also forces the
     * panel's visibility, and when the panel is visible it scrolls back to the top.
     */
    public void resumeData(){
        mSeekbarSeatTemp.setProgress(mUserSetBean.getmSeatTempShift());
        mSeekbarInjectorSite.setProgress(mUserSetBean.getmInjectorSite());
        mSeekbarWaterTemp.setProgress(mUserSetBean.getmWaterTempShift());
        mSeekbarWaterPressure.setProgress(mUserSetBean.getmWaterPressureShift());
        mSeekbarWindTemp.setProgress(mUserSetBean.getmWindTempShift());
        if (paramSettingVisiable != -1) {
            mLayParamSetting.setVisibility(paramSettingVisiable == 1 ? View.VISIBLE : View.GONE);
            if (paramSettingVisiable == 1) {
                mScrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * The base version reloads data only after recreation, so a fresh fragment starts with the
     * panel as the layout defines it and loads data on first expansion.
     */
    public void setExpandParamSetting() {
        if (paramSettingVisiable != -1) {
            resumeData();
        }
    }

    /**
     * Leaves the indicator text unchanged and only toggles the unit view. For example, with min 0,
     * progress 0 hides the unit and progress 1 shows it.
     */
    public void setSeekBarIndicatorDataFormat(final IndicatorSeekBar seekBar) {
        seekBar.getIndicator().setIndicatorTextFormatListener(new OnIndicatorTextChangeListener() {

            @Override
            public String onIndicatorTextChange(String result, View contentView, int progress) {

                View unitView = seekBar.getIndicator().getContentView()
                        .findViewById(R.id.unit);
                // 第一个刻度不显示单位
                float f = progress - seekBar.getMin();
                if (f == 0) {

                    unitView.setVisibility(View.GONE);
                } else {
                    unitView.setVisibility(View.VISIBLE);
                }

                return result;
            }
        });
    }

    /**
     * The new name is written into the current bean before the host answers. The host's boolean
     * result is returned to the dialog.
     */
    public void showChangeUserDialog() {
        //打开dialog,保存新的用户名称
        ToiletCreateNewUserDialog toiletCreateNewUserDialog = new ToiletCreateNewUserDialog(getActivity());
        toiletCreateNewUserDialog.setOnClickSureDeviceNameListener(new OnDialogClickListener() {
            @Override
            public boolean onOK(String editText) {
                mUserSetBean.setmUserName(editText);
                return mListener.onSaveUser(true, mUserSetBean, mUSerFlag);
            }
        });
        toiletCreateNewUserDialog.show();
    }
    /**
     * 更新用户设置
     * @param userSetBean
     */
    public void updateUserSet(UserSetBean userSetBean){
        // Called by the host after a save. The bean is replaced before the listeners are rewired,
        // so later slider changes compare against the saved values.
        mUserSetBean = userSetBean;
        mTvUserName.setText(userSetBean.getmUserName());
        setSaveButtonChangeListener();
        BaseUtils.showShortToast(getApplicationContext(),getString(R.string.toilet_save_success));
        mSaveSetting.setEnabled(false);
        mSaveSetting.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable);
    }
    /**
     * 提供更新用户标记
     * @param tag
     */
    public void updateUserTag(int tag){
        // Lets the host renumber this fragment, for example after another user is deleted, so that
        // later callbacks send the new tag.
        mUSerFlag = tag;
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */

    public interface OnFragmentInteractionListener {
        /**
         * @param isChangeName true修改名称，false保存参数设置
         * @param userSetBean
         * @param tag 用户标记
         */
        boolean onSaveUser(boolean isChangeName, UserSetBean userSetBean, int tag);
        /**
         * Receives the user tag once the delete dialog is confirmed.
         */
        void onFragmentDelete(int usetTag);
    }
}
