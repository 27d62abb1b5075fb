/*
 * Shows notice messages with the same fetch, parse and bind flow as the fault list, but requests
 * type "notice". View creation starts no load here. Loading begins from onResume, a pull, a
 * network-recovery notice, or MessageFragment calling onResume when its tab is picked. Rows open
 * DeviceErrorDetailActivity with this class's simple name as the source, which switches the detail
 * page to its notify title.
 */
package com.belderix.mx_module_message_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_message_center.R;
import com.belderix.mx_module_message_center.activity.DeviceErrorDetailActivity;
import com.belderix.mx_module_message_center.bean.NotifyBean;
import com.belderix.mx_module_message_center.viewholder.NotifyViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class DeviceNotifyFragment extends NetworkConnectStateListenerFragment {

    private SmartRefreshLayout notify_fresh;
    private RecyclerView recycler_notify;

    /**
     * Latest fetched list; replaced on each successful load and only used as the adapter's data.
     */
    private List<NotifyBean.DataBean> dataBeans;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_center_fragment_devicenotify, null);
        recycler_notify = (RecyclerView) rootView.findViewById(R.id.recycler_notify);
        recycler_notify.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        notify_fresh = (SmartRefreshLayout) rootView.findViewById(R.id.notify_fresh);
        notify_fresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(refreshLayout);
            }
        });
        // No autoRefresh here; the first load comes from onResume, which runs after this view
        // exists and so finds notify_fresh set.
        return rootView;
    }

    /**
     * The RefreshLayout argument goes unused; getData reaches the spinner through notify_fresh.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        getData();
    }

    private void getData() {
        // The "notice" type is the only request difference from the fault list.
        HttpRequestManager.getInstance().getMsg(getApplicationContext(), "notice", new IHttpResponse() {
            @Override
            public void onHttpFail(int e_code, String message) {
                // Every failure path ends the refresh so the spinner cannot hang.
                notify_fresh.finishRefresh();
            }

            @Override
            public void onServerFail(JSONObject data) {
                notify_fresh.finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject data) {
                notify_fresh.finishRefresh();
                NotifyBean notifyBean = JSON.parseObject(data.toString(), NotifyBean.class);
                // Binding is posted through mCtx's runOnUiThread, so the list and adapter are
                // touched only on the main thread.
                mCtx.runOnUiThread(() -> bindNotifyList(notifyBean));
            }

            private void bindNotifyList(NotifyBean notifyBean) {
                // A fresh adapter per load replaces the whole list with the newest response.
                dataBeans = notifyBean.getData();
                recycler_notify.setAdapter(new BaseQuickAdapter<NotifyBean.DataBean, NotifyViewHolder>(R.layout.message_center_item_notify, dataBeans) {
                    @Override
                    protected void convert(@NonNull NotifyViewHolder viewHolder, @NonNull NotifyBean.DataBean dataBeans) {
                        ImageLoader.get().display(getActivity(), viewHolder.image_pic_notify, dataBeans.getDevice_image());
                        viewHolder.vt_name.setText(dataBeans.getDevice_name());
                        viewHolder.vt_tip.setText(dataBeans.getMessage());
                        // Seconds times 1000L becomes long milliseconds before formatting, e.g.
                        // 1700000000 becomes 1700000000000.
                        viewHolder.vt_time.setText(MyDateUtil.timeStamp2DateDetial(String.valueOf(dataBeans.getCreated_at() * 1000L)));
                        // convert resets this listener on every bind, so a recycled row view
                        // always opens the entry it currently shows.
                        viewHolder.getView(R.id.rl_root).setOnClickListener(v -> {
                            openDetailPage(dataBeans, v);
                        });
                    }

                    // Sends the row as fastjson text plus this class's name, which the detail page
                    // checks to pick the notify title.
                    private void openDetailPage(NotifyBean.DataBean dataBeans, View v) {
                        Intent intent = new Intent(mCtx, DeviceErrorDetailActivity.class);
                        intent.putExtra("detail_page_source", DeviceNotifyFragment.class.getSimpleName());
                        intent.putExtra("device_error_detail", JSON.toJSONString(dataBeans));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Called by the base class when the network comes back; skipped before the view is created.
     */
    @Override
    protected void netWorkRecoveryConnectNotice() {
        if (notify_fresh != null) {
            notify_fresh.autoRefresh();
        }
    }

    /**
     * This is where the first load happens, and MessageFragment calls it again on each selection
     * of the notify tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (notify_fresh != null) {
            notify_fresh.autoRefresh();
        }
    }
}
