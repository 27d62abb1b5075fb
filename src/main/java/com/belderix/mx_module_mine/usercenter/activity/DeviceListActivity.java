/*
 * Shows the devices returned by getDeviceList in a pull-to-refresh list and lets the user pick
 * one, handing its ids back to the caller. initView wires the refresh listener and calls
 * autoRefresh, which runs getDeviceList. Each HTTP callback stops the refresh spinner, and a
 * success that parses to a DeviceBean with data installs a new adapter over that data. Tapping a
 * row sets a result holding device_id and production_id and finishes, which FeedBackActivity reads
 * in onActivityResult under request code 1.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.viewholder.DeviceListViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

/**
 * FeedBackActivity opens this path with navigationForResult, so the result set on a row tap
 * reaches it.
 */
@MXRouter(path = "/mx_module_mine/DeviceListActivity")
public class DeviceListActivity extends BaseActivity {

    private CommonTitleBar  commonTitleBar;
    private RecyclerView mRyDeviceList;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_device_list;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(DeviceListActivity.this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getApplicationContext().getResources().getString(R.string.devicelist))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        mRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRyDeviceList = findViewById(R.id.ry_device_list);
        mRyDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The refresh gesture and every autoRefresh call land here, so getDeviceList is where the
        // list gets loaded.
        mRefreshLayout.setOnRefreshListener(this::getDeviceList);

        // Starts the first load without a user gesture; initData is empty, so nothing else fills
        // the list.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void netWorkRecoveryConnectNotice() {
        // Reloads once connectivity returns; the null check skips the reload if initView has not
        // yet assigned the layout.
        if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
    }

    public void getDeviceList(RefreshLayout refreshLayout) {
        HttpRequestManager.getInstance().getDeviceList(DeviceListActivity.this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject body) {
                // Each of the three callbacks finishes the refresh first, so the spinner stops
                // even when the reply yields nothing to show.
                mRefreshLayout.finishRefresh();
                DeviceBean mDeviceBean = JSON.parseObject(body.toString(), DeviceBean.class);
                if (mDeviceBean != null) {
                    // With no bean or null data, whatever adapter is already set stays in place;
                    // otherwise every success replaces the adapter rather than updating it.
                    if (mDeviceBean.getData() != null) {
                        mRyDeviceList.setAdapter(new BaseQuickAdapter<DeviceBean.DataBean, DeviceListViewHolder>(R.layout.mine_adapter_item_device_list, mDeviceBean.getData()) {

                            @Override
                            protected void convert(DeviceListViewHolder holder, DeviceBean.DataBean dataEntity) {
                                ImageLoader.get().display(mContext,holder.getView(R.id.iv_device_icon),dataEntity.getDevice_info().getUrl());
                                // Uses the alias when it is non-empty, else the model id; an alias
                                // of "" or null falls back to getModelid().
                                holder.setText(R.id.tv_device_name, !TextUtils.isEmpty(dataEntity.getDevice_info().getDevice_alias())? dataEntity.getDevice_info().getDevice_alias() : dataEntity.getDevice_info().getModelid());
                                holder.getView(R.id.rl_device).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // FeedBackActivity checks for result code 0 and reads
                                        // these two extras, storing production_id as the product
                                        // and device_id as the device.
                                        setResult(0,new Intent().putExtra("device_id", dataEntity.getDevice_id()).putExtra("production_id", dataEntity.getDevice_info().getProduct_id()));
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onHttpFail(int status, String message) {
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onServerFail(JSONObject body) {
                mRefreshLayout.finishRefresh();
            }
        });
    }


}
