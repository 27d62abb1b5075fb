/*
 * Shows and edits the per-user settings of one toilet device, whose id comes from the "deviceId"
 * extra. Device reports arrive from the device state service as JSON and are parsed into a
 * ToiletPropertyBean. Each report then either opens an offline dialog or passes its user list to
 * NotifyUsersDisplay, which builds one tab per named user plus a final guest tab. Adds, saves and
 * deletes go out over MQTT as the whole "user_set" list with keys K02 to K07, and the screen
 * changes only when a later report comes back. The isJustAddUser and isJustUpdateUser flags carry
 * a pending add or save from the send to that report.
 */
package com.belderix.mx_device_panel_paros

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_base.helper.DeviceBeanHelper
import com.belderix.mx_device_panel_paros.adapter.TabPagerAdapter
import com.belderix.mx_device_panel_paros.bean.ParosMqttShadowBean
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_device_panel_paros.fragment.DevicePanel_Paros_ToiletGuestFragment
import com.belderix.mx_device_panel_paros.fragment.DevicePanel_Paros_ToiletUserFragment
import com.belderix.mx_device_panel_paros.utils.createNewUser
import com.belderix.mx_device_panel_paros.utils.getTheLegalValue
import com.belderix.mx_device_panel_shell.widget.ToiletCreateNewUserDialog
import com.belderix.mx_lib_base.activity.BaseActivity
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.listener.OnDialogClickListener
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.SendDataUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Receives delete and save requests from the user fragments through OnFragmentInteractionListener
 * and turns each one into a single MQTT message.
 */
