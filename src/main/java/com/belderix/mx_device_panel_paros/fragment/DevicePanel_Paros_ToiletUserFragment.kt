/*
 * Shows one toilet user's settings (a name, five sliders for seat temperature, injector position,
 * water temperature, water pressure and warm air temperature, and save and delete buttons) and
 * hands saves, renames and deletions to the host activity, which onAttach requires to implement
 * OnFragmentInteractionListener. The user index and settings bean arrive through the arguments
 * built by newInstance, and a non-empty saved state replaces that bean and the panel's expanded
 * flag in onCreate. onCreateView then runs initView, which binds the views and passes the sliders
 * and bean to the param-setting activity's listener helper. initView fills the sliders right away
 * only when an expanded flag was restored; otherwise they are filled when the panel is first
 * opened. The host reports a finished save back through updateUserSet.
 */
package com.belderix.mx_device_panel_paros.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.belderix.mx_device_panel_paros.DevicePanel_Paros_ToiletParamSettingActivity
import com.belderix.mx_device_panel_paros.DevicePanel_Paros_ToiletUserActivity
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment
import com.belderix.mx_lib_base.listener.OnDialogClickListener
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.OpenShrinkAnimUtil
import com.belderix.mx_lib_utils.util.util.UiUitls
import com.warkiz.widget.IndicatorSeekBar

/**
 * 如果对信息有修改，则激活保存按钮
 *
 */
