/*
 * Lists the help documents of the device named by the "deviceId" extra and opens a tapped one in
 * the shared web view activity. Titles and links sit at the same index in two lists. The adapter
 * is bound to the titles list in initView, so the response handler only fills both lists and tells
 * the adapter to redraw. Server and network failures leave the list empty.
 */
package com.belderix.mx_module_device_details.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_device_details.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用帮助: the help documents of the device ("deviceId"); a tap opens the document's page.
 */
public class DeviceDetails_UseHelpActivity extends BaseActivity {

    /**
     * Parallel to urls: the row at position i uses titles[i] as the page title and urls[i] as the
     * address.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_device_details_activity_use_help;
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this)
                .setTitle(getString(R.string.use_help))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        ListView lvHelp = findViewById(R.id.lv_help);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        lvHelp.setAdapter(adapter);
        // The document is opened as normal URL content, with its title and its "content" link
        // passed through the router extras.
        lvHelp.setOnItemClickListener((parent, view, position, id) -> MXRouterManager.getInstance()
                .build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_normal_content")
                .withString("common_webview_title", titles.get(position))
                .withString("url_type_normal_content_url", urls.get(position))
                .navigation(this));
    }

    @Override
    public void initData() {
        HttpRequestManager.getInstance().getDeviceHelp(this, getIntent().getStringExtra("deviceId"), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray docs = jsonObject.optJSONArray("data");
                // A missing "data" array skips the loop; rows are appended to whatever the lists
                // already hold.
                for (int i = 0; docs != null && i < docs.length(); i++) {
                    titles.add(docs.optJSONObject(i).optString("title"));
                    urls.add(docs.optJSONObject(i).optString("content"));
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
}
