/*
 * Shows fault messages in a pull-to-refresh list. A load starts when the view is created, on a
 * pull, on resume, or when the network returns. Each load calls getMsg with type "fault". Every
 * response path stops the refresh spinner. On success the JSON is parsed into NotifyBean and a
 * fresh adapter is bound on the UI thread. Tapping a row opens DeviceErrorDetailActivity with the
 * entry as JSON and this class's name as the source, so the detail page keeps its error title.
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
import com.belderix.mx_module_message_center.viewholder.ErrorViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class DeviceErrorFragment extends NetworkConnectStateListenerFragment {

    private SmartRefreshLayout error_fresh;
    private RecyclerView error_recycler;

    /**
     * Holds the latest fetched list; it is replaced on every successful load and otherwise only
     * fed to the adapter.
     */
    private List<NotifyBean.DataBean> dataBeans;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_* attributes are not applied.
        View rootView = inflater.inflate(R.layout.message_center_fragment_deviceerror, null);
        error_recycler = (RecyclerView) rootView.findViewById(R.id.error_recycler);
        error_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        error_fresh = (SmartRefreshLayout) rootView.findViewById(R.id.error_fresh);
        error_fresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(refreshLayout);
            }
        });
        // Starts the first load as soon as the view exists, without waiting for a pull.
        error_fresh.autoRefresh();
        return rootView;
    }

    /**
     * The RefreshLayout argument goes unused; stopping the spinner goes through the error_fresh
     * field instead.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        getData();
    }

    private void getData() {
        HttpRequestManager.getInstance().getMsg(getActivity(), "fault", new IHttpResponse() {
            @Override
            public void onHttpFail(int e_code, String message) {
                // Each failure path must end the refresh, or the spinner would stay visible.
                error_fresh.finishRefresh();
            }

            @Override
            public void onServerFail(JSONObject data) {
                error_fresh.finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The spinner stops even when the fragment has detached, while binding still waits
                // for an attached activity.
                error_fresh.finishRefresh();
                NotifyBean notifyBean = JSON.parseObject(data.toString(), NotifyBean.class);
                // getActivity is null once detached; the parsed result is then dropped instead of
                // bound.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        bindErrorList(notifyBean);
                    });
                }
            }

            private void bindErrorList(NotifyBean notifyBean) {
                // A new adapter per load means the list always shows exactly the latest response,
                // with no merging.
                dataBeans = notifyBean.getData();
                error_recycler.setAdapter(new BaseQuickAdapter<NotifyBean.DataBean, ErrorViewHolder>(R.layout.message_center_item_error, dataBeans) {
                    @Override
                    protected void convert(@NonNull ErrorViewHolder errorViewHolder, @NonNull NotifyBean.DataBean dataBeans) {
                        ImageLoader.get().display(getActivity(), errorViewHolder.image_pic, dataBeans.getDevice_image());
                        errorViewHolder.vt_name.setText(dataBeans.getDevice_name());
                        errorViewHolder.vt_tip.setText(dataBeans.getMessage());
                        // Seconds times 1000L gives long milliseconds, e.g. 1700000000 gives
                        // 1700000000000, formatted from its string.
                        errorViewHolder.vt_time.setText(MyDateUtil.timeStamp2DateDetial(String.valueOf(dataBeans.getCreated_at() * 1000L)));
                        errorViewHolder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is serialized with fastjson, and the detail page parses
                                // it back into the same DataBean type.
                                Intent intent = new Intent(mCtx, DeviceErrorDetailActivity.class);
                                intent.putExtra("detail_page_source", DeviceErrorFragment.class.getSimpleName());
                                intent.putExtra("device_error_detail", JSON.toJSONString(dataBeans));
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The base class calls this when connectivity returns; the null check covers a call before the
     * view exists.
     */
    @Override
    protected void netWorkRecoveryConnectNotice() {
        if (error_fresh != null) {
            error_fresh.autoRefresh();
        }
    }

    /**
     * MessageFragment also calls this directly when the fault tab is selected, so switching to it
     * reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (error_fresh != null) {
            error_fresh.autoRefresh();
        }
    }
}