open class DevicePanel_Paros_ToiletUserFragment : NetworkConnectStateListenerFragment(),
    View.OnClickListener {
    /**
     * Runs resumeData only when onCreate restored an expanded flag (0 or 1 from
     * onSaveInstanceState); with the default -1 the sliders keep their layout values until the
     * panel is first opened. initView calls this last, and being open, a subclass can replace the
     * step.
     */
    open fun setExpandParamSetting() {
        if (paramSettingVisiable != -1) resumeData()
    }

    private lateinit var mTvUserName: TextView
    private lateinit var mLayChangeNickname: LinearLayout
    protected lateinit var mLayParamSetting: LinearLayout
    private lateinit var mLayParamSettingBar: LinearLayout
    protected lateinit var mImgRightArrow:  ImageView
    private lateinit var mSaveSetting: Button
    private lateinit var mDelteUser: Button
    /**
     * Set in onAttach from the host context and cleared in onDetach, so every callback checks it
     * for null first.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Index of this user as given by the host; passed back unchanged in every save and delete
     * callback and replaced only by updateUserTag.
     */
    private var mUSerFlag = -1 //用户下标
    /**
     * -1 means nothing was restored; 1 or 0 come from onSaveInstanceState and mean the panel was
     * visible or not.
     */
    protected var paramSettingVisiable = -1 //参数设置入口是否展开

    //座圈温度、喷头位置、水温、水压、暖风温度
    private lateinit var mSeekbarSeatTemp: IndicatorSeekBar
    private lateinit var mSeekbarInjectorSite: IndicatorSeekBar
    private lateinit var mSeekbarWaterTemp: IndicatorSeekBar
    private lateinit var mSeekbarWaterPressure: IndicatorSeekBar
    private lateinit var mSeekbarWindTemp: IndicatorSeekBar
    /**
     * Scrolled back to the top in resumeData when a restored state shows the panel expanded.
     */
    private lateinit var mScrollView: ScrollView

    //用户信息
    private var mUserSetBean: UserSetBean = DevicePanel_Paros_ToiletUserActivity.DEFAULT_USER_SET_BEAN

    //参数设置是否已加载过数据 - 第一次展开时加载
    private var isDataLoaded = false


    //控制设置面板
    private fun controlSettingPanel() {
        LogUtil.d(TAG, "controlSettingPanel: ")
        // Opening from GONE fills the sliders from the bean only the first time, so slider changes
        // made before closing survive reopening; closing never touches the sliders. The panel
        // opens to DEFAULT_PARAM_SETTING_HEIGHT.
        if (mLayParamSetting.visibility == View.GONE) {
            if (!isDataLoaded) {
                resumeData()
                isDataLoaded = true
            }
            OpenShrinkAnimUtil.animateOpen(mLayParamSetting, DEFAULT_PARAM_SETTING_HEIGHT)
            OpenShrinkAnimUtil.animationIvOpen(mImgRightArrow)
        } else {
            OpenShrinkAnimUtil.animateClose(mLayParamSetting)
            OpenShrinkAnimUtil.animationIvClose(mImgRightArrow)
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mTvUserName!!.text = mUserSetBean.getmUserName()
    }

    /**
     * 初始化控件事件
     */
    private fun initEvent() {
        //设置保存按钮变化监听
        setSaveButtonChangeListener()
        // The name label comes from whichever bean onCreate chose, arguments or saved state.
        initData()
    }

    /**
     * 保存设置
     */
    private fun saveSetting() {
        // Copies the five slider positions into the current bean in place and sends it with
        // isChangeUserName false; the bean is updated even when no listener is attached.
        LogUtil.d(TAG, "saveSetting: ")
        //将设置的数据赋值
        mUserSetBean.setmSeatTempShift(mSeekbarSeatTemp!!.progress)
        mUserSetBean.setmInjectorSite(mSeekbarInjectorSite!!.progress)
        mUserSetBean.setmWaterTempShift(mSeekbarWaterTemp!!.progress)
        mUserSetBean.setmWaterPressureShift(mSeekbarWaterPressure!!.progress)
        mUserSetBean.setmWindTempShift(mSeekbarWindTemp!!.progress)
        if (mListener != null) {
            //保存用户信息
            mListener!!.onSaveUser(false, mUserSetBean, mUSerFlag)
        }
    }

    /**
     * 为5个seekbar设置监听，用于判断中断设置是否发生了变化，来控制保存按钮的激活状态
     */
    private fun setSaveButtonChangeListener() {
        // The order matches the five setters in saveSetting. The current bean is passed, which is
        // why updateUserSet calls this again after swapping in a new bean.
        val bars = arrayOf(mSeekbarSeatTemp, mSeekbarInjectorSite, mSeekbarWaterTemp, mSeekbarWaterPressure, mSeekbarWindTemp)
        DevicePanel_Paros_ToiletParamSettingActivity.setSeekBarChangeListener(bars, mUserSetBean, mSaveSetting)
    }

    /**
     * 为每个seekbar添加数据格式化监听
     *
     * @param seekBar
     */
    private fun setSeekBarIndicatorDataFormat(seekBar: IndicatorSeekBar) {
        // The returned text is the seekbar's own value unchanged; only the unit view inside the
        // indicator changes. When progress equals the bar's minimum, e.g. min 0 and progress 0,
        // the unit is hidden, and for any other progress it is shown.
        seekBar.indicator.setIndicatorTextFormatListener { tempValue, textView, progress ->
            val linearLayout = seekBar.indicator.contentView
            val unit = linearLayout.findViewById<View>(R.id.unit)
            if (progress - seekBar.min == 0f) {
                unit.visibility = View.GONE
            } else {
                unit.visibility = View.VISIBLE
            }
            tempValue
        }
    }

    /**
     * 修改用户昵称dialog
     */
    private fun showChangeUserDialog() {
        LogUtil.d(TAG, "showChangeUserDialog: ")
        // Without an attached activity no dialog is shown.
        val activity = activity
        if (activity != null) {
            val dialog = ToiletCreateNewUserDialog(activity)
            dialog.setOnClickSureDeviceNameListener(object : OnDialogClickListener {
                override fun onOK(userName: String?): Boolean {
                    // The new name is written into the bean before the host is asked to save with
                    // isChangeUserName true; the host's result, or false with no listener, goes
                    // back to the dialog.
                    mUserSetBean.setmUserName(userName)
                    return if (mListener != null) {
                        mListener!!.onSaveUser(true, mUserSetBean, mUSerFlag)
                    } else false
                }
            })
            dialog.show()
        }
    }

    /**
     * 删除用户dialog
     */
    @SuppressLint("LongLogTag")
    private fun showDeleteUserDialog() {
        Log.d(TAG, "showDelteUserDialog: ")
        val dialog = CommonDialog()
        val bundle = Bundle()
        // The title reaches the dialog through its arguments bundle under the key "title".
        bundle.putString("title", getString(R.string.toilet_sure_to_delete))
        dialog.arguments = bundle
        dialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // Only a confirmation triggers the delete callback with this user's index; cancel
                // does nothing.
                if (mListener != null) {
                    mListener!!.onFragmentDelete(mUSerFlag)
                }
            }

            override fun onCancel() {}
        })
        val activity = activity
        // Shown through the activity's fragment manager, using the dialog's toString as its tag,
        // and only while an activity is attached.
        if (activity != null) {
            dialog.show(activity.supportFragmentManager, dialog.toString())
        }
    }

    @SuppressLint("LongLogTag")
    open fun initView(view: View?) {
        Log.d(TAG, "initView: ")
        mTvUserName = view!!.findViewById(R.id.tv_username)
        mImgRightArrow = view.findViewById(R.id.img_right_arrow)
        mLayChangeNickname = view.findViewById(R.id.lay_change_nickname)
        mLayChangeNickname!!.setOnClickListener(this)
        mLayParamSettingBar = view.findViewById(R.id.lay_param_setting_bar)
        mLayParamSettingBar!!.setOnClickListener(this)
        mLayParamSetting = view.findViewById(R.id.lay_param_setting)
        mSeekbarSeatTemp = view.findViewById(R.id.seekbar_seat_temp)
        // The backslash stops Kotlin interpolation, so the seekbar receives the literal TICK_TEXT
        // placeholder and shows the tick text for the current position.
        mSeekbarSeatTemp!!.indicatorTextFormat = "\${TICK_TEXT}"
        setSeekBarIndicatorDataFormat(mSeekbarSeatTemp!!)
        mSeekbarWaterTemp = view.findViewById(R.id.seekbar_water_temp)
        mSeekbarWaterTemp!!.indicatorTextFormat = "\${TICK_TEXT}"
        setSeekBarIndicatorDataFormat(mSeekbarWaterTemp!!)
        mSeekbarWindTemp = view.findViewById(R.id.seekbar_wind_temp)
        mSeekbarWindTemp!!.indicatorTextFormat = "\${TICK_TEXT}"
        setSeekBarIndicatorDataFormat(mSeekbarWindTemp!!)
        // The injector site and water pressure bars get the text format but not the unit listener
        // that the three temperature bars get.
        mSeekbarInjectorSite = view.findViewById(R.id.seekbar_injector_site)
        mSeekbarInjectorSite!!.indicatorTextFormat = "\${TICK_TEXT}"
        mSeekbarWaterPressure = view.findViewById(R.id.seekbar_water_pressure)
        mSeekbarWaterPressure!!.indicatorTextFormat = "\${TICK_TEXT}"
        mSaveSetting = view.findViewById(R.id.save_setting)
        mSaveSetting!!.setOnClickListener(this)
        mDelteUser = view.findViewById(R.id.delte_user)
        mDelteUser!!.setOnClickListener(this)
        mScrollView = view.findViewById(R.id.scrollView)
        // initEvent needs the sliders, save button and name label bound above;
        // setExpandParamSetting runs last because resumeData writes to the sliders, panel and
        // scroll view.
        initEvent()
        setExpandParamSetting()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at attach time with a RuntimeException
        // naming the context.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.lay_change_nickname -> showChangeUserDialog()
            R.id.lay_param_setting_bar -> controlSettingPanel()
            R.id.save_setting -> saveSetting()
            R.id.delte_user -> showDeleteUserDialog()
            R.id.seekbar_injector_site -> {
            }
            else -> {
            }
        }
    }

    @SuppressLint("LongLogTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate; with no arguments the index stays -1 and the
        // default bean is kept.
        Log.d(TAG, "onCreate: arguments= " + arguments)
        if (arguments != null) {
            mUSerFlag = requireArguments().getInt("USER_FLAG")
            mUserSetBean =
                requireArguments().getSerializable("USER_SET_BEAN") as UserSetBean
        }
        // A non-empty saved state overrides the bean from the arguments. The saved bean holds the
        // user name and the five slider values, as built in onSaveInstanceState.
        if (savedInstanceState != null && !savedInstanceState.isEmpty) {
            mUserSetBean =
                savedInstanceState.getSerializable("USER_SET_BEAN") as UserSetBean
            // A missing key leaves the flag at -1.
            paramSettingVisiable = savedInstanceState.getInt("ParamSettingVisible", -1)
        }
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("LongLogTag")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView: ")
        LogUtil.d("UI是否隐藏  - onCreateView  ------------>  ")
        val view = inflater.inflate(R.layout.deivce_panel_paros_fragment_toilet_user, null)
        // initView runs before the view is returned, so the lateinit view fields are bound once
        // onCreateView finishes.
        initView(view)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // After detach every callback finds no listener and skips the host.
        mListener = null
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("LongLogTag")
    override fun onSaveInstanceState(outState: Bundle) {
        Log.d(TAG, "onSaveInstanceState: ")
        // A fresh bean is built from the live sliders, so unsaved slider edits survive recreation,
        // while the name comes from the current bean.
        val userSetBean = UserSetBean()
        userSetBean.setmSeatTempShift(mSeekbarSeatTemp!!.progress)
        userSetBean.setmInjectorSite(mSeekbarInjectorSite!!.progress)
        userSetBean.setmWaterTempShift(mSeekbarWaterTemp!!.progress)
        userSetBean.setmWaterPressureShift(mSeekbarWaterPressure!!.progress)
        userSetBean.setmWindTempShift(mSeekbarWindTemp!!.progress)
        userSetBean.setmUserName(mUserSetBean.getmUserName())
        outState.putSerializable("USER_SET_BEAN", userSetBean)
        // Only 1 or 0 are stored, so after a restore the flag is never -1 and resumeData runs from
        // initView.
        outState.putInt("ParamSettingVisible",
            if (mLayParamSetting!!.visibility == View.VISIBLE) 1 else 0)
        super.onSaveInstanceState(outState)
    }

    fun resumeData() {
        // Pushes the bean's five values into the sliders as floats. With a restored flag the panel
        // is set visible or gone directly, without animation, and an expanded panel scrolls the
        // view to the top.
        mSeekbarSeatTemp!!.setProgress(mUserSetBean.getmSeatTempShift().toFloat())
        mSeekbarInjectorSite!!.setProgress(mUserSetBean.getmInjectorSite().toFloat())
        mSeekbarWaterTemp!!.setProgress(mUserSetBean.getmWaterTempShift().toFloat())
        mSeekbarWaterPressure!!.setProgress(mUserSetBean.getmWaterPressureShift().toFloat())
        mSeekbarWindTemp!!.setProgress(mUserSetBean.getmWindTempShift().toFloat())
        if (paramSettingVisiable != -1) {
            mLayParamSetting!!.visibility = if (paramSettingVisiable == 1) View.VISIBLE else View.GONE
            if (paramSettingVisiable == 1) {
                mScrollView!!.scrollTo(0, 0)
            }
        }
    }

    fun updateUserSet(userSetBean: UserSetBean) {
        // Replaces the bean, refreshes the name label, re-registers the slider helper with the new
        // bean, shows the toilet_save_success string as a toast, and disables the save button with
        // its disabled background.
        mUserSetBean = userSetBean
        mTvUserName!!.text = userSetBean.getmUserName()
        setSaveButtonChangeListener()
        BaseUtils.showShortToast(getApplicationContext(),getString(R.string.toilet_save_success))
        mSaveSetting!!.isEnabled = false
        mSaveSetting!!.setBackgroundResource(R.drawable.shape_save_toilet_user_setting_disable)
    }

    fun updateUserTag(userTag: Int) {
        // Changes only the index sent with later save and delete callbacks; the bean is untouched.
        mUSerFlag = userTag
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * The rename dialog receives this result; saveSetting ignores it. isChangeUserName is true
         * from the rename dialog and false from the save button.
         */
        fun onSaveUser(isChangeUserName: Boolean, sttUserSetBean: UserSetBean?, userFlag: Int): Boolean

        /**
         * 删除某个用户
         *
         * @param userFlag
         */
        fun onFragmentDelete(userFlag: Int)
    }

    companion object {
        const val TAG = "Paros_ToiletUserFragment"
        /**
         * 630 dp in pixels, computed once when the companion loads; the height the panel opens to.
         */
        val DEFAULT_PARAM_SETTING_HEIGHT = UiUitls.dp2pxInt(630f)

        fun newInstance(fragmengFlag: Int, userSetBean: UserSetBean?): DevicePanel_Paros_ToiletUserFragment {
            val fragment = DevicePanel_Paros_ToiletUserFragment()
            val args = Bundle()
            // The keys match those read back in onCreate.
            args.putInt("USER_FLAG", fragmengFlag)
            args.putSerializable("USER_SET_BEAN", userSetBean)
            fragment.arguments = args
            return fragment
        }
    }
}
