/*
 * Shows the toilet user panel to a guest by reusing the user fragment, with the rename and delete
 * rows hidden. Expanding the parameter settings opens the panel and reloads its data through
 * resumeData. Instances come from newInstance, which stores the flag and the user-set bean in the
 * arguments.
 */
package com.belderix.mx_device_panel_paros.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.UserSetBean
import com.belderix.mx_lib_utils.util.util.OpenShrinkAnimUtil

class DevicePanel_Paros_ToiletGuestFragment : DevicePanel_Paros_ToiletUserFragment() {

    companion object {

        const val TAG = "DevicePanel_Paros_ToiletGuestFragment"

        /**
         * A null userSetBean is stored as null under "USER_SET_BEAN".
         */
        fun newInstance(fragmentFlag: Int, userSetBean: UserSetBean?): DevicePanel_Paros_ToiletGuestFragment {
            val args = Bundle()
            args.putInt("USER_FLAG", fragmentFlag)

            Log.d(TAG, "newInstance: userSetBean = ${userSetBean.toString()}")
            args.putSerializable("USER_SET_BEAN", userSetBean)

            val fragment = DevicePanel_Paros_ToiletGuestFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View?) {
        super.initView(view)

        // Guests can neither rename nor delete the user
        view?.requireViewById<View>(R.id.lay_change_nickname)?.visibility = View.GONE
        view?.requireViewById<View>(R.id.lay_delete_user)?.visibility = View.GONE
    }

    /**
     * Only the panel and the arrow are shown here, and the data is refreshed every time the panel
     * expands.
     */
    override fun setExpandParamSetting() {
        mLayParamSetting.visibility = View.VISIBLE
        resumeData()

        OpenShrinkAnimUtil.animationIvOpen(mImgRightArrow)
    }

}