class DevicePanel_Paros_ToiletUserActivity : BaseActivity(), View.OnClickListener,
    DevicePanel_Paros_ToiletUserFragment.OnFragmentInteractionListener {
    /**
     * Active user id from the latest report's mUserId, 0 when the report has none; deleteUser
     * decrements it in place when a lower-indexed user is removed.
     */
    private var mCurrentUserID = 0
    lateinit var mCommonTitleBar: CommonTitleBar<*>
    private lateinit var mUserViewPager: ViewPager
    private lateinit var mTabUser: TabLayout
    lateinit var mPagerAdapter: TabPagerAdapter
    /**
     * Tab titles in page order: the names of entries 1..n-1, then the guest label. The list is
     * cleared and refilled on every rebuild.
     */
    private lateinit var mTitles: LinkedList<String>
    /**
     * Pages in the same order as mTitles. It stays null until the first online report, so
     * checkUserCount must not run before then.
     */
    private var mFragments: MutableList<Fragment>? = null
    /**
     * Last user list taken from a report, with the guest at index 0. It starts empty, so the first
     * report always rebuilds the tabs, and saves and deletes copy from it.
     */
    private var mUserSetBeans: ArrayList<UserSetBean> = ArrayList()
    private var mxMqttClient: MxMqttClient? = null
    /**
     * Index of the entry last sent by onSaveUser, or -1 before any save; NotifyUsersDisplay uses
     * it to find the tab to refresh.
     */
    private var updateduserId = -1
    private var mDeviceId: String? = null
    /**
     * Set by every report whose state carries a reported section. It is lateinit, so a report must
     * arrive before the add dialog's OK reaches createNewUser.
     */
    private lateinit var mToiletPropertyBean: ToiletPropertyBean

    companion object {
        /**
         * Counts pages including the guest page, so the add icon hides once four named users
         * exist.
         */
        private const val MAX_USER_COUNT = 5
        const val USER_1 = 1
        const val USER_2 = 2
        const val USER_3 = 3
        const val USER_4 = 4
        const val USER_GUEST = 0

        const val TAG = "DevicePanel_Paros_ToiletUserActivity"
        /**
         * Shared mutable defaults for a user entry; the level values are set here and other fields
         * keep UserSetBean's own defaults.
         */
        var DEFAULT_USER_SET_BEAN: UserSetBean = UserSetBean().apply {
            mSeatTempShift = 3
            mInjectorSite = 5
            mWaterTempShift = 3
            mWaterPressureShift = 3
            mWindTempShift = 2
        }

        /**
         * Starts this screen for a device; the "deviceId" extra is read back in initView.
         */
        fun skipFrom(activity: Activity, deviceId: String?) {
            val intent = Intent(activity, DevicePanel_Paros_ToiletUserActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            activity.startActivity(intent)
        }
    }

    private var isJustAddUser = false
    /**
     * Runs after a rebuild. When an add is pending, it jumps to size - 2, the newest user tab just
     * before the guest tab; e.g. 4 pages (3 users + guest) selects page 2.
     */
    private fun checkIsJustAddUser() {
        if (isJustAddUser) {
            mUserViewPager.setCurrentItem(mFragments!!.size - 2, false)
            BaseUtils.showShortToast(applicationContext, getString(R.string.toilet_add_success))
            isJustAddUser = false
        }
    }

    private var isJustUpdateUser = false
    /**
     * Five seconds after a save, compares the sent list with the baseline that NotifyUsersDisplay
     * last stored. If no matching report arrived, it shows the failure toast and drops the pending
     * save. Equality is list equality, so it depends on UserSetBean.equals.
     */
    private fun checkUpdateIsSuccess(userSetBeans: ArrayList<UserSetBean>) {
        Handler().postDelayed(object : TimerTask() {
            override fun run() {
                // The TimerTask is used here only as the Runnable passed to the main-thread
                // Handler.
                if (mUserSetBeans != userSetBeans) {
                    BaseUtils.showShortToast(applicationContext, getString(R.string.add_failed))
                    isJustUpdateUser = false
                }
            }
        }, 5000)
    }

    /**
     * Hides the add icon at exactly MAX_USER_COUNT pages and shows it otherwise. It is only called
     * after NotifyUsersDisplay has built mFragments.
     */
    private fun checkUserCount() {
        if (mFragments != null) {
            if (mFragments?.size == MAX_USER_COUNT) {
                mCommonTitleBar.getRightImageView().visibility = (View.GONE)
            } else {
                mCommonTitleBar.getRightImageView().visibility = (View.VISIBLE)
            }
        } else {
            throw RuntimeException("no fragments")
        }
    }

    private fun deleteUser(userPosition: Int) {
        LogUtil.d(TAG, "deleteUser: userPosition = $userPosition")
        // Works on a copy, so mUserSetBeans stays the baseline until the device reports the
        // shorter list.
        val userSetlists = ArrayList<UserSetBean>()
        for (userSetBean in mUserSetBeans) {
            userSetBean?.run {
                userSetlists.add(this)
            }
        }
        // userPosition is an index into the full list, with the guest at 0; entries after it move
        // down by one.
        userSetlists.removeAt(userPosition)
        //挪下位置传递给mqtt
        val userSetMap = HashMap<String, Any>()
        userSetMap["user_set"] = userSetlists
        LogUtil.d(TAG, "deleteUser: mCurrentUserID = $mCurrentUserID")
        // A later active user keeps its entry but gets a smaller index, e.g. active 3 with
        // position 1 deleted sends K02 = 2; the prefix decrement also updates mCurrentUserID.
        if (mCurrentUserID > userPosition) {
            userSetMap["K02"] = --mCurrentUserID
        } else if (userPosition == mCurrentUserID) {
            //删除当前使用人时，需要将使用人设置为无效，其他人设置为默认
            userSetMap["K02"] = 0
            userSetMap["K03"] = userSetlists[0].mSeatTempShift
            userSetMap["K04"] = userSetlists[0].mWindTempShift
            userSetMap["K05"] = userSetlists[0].mWaterTempShift
            userSetMap["K06"] = getTheLegalValue(userSetlists[0].mInjectorSite)
            userSetMap["K07"] = getTheLegalValue(userSetlists[0].mWaterPressureShift)
        }
        //删除使用人时，会变成访客，需设置为默认，访客不改变位置值
        if (mCurrentUserID == 0) {
            userSetMap["K02"] = 0
            userSetMap["K03"] = userSetlists[0].mSeatTempShift
            userSetMap["K04"] = userSetlists[0].mWindTempShift
            userSetMap["K05"] = userSetlists[0].mWaterTempShift
            userSetMap["K06"] = getTheLegalValue(userSetlists[0].mInjectorSite)
            userSetMap["K07"] = getTheLegalValue(userSetlists[0].mWaterPressureShift)
        }
        // With no MQTT client for this device nothing is sent, and the tabs stay as they are.
        mxMqttClient?.sendMessege(SendDataUtils.SendData(userSetMap, mDeviceId))
    }

    override fun getLayoutResId(): Int {
        return R.layout.deivce_panel_paros_activity_toilet_user
    }

    //线下面板用于提示线下
    private var mOfflineDialog = CommonDialog()
    override fun initData() {
        // Observes reports for mDeviceId, which initView sets. The observer is removed by device
        // id in onDestroy.
        val deviceStateService = DeviceStateServiceFactory.getInstance()
        deviceStateService.getDeviceStateService().observer(this, object : DataObserver {
            override fun onChanged(data: String?) {
                if (data == null) return
                // The Gson TypeToken only supplies the generic Type; fastjson does the parsing.
                val deviceBeanType = object : TypeToken<ParosMqttShadowBean<ToiletPropertyBean>>() {}.type
                val bean: ParosMqttShadowBean<ToiletPropertyBean>? = JSON.parseObject(data, deviceBeanType)
                    ?: return run {
                        return
                    }
                bean?.apply {
                    state ?: return run {
                        return
                    }
                    state!!.reported ?: return run {
                        return
                    }
                    state?.reported?.apply {
                        // The active user and the latest properties are stored before the online
                        // check, so offline reports update them too.
                        mCurrentUserID = this.mUserId ?: 0
                        mToiletPropertyBean = this
                        // A report whose device id differs from this panel's device, or that
                        // reports the device offline, opens the offline dialog.
                        if (TextUtils.equals(
                                mToiletPropertyBean.mDeviceId,
                                this@DevicePanel_Paros_ToiletUserActivity.mDeviceId
                            )
                        ) {
                            // A null connect type counts as online, as do both "online" and
                            // "Online". Any other value means the device is offline.
                            if (mToiletPropertyBean.mConnectType == null || TextUtils.equals(
                                    mToiletPropertyBean.mConnectType,
                                    "online"
                                ) ||
                                TextUtils.equals(mToiletPropertyBean.mConnectType, "Online")
                            ) {
                                disPlayOnlinePanel(this)
                            } else {
                                displayOffLinePanel()
                            }
                        } else {
                            displayOffLinePanel()
                        }
                    }
                }

            }
        }, mDeviceId)
    }

    //显示线上的
    private fun disPlayOnlinePanel(
        bean: ToiletPropertyBean
    ) {
        //为空的时候用默认值填充
        bean.run {
            // Uses the reported user list as it is. When it is null or empty, one entry built from
            // the device's top-level levels stands in for the guest, so index 0 always exists;
            // levels that are missing keep UserSetBean's defaults.
            var userSetBeans = mUserSet
            if (userSetBeans == null || userSetBeans.size == 0) {
                userSetBeans = ArrayList<UserSetBean>()
                val userSetBean = UserSetBean().apply {
                    bean.mSeatTempShift?.let {
                        mSeatTempShift = it.toInt()
                    }
                    bean.mInjectorSite?.let {
                        mInjectorSite = it.toInt()
                    }
                    bean.mWaterPressureShift?.let {
                        mWaterPressureShift = it.toInt()
                    }
                    bean.mWaterTempShift?.let {
                        mWaterTempShift = it.toInt()
                    }
                    bean.mWindTempShift?.let {
                        mWindTempShift = it.toInt()
                    }
                }
                userSetBeans.add(userSetBean)
            }
            NotifyUsersDisplay(userSetBeans)
        }
    }

    //显示线下部分
    private fun displayOffLinePanel() {
        // At most one offline dialog is shown at a time. Its confirm button closes the screen, and
        // it offers no cancel.
        if (mOfflineDialog.isVisible) {
            return
        } else {
            mOfflineDialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.device_offline2))
            bundle.putBoolean("isShowCancel", false)
            bundle.putInt("textColor", resources.getColor(R.color.color_4D907C))
            mOfflineDialog.arguments = bundle
            mOfflineDialog.setListener(object : CommonDialog.OnCompletedListener {
                override fun onSure() {
                    finish()
                }

                override fun onCancel() {

                }

            })
            mOfflineDialog.show(supportFragmentManager, mOfflineDialog.toString())
        }
    }

    private fun initUserFragment(userSetBeans: List<UserSetBean>) {
        // Pages run users 1..n-1 in order, with the guest entry 0 appended last; e.g. 3 entries
        // give user pages 1 and 2, then the guest page.
        val fragmentList: MutableList<Fragment> = ArrayList()
        val userSetBeansSize = userSetBeans.size
        for (index in 1 until userSetBeansSize) {
            val userSetBean = userSetBeans[index]
            fragmentList.add(DevicePanel_Paros_ToiletUserFragment.newInstance(index, userSetBean))
        }
        fragmentList
            .add(DevicePanel_Paros_ToiletGuestFragment.newInstance(USER_GUEST, userSetBeans[USER_GUEST]))
        mFragments = fragmentList
    }

    private fun showCeateNewUserDialog() {
        // Opens the name dialog for a new user; createNewUser sends the request and its Boolean
        // result goes back to the dialog.
        val ceateNewUserDialog =
            ToiletCreateNewUserDialog(
                this
            )
        ceateNewUserDialog.setOnClickSureDeviceNameListener(object : OnDialogClickListener {
            override fun onOK(name: String?): Boolean {
                return createNewUser(
                    this@DevicePanel_Paros_ToiletUserActivity,
                    getString(R.string.toilet_username_has_been_used),
                    name ?: "",
                    mUserSetBeans,
                    mToiletPropertyBean,
                    mxMqttClient
                ).apply {
                    // A successful send marks the add as pending, so the rebuild caused by the
                    // longer reported list selects the new tab.
                    if (this) {
                        isJustAddUser = true
                    }
                }
            }
        })
        ceateNewUserDialog.show()
    }

    @SuppressLint("LongLogTag")
    fun NotifyUsersDisplay(userSetBeans: ArrayList<UserSetBean>) {

        LogUtil.d(TAG, "NotifyUsersDisplay:mUserSetBeans = ${mUserSetBeans.size}")
        LogUtil.d(TAG, "NotifyUsersDisplay:userSetBeans = ${userSetBeans.size}")
        // Only a change in list length rebuilds titles, pages and adapter. A same-length report
        // only refreshes the page of a pending save, and it is ignored otherwise.
        if (mUserSetBeans == null || mUserSetBeans.size != userSetBeans.size) {
            mTitles?.let {
                mTitles.clear()
            }
            mFragments?.clear()
            val userSetBeansSize = userSetBeans.size
            for (index in 1 until userSetBeansSize) {
                // A user with no name gets an empty tab title, which keeps titles aligned with
                // pages.
                userSetBeans[index].mUserName?.apply {
                    mTitles.add(this)
                } ?: mTitles.add("")
            }
            mTitles!!.add(getString(R.string.guest_mode))
            initUserFragment(userSetBeans)
            LogUtil.d(TAG, "NotifyUsersDisplay: mFragments.size ${mFragments?.size}")
            // Each rebuild creates a new adapter and rebinds the tabs.
            mPagerAdapter = TabPagerAdapter(
                mUserViewPager, supportFragmentManager, mTitles, mFragments
            )
            mUserViewPager!!.adapter = mPagerAdapter
            mTabUser!!.setupWithViewPager(mUserViewPager)
            checkIsJustAddUser()
            // Keeping every page alive means no fragment is recreated while switching tabs.
            mUserViewPager.offscreenPageLimit = mTabUser.tabCount
        } else if (isJustUpdateUser) {
            // the guest occupies the last tab, users 1..n sit one position lower
            val realIndex = if (updateduserId == USER_GUEST) mFragments!!.size - 1 else updateduserId - 1
            // The guest tab keeps its fixed label, so only a named user's tab title is compared
            // and renamed.
            if (updateduserId != USER_GUEST && userSetBeans[updateduserId].mUserName != mTitles[realIndex]) {
                mTitles.set(realIndex, userSetBeans[updateduserId].mUserName.toString())
                mPagerAdapter.notifyDataSetChanged()
            }

            val userListBean =
                mFragments!!.get(realIndex) as DevicePanel_Paros_ToiletUserFragment
            userListBean.updateUserSet(userSetBeans[updateduserId])
            isJustUpdateUser = false
        }
        // Stores a DeviceBeanHelper.cloneList result as the new baseline, which is what
        // checkUpdateIsSuccess and later edits compare with and copy.
        mUserSetBeans = DeviceBeanHelper.cloneList(userSetBeans) as ArrayList<UserSetBean>
        checkUserCount()
    }

    @SuppressLint("CheckResult")
    fun initEvent() {
        // Only the first tap in each 500 ms window opens the add dialog.
        mCommonTitleBar.getRightImageView().let {
            it.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    showCeateNewUserDialog()
                })
        }
    }

    fun setListener() {
    }

    override fun initView() {
        // The device id selects both the MQTT client used for sends and the reports observed in
        // initData.
        mDeviceId = intent.getStringExtra("deviceId")
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDeviceId)

        mTitles = LinkedList()
        mTabUser = findViewById(R.id.id_stickynavlayout_indicator)
        mCommonTitleBar = CommonTitleBar.Builder(this).setTitleBarColor(R.color.color_white)
            .setTitle(getString(R.string.user_set))
            .setTitleColor(R.color.text_normal_black)
            .setLeftIcon(R.mipmap.fanhui)
            .setRightIcon(R.mipmap.user_set_add)
            .builder()
        mUserViewPager = findViewById(R.id.id_stickynavlayout_viewpager)
        initEvent()
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    override fun onDestroy() {
        val deviceStateService = DeviceStateServiceFactory.getInstance()
        // Unregisters before super.onDestroy, so no report reaches this screen's views after
        // teardown.
        deviceStateService.getDeviceStateService().unRegisterObserverByDeviceId(mDeviceId)
        super.onDestroy()
    }

    override fun onFragmentDelete(pageIndex: Int) {
        deleteUser(pageIndex)
    }

    /**
     * Returns false when no bean is given or a rename clashes, and true once the save is sent. The
     * clash check compares the new name with every stored name.
     */
    override fun onSaveUser(isUserName: Boolean, userSetBeanK: UserSetBean?, userID: Int): Boolean {
        userSetBeanK?.run {
            val userSetlist = ArrayList<UserSetBean>()
            for (userSetBeanTemp in mUserSetBeans) {
                userSetlist.add(userSetBeanTemp)
            }
            if (isUserName) {
                //check重名
                mUserSetBeans.forEach {
                    if (mUserName == it.mUserName) {
                        BaseUtils.showShortToast(
                            applicationContext, getString(R.string.toilet_username_has_been_used)
                        )
                        return false
                    }
                }
            }
            // userID is the list index of the entry being saved, with the guest at 0.
            userSetlist[userID] = this
            val userSetMap = HashMap<String, Any>()
            userSetMap["K03"] = mSeatTempShift
            userSetMap["K04"] = mWindTempShift
            userSetMap["K05"] = mWaterTempShift
            userSetMap["K06"] = getTheLegalValue(mInjectorSite)
            userSetMap["K07"] = getTheLegalValue(mWaterPressureShift)
            // The saved user also becomes the active user (K02), and its levels are sent as the
            // current levels K03 to K07.
            userSetMap["K02"] = userID
            userSetMap["user_set"] = userSetlist
            mxMqttClient?.sendMessege(SendDataUtils.SendData(userSetMap, mDeviceId))
            // Records which entry to refresh and starts the five-second check, which the next
            // same-length report either settles or times out.
            this@DevicePanel_Paros_ToiletUserActivity.updateduserId = userID
            isJustUpdateUser = true
            checkUpdateIsSuccess(userSetlist)
        } ?: return false
        return true
    }
}
