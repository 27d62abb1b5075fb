/*
 * Lists the users bound to the device named by the "deviceId" extra and lets a non-administrator
 * entry be unbound after a confirmation dialog. For each row, three parallel lists keep the text
 * shown, the user id and the binding role; the adapter shows the first. initData reloads all three
 * from getBindUser, and a successful unBindUser calls initData again so the list follows the
 * server. A refused unbind shows the no-manager toast, while network failures and load failures
 * change nothing.
 */
package com.belderix.mx_module_device_details.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_device_details.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户管理: the users bound to the device ("deviceId"); a tap on a shared user asks whether to
 * unbind them (the cloud lets only the administrator do it).
 */
public class DeviceDetails_UserManageActivity extends BaseActivity {

    /**
     * Row text, an account plus the role label, index-aligned with userIds and roles.
     */
    private final List<String> accounts = new ArrayList<>();
    private final List<String> userIds = new ArrayList<>();
    private final List<String> roles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String deviceId;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_device_details_activity_user_manage;
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this)
                .setTitle(getString(R.string.user_manage))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // Read here because both the load in initData and the unbind request use it.
        deviceId = getIntent().getStringExtra("deviceId");
        ListView lvUsers = findViewById(R.id.lv_users);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accounts);
        lvUsers.setAdapter(adapter);
        lvUsers.setOnItemClickListener((parent, view, position, id) -> {
            // Rows whose role is "sa" ignore taps, so the administrator is never offered for
            // unbinding.
            if (!"sa".equals(roles.get(position))) {
                showUnbindUserDialog(userIds.get(position));
            }
        });
    }

    @Override
    public void initData() {
        HttpRequestManager.getInstance().getBindUser(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Cleared first because this method runs again after each unbind; without it the
                // rows would repeat.
                accounts.clear();
                userIds.clear();
                roles.clear();
                JSONArray users = jsonObject.optJSONArray("data");
                for (int i = 0; users != null && i < users.length(); i++) {
                    JSONObject user = users.optJSONObject(i);
                    String account = user.optString("mobile");
                    String role = user.optString("bindingRole");
                    // The mobile number is shown, or the e-mail when the number is empty, followed
                    // by the role label; e.g. a user with no mobile and role "sa" shows their
                    // e-mail and the administrator label.
                    accounts.add((account.isEmpty() ? user.optString("email") : account) + "  "
                            + getString("sa".equals(role) ? R.string.user_role_administer : R.string.user_role_member));
                    userIds.add(user.optString("userID"));
                    roles.add(role);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }

            @Override
            public void onHttpFail(int httpCode, String msg) {
            }
        });
    }

    private void showUnbindUserDialog(String userId) {
        // The dialog reads its title from the "title" argument.
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.unbind_user_title));
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                HttpRequestManager.getInstance().unBindUser(DeviceDetails_UserManageActivity.this, deviceId, userId, new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Reloading from the server, instead of removing the row locally, keeps
                        // all three lists aligned.
                        initData();
                    }

                    @Override
                    public void onServerFail(JSONObject jsonObject) {
                        // A server refusal is reported as the no_manager message, whatever its
                        // cause.
                        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.no_manager));
                    }

                    @Override
                    public void onHttpFail(int httpCode, String msg) {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog's toString serves as the fragment tag.
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }
}
