/*
 * Collects the Wi-Fi network name and password a device should join, and hands both to an
 * OnConfigNextClickListener when "next" is pressed. On view creation it wires the eye and next
 * clicks, starts a background loop that posts to a Handler once a second so the SSID label is
 * re-read, and asks for location permission, or sends the user to location settings first if GPS
 * is off. The next click hides the keyboard, rejects a missing or placeholder SSID and a 5G
 * network, and asks for confirmation before passing an empty password. onDestroy clears the flag
 * that ends the polling loop.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.NetWorkUtil;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.listener.OnConfigNextClickListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import kotlin.Unit;

public class InputWifiFragment extends NetworkConnectStateListenerFragment {
    private OnConfigNextClickListener onConfigNextClickListener;
    private EditText ed_pass;
    private TextView btn_next;
    private TextView vt_wifiname;
    private ImageView img_eye;
    /**
     * True while the password is shown in plain text; toShow reads it before flipping it.
     */
    private boolean isShow = false;
    /**
     * Loop condition for the SSID polling thread; it is only cleared in onDestroy.
     */
    private boolean mIsAutoRefreshWifiInfo = true;

    /**
     * The message contents are ignored, so any message, from the poller or from refreshWifiInfo,
     * makes the label re-read the current SSID.
     */
    private final Handler mAutoRefreshWifiInfoHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            vt_wifiname.setText(NetWorkUtil.getWifiSSID(BaseApplication.getInstance()));
            super.handleMessage(msg);
        }
    };

    /**
     * The granted list is unused; a grant only forces an immediate refresh rather than waiting for
     * the next one-second tick.
     */
    private void refreshWifiInfo(List<String> permissions) {
        mAutoRefreshWifiInfoHandler.sendEmptyMessage(0);
    }

    private void onLocationDenied(List<String> permissions) {
        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.locadeny));
    }

    private void onEyeClicked(Unit o) throws Exception {
        toShow();
    }

    /**
     * GPS is checked before permissions: with GPS on, the location group is requested at runtime
     * with a rationale; with it off, nothing is requested until the user returns from settings.
     */
    private void getPer() {
        LocationManager mLoa = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (mLoa.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //初始化权限管理器
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .rationale(new RuntimeRationale())
                    .onGranted(permissions -> refreshWifiInfo(permissions))
                    .onDenied(permissions -> onLocationDenied(permissions))
                    .start();
        } else {
            BaseUtils.showShortToast(getApplicationContext(), BaseApplication.getInstance().getResources().getString(R.string.openGps));
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 1315 is handled in onActivityResult, so returning from settings
            // re-runs the permission check once GPS is on.
            startActivityForResult(intent, 1315);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user comes back with GPS still off, nothing happens and no new prompt is shown.
        if (requestCode == 1315) {
            LocationManager mLoa = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            if (mLoa.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getPer();
            }
        }
    }

    private void onNextClicked(Unit o) throws Exception {
        toNext();
    }

    private void initView(View view) {
        ed_pass = view.findViewById(R.id.ed_pass);
        btn_next = view.findViewById(R.id.btn_next);
        vt_wifiname = view.findViewById(R.id.vt_wifiname);
        img_eye = view.findViewById(R.id.img_eye);
        // The handlers declare throws Exception so they fit the RxJava consumer used by these
        // click streams.
        RxView.clicks(img_eye).subscribe(o -> onEyeClicked(o));
        RxView.clicks(btn_next).subscribe(o -> onNextClicked(o));
        // Refresh the shown SSID once a second until the fragment is destroyed
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while (mIsAutoRefreshWifiInfo) {
                    mAutoRefreshWifiInfoHandler.sendEmptyMessage(0);
                    try {
                        // An interrupt is only logged; the loop keeps going while the flag is set,
                        // so the flag is the only way to stop it.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
        // Runs after the poller has started, so the label already refreshes while the permission
        // request is pending.
        getPer();
    }

    private void toNext() {
        // The keyboard is hidden before validation, so it is closed even when the click is
        // rejected.
        ed_pass.clearFocus();
        View view = getActivity().getWindow().peekDecorView();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String ssid = vt_wifiname.getText().toString();
        // The label text is compared with the placeholder resource; for example, a label showing
        // that placeholder or "" stops here with the not-connected toast.
        if (getResources().getString(R.string.unknown_ssid_tip).equals(ssid) || "".equals(ssid)) {
            BaseUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.not_connected_wifi_tip_text));
            return;
        }
        // Checked only after the SSID check, so a missing network is reported before a 5G one.
        if (BaseUtils.isWifi5G(getApplicationContext())) {
            BaseUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.connected_wifi_is_5g_tip_text));
            return;
        }

        // An empty password is allowed but must be confirmed; on confirm the listener receives ""
        // as the password, and cancel leaves the user on this screen.
        if (TextUtils.isEmpty(ed_pass.getText().toString())) {
            CommonDialog commonDialog = new CommonDialog();
            Bundle bundle_ = new Bundle();
            bundle_.putString("title", getString(R.string.tip));
            bundle_.putString("msg", getString(R.string.nowifi));
            commonDialog.setArguments(bundle_);
            commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                    if (onConfigNextClickListener != null) {
                        // Label and field are read when the dialog is confirmed, so an SSID
                        // refreshed by the poller in the meantime is what gets sent.
                        onConfigNextClickListener.OnConfigClick(vt_wifiname.getText().toString(), ed_pass.getText().toString());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            commonDialog.show(getActivity().getSupportFragmentManager(), commonDialog.toString());
        } else {
            // With a password entered but no listener set, the click does nothing.
            if (onConfigNextClickListener != null) {
                onConfigNextClickListener.OnConfigClick(vt_wifiname.getText().toString(), ed_pass.getText().toString());
            }
        }

    }

    /**
     * Shown state switches to masked text with the show icon; hidden state switches to a
     * visible-password input with the closed-eye icon.
     */
    private void toShow() {
        if (isShow) {
            ed_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_eye.setImageResource(R.mipmap.mimaxianshi);
        } else {
            ed_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_eye.setImageResource(R.mipmap.close_eye);
        }
        isShow = !isShow;
    }

    /**
     * Text set on this label by a caller is overwritten by the poller within about a second.
     */
    public TextView getVt_wifiname() {
        return vt_wifiname;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.link_fragment_input_wifi_info, null);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super; the poller sees it after its current sleep, so at most
        // one more message can follow.
        mIsAutoRefreshWifiInfo = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setOnConfigNextClickListener(OnConfigNextClickListener onConfigNextClickListener) {
        this.onConfigNextClickListener = onConfigNextClickListener;
    }

}
