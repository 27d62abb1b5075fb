/*
 * Set the listener and the user list before show(). onCreate then wires every row to onClick and
 * fills the rows through updateUser. updateUserSetBean only stores a new list, so updateUser must
 * follow it for the rows to change. A click on a row maps to a code, reports it through onSelect
 * and dismisses the dialog. Cancel reports onCancel and leaves the dialog open.
 */
package com.belderix.mx_device_panel_paros.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.UserSetBean

/**
 * The bottom sheet of the users (as shell's): rows for users 1 to 4 (entry 0 is the guest), add,
 * guest mode, settings and cancel. onSelect codes: 1 to 4 a user, 0 add, 5 guest mode, 6 settings.
 */
class ToiletUserSelectDialog(context: Context, private var mUserSetBeans: List<UserSetBean>?) :
    Dialog(context, R.style.BottomDialogStyle), View.OnClickListener {

    private var listener: OnToiletUserSelectListener? = null
    private lateinit var mUsers: Array<TextView>
    private lateinit var mLayUsers: Array<LinearLayout>
    private lateinit var mAddMember: LinearLayout

    /**
     * Makes the window full width and pins it to the bottom, with no padding around its content.
     */
    init {
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
    }

    fun setOnItemListener(listener: OnToiletUserSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.toilet_user_select_pop_bottom)
        // Rows and name labels share an index: index 0 is user 1, which is entry 1 of the list.
        mLayUsers = arrayOf(requireViewById(R.id.lay_toilet_user1), requireViewById(R.id.lay_toilet_user2),
            requireViewById(R.id.lay_toilet_user3), requireViewById(R.id.lay_toilet_user4))
        mUsers = arrayOf(requireViewById(R.id.toilet_user_1), requireViewById(R.id.toilet_user_2),
            requireViewById(R.id.toilet_user_3), requireViewById(R.id.toilet_user_4))
        mAddMember = requireViewById(R.id.toilet_add_member)
        (mLayUsers.toList() + listOf<View>(mAddMember, requireViewById(R.id.lay_toilet_guest_mode),
            requireViewById(R.id.toilet_user_setting), requireViewById(R.id.btn_cancel))).forEach { it.setOnClickListener(this) }
        updateUser()
    }

    override fun onClick(v: View) {
        val code = when (v.id) {
            R.id.lay_toilet_user1 -> 1
            R.id.lay_toilet_user2 -> 2
            R.id.lay_toilet_user3 -> 3
            R.id.lay_toilet_user4 -> 4
            R.id.toilet_add_member -> 0
            R.id.lay_toilet_guest_mode -> 5
            R.id.toilet_user_setting -> 6
            else -> {
                // Cancel lands here; unlike the other rows it doesn't dismiss, so the listener
                // closes the dialog, e.g. with close().
                listener?.onCancel()
                return
            }
        }
        // Dismisses even when no listener is set.
        listener?.onSelect(code)
        dismiss()
    }

    /** Shows a row for each user after the guest; adding is hidden when four users exist. */
    fun updateUser() {
        val users = mUserSetBeans ?: return
        // Before onCreate the views don't exist yet, so a call then does nothing; onCreate runs it
        // again.
        if (!::mUsers.isInitialized) return
        for (i in 1..4) {
            // Entry 0 is skipped; with 3 entries, rows 1 and 2 show users 1 and 2, and rows 3 and
            // 4 are hidden.
            if (i < users.size) {
                mUsers[i - 1].text = users[i].mUserName
                mLayUsers[i - 1].visibility = View.VISIBLE
            } else {
                mLayUsers[i - 1].visibility = View.GONE
            }
        }
        // Five entries are the guest plus four users; any other size, larger ones included, keeps
        // add shown.
        mAddMember.visibility = if (users.size == 5) View.GONE else View.VISIBLE
    }

    fun updateUserSetBean(userSetBeans: List<UserSetBean>?) {
        // The rows keep their old names until updateUser runs.
        mUserSetBeans = userSetBeans
    }

    fun close() {
        dismiss()
    }

    interface OnToiletUserSelectListener {
        fun onSelect(id: Int)
        fun onCancel()
    }
}
