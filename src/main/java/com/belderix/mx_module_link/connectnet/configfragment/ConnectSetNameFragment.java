/*
 * Lets the user enter a device name and finish the setup flow. A text watcher undoes any edit that
 * ValidateUtil.isDeviceName rejects and enables the submit button only while the field is
 * non-empty. There are two exits, both through toSubmit and both blocked past 20 characters. The
 * submit button passes the name to OnModifyDeviceNameClick. The title bar's right text instead
 * hides the keyboard, routes to "/app/MainActivity" and finishes the other tracked activities. The
 * title bar is read from the static DeviceConfigNetActivity.commonTitleBar, so it must be set
 * before this view is created.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.ValidateUtil;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.listener.OnModifyDeviceNameClick;

import java.util.List;

import kotlin.Unit;

public class ConnectSetNameFragment extends NetworkConnectStateListenerFragment {

    private EditText ed_devicename;
    /**
     * Must be set before bt_submit is tapped, because toSubmit(false) calls it without a null
     * check.
     */
    private OnModifyDeviceNameClick    onModifyDeviceNameClick;
    private TextView bt_submit;


    private void initView(View view) {
        ed_devicename = (EditText) view.findViewById(R.id.ed_devicename);
        bt_submit = (TextView) view.findViewById(R.id.bt_submit);
        RxView.clicks(bt_submit).subscribe(unit -> onSubmitClicked(unit));
        // Reads a static field of the host activity, so that activity must have initialized it
        // before this fragment inflates its view.
        DeviceConfigNetActivity.commonTitleBar.applyView();
        RxView.clicks(DeviceConfigNetActivity.commonTitleBar.getRightTextView()).subscribe(unit -> onDoneClicked(unit));
        ed_devicename.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text taken just before each edit, so a rejected edit can be rolled
            // back.
            String beforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
                LogUtil.d("beforeText =>>>" + beforeText);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String afterText = s.toString();
                LogUtil.d("afterText =>>>" + afterText);

                // Empty text skips validation, so deleting everything is always allowed.
                if (!TextUtils.isEmpty(afterText)) {
                    if (!ValidateUtil.isDeviceName(afterText)) {
                        // afterText.length() - addedLength always equals beforeText.length(), so
                        // the cursor lands at the end of the restored text. For example, "ab"
                        // becoming "ab!" gives addedLength 1 and a selection of 3 - 1 = 2. setText
                        // fires this watcher again with the restored text, which ends there if
                        // that text passes the check.
                        int addedLength = afterText.length() - beforeText.length();
                        ed_devicename.setText(beforeText);//不能新输入不匹配组件的字符
                        ed_devicename.setSelection(afterText.length() - addedLength);//光标后移
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs after a rollback, so the button's state follows whatever text remains.
                bt_submit.setEnabled(ed_devicename.getText().length()>0);
            }
        });

    }

    private void onSubmitClicked(Unit unit) throws Exception {

        toSubmit(false);
    }

    private void onDoneClicked(Unit unit) throws Exception {

        toSubmit(true);
    }

    private void toSubmit(boolean isFinish) {
        // The length limit is checked only on submit, not while typing. With 21 characters a toast
        // is shown and neither path runs.
        if (ed_devicename.getText().length()>20){
            BaseUtils.showShortToast(getContext(),getContext().getString(R.string.devie_name_limit));
            return;
        }
        // isFinish is true only from the title bar's done text.
        if (isFinish) {
            ed_devicename.clearFocus();
            View view = getActivity().getWindow().peekDecorView();
            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            // Uses mCtx from the base fragment as the navigation context.
            MXRouterManager.getInstance().build("/app/MainActivity").navigation(this.mCtx);
          // Finishes every tracked activity whose simple class name is not "MainActivity",
          // including this fragment's host. On this path the entered name is not passed to the
          // listener.
          List<Activity> activities =   BaseLibManager.getActivities();
            for (Activity activity: activities) {
                if (!TextUtils.equals(activity.getClass().getSimpleName(),"MainActivity")){
                    activity.finish();
                }
            }
        } else {
            // isFinish is always false here, so the listener always receives false.
            onModifyDeviceNameClick.OnUpdateName(ed_devicename.getText().toString(), isFinish);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a null parent here, as the other fragments do, and wires the views before
        // returning.
        View inflate = inflater.inflate(R.layout.link_fragment_set_name, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void setOnModifyDeviceNameClick(OnModifyDeviceNameClick onModifyDeviceNameClick) {
        this.onModifyDeviceNameClick = onModifyDeviceNameClick;
    }

}
