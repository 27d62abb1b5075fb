/*
 * Shows a help page: a list of FAQ entries fetched for the local language key, and a phone number
 * that can be dialled. initView builds an empty adapter, wires the item clicks and the phone
 * click, then starts getFaq. The reply is parsed on the UI thread into faqBeans, which the item
 * click indexes to open the detail page with the entry's title and content. Dialling goes through
 * a runtime CALL_PHONE permission request. initData reads a "flavor" extra and hides the phone for
 * one value, relying on vt_phone having been assigned by initView.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.adapter.FaqAdapter;
import com.belderix.mx_module_mine.usercenter.bean.MineFaqBean;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/HelpActivity")

public class HelpActivity extends BaseActivity {
    private CommonTitleBar commonTitleBar;
    private RecyclerView help_recyclerview;
    private TextView vt_phone;
    /**
     * Holds the entries the click handler reads by position; loadFaqs replaces it with the list
     * from the server reply.
     */
    private List<MineFaqBean.DataBean.ResultsBean> faqBeans;
    private FaqAdapter faqAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_help;
    }

    @Override
    public void initData() {
        String flavor = getIntent().getStringExtra("flavor");
        setHKFeature(flavor);
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(HelpActivity.this)
                .setTitle(getApplicationContext().getResources().getString(R.string.user_help))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        faqBeans = new ArrayList<>();
        faqAdapter = new FaqAdapter(R.layout.mine_adapter_item_faq, faqBeans);
        help_recyclerview = findViewById(R.id.help_recyclerview);
        vt_phone = findViewById(R.id.vt_phone);
        help_recyclerview.setLayoutManager(new LinearLayoutManager(HelpActivity.this));
        help_recyclerview.setAdapter(faqAdapter);
        faqAdapter.setOnItemClickListener((adapter, view, position) -> onFaqItemClick(adapter, view, position));
        RxView.clicks(vt_phone).subscribe(o -> onCallPhoneClick(o));
        getFaq();
    }

    private void onFaqItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as an index into faqBeans, so the two must hold
        // the same entries in the same order.
        MXRouterManager.getInstance().build("/mx_module_mine/UseDetailActivity").withString("title",faqBeans.get(position).getTitle()).withString("content",faqBeans.get(position).getContent()).navigation(HelpActivity.this);
    }

    private void onCallPhoneClick(Unit o) throws Exception {
        toCallPhone();
    }


    private void getFaq() {
        HttpRequestManager.getInstance().getAppFaq(this, BaseLibManager.getLocalLanguageKey(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject body) {
                // The adapter may only be changed on the main thread, so parsing and the list
                // update are posted there.
                runOnUiThread(() -> loadFaqs(body));
            }

            // Both failure callbacks leave the list as it is and show no message.
            @Override
            public void onHttpFail(int status, String message) {

            }

            @Override
            public void onServerFail(JSONObject body) {

            }
        });
    }

    private void loadFaqs(JSONObject body) {
        MineFaqBean faqBean = JSON.parseObject(body.toString(), MineFaqBean.class);
        if (faqBeans.size() > 0) {
            faqBeans.clear();
        }
        // From here on faqBeans refers to the reply's list, not the one the adapter was built
        // with.
        faqBeans = faqBean.getData().getResults();
        faqAdapter.addData(faqBeans);
        faqAdapter.notifyDataSetChanged();
    }

    @SuppressLint("MissingPermission")
    private void toCallPhone() {
        // AndPermission shows RuntimeRationale when needed and then calls one of the two handlers
        // with the permission list, which neither handler reads.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> onCallPermissionGranted(permissions))
                .onDenied(permissions -> onCallPermissionDenied(permissions))
                .start();
    }

    private void onCallPermissionGranted(List permissions) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Dashes are stripped from the shown number, so "400-123-4567" dials tel:4001234567.
        intent.setData(Uri.parse("tel:" + vt_phone.getText().toString().replace("-", "")));
        startActivity(intent);
    }

    private void onCallPermissionDenied(List permissions) {
        BaseUtils.showShortToast(HelpActivity.this, getString(R.string.denycallphone));
    }

    private void setHKFeature(String flavor) {
        // Comparing from the literal side means a missing flavor extra (null) just leaves the
        // phone visible.
        if ("yangtzehk".equals(flavor)) {
            vt_phone.setVisibility(View.GONE);
        }
    }
}
