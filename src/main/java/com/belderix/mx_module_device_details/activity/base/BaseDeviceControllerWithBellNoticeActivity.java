/*
 * Adds a scrolling notice bar to the control panel base. initView binds the layout's
 * NoticeScrollView, if there is one, to an adapter, and tapping a notice opens its text in a
 * confirm-only dialog. When a subclass shows the offline panel, the device's offline status is
 * requested and one of two messages, chosen by the disconnect_30 flag, is loaded and scrolled. The
 * notice view is recycled on destroy.
 */
package com.belderix.mx_module_device_details.activity.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.alibaba.fastjson.JSON;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_module_device_details.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseDeviceControllerWithBellNoticeActivity extends BaseDeviceControlPanelActivity {
    protected List<String> mNoticeDatas = new ArrayList<>();
    protected NoticeScrollView mNoticeScrollerView;
    protected NoticeScrollViewAdapter mNoticeScrollViewAdapter;


    /**
     * Subclasses must call super so the notice bar gets its adapter and click handling.
     */
    @Override
    @CallSuper
    public void initView() {

        // Null when the layout has no noticeScrollerView; the adapter is still created, but
        // binding is skipped.
        mNoticeScrollerView = findViewById(R.id.noticeScrollerView);
        mNoticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        if(mNoticeScrollerView!=null) {
            mNoticeScrollerView.setDataAdapter(mNoticeScrollViewAdapter);
            mNoticeScrollerView.setOnItemClickListener(text -> showNoticeDialog(text));
        }
    }


    /**
     * 处理公告的展示
     */
    private void showNoticeDialog(String message) {
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", message);
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    private void checkOfflineStatus() {
        // Response is re-parsed with fastjson; getBooleanValue yields false when disconnect_30 is
        // absent, which selects the plain offline message.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                com.alibaba.fastjson.JSONObject complete = JSON.parseObject(jsonObject.toString());
                com.alibaba.fastjson.JSONObject data = complete.getJSONObject("data");
                boolean isTimeOut = data.getBooleanValue("disconnect_30");

                //这里增加是否超过30天的字段判断
                mNoticeDatas.clear();
                if (isTimeOut) {
                    mNoticeDatas.add(getString(R.string.tip_checkdevice));
                } else {
                    mNoticeDatas.add(getResources().getString(R.string.device_offline));
                }
                // Ensures setDatas below has an adapter to receive the list.
                if (mNoticeScrollViewAdapter == null) {
                    mNoticeScrollViewAdapter = new NoticeScrollViewAdapter(BaseDeviceControllerWithBellNoticeActivity.this);
                }
                for (String text : mNoticeDatas) {
                    if (!TextUtils.equals(text, getResources().getString(R.string.device_offline)) && !TextUtils.equals(text, getResources().getString(R.string.tip_checkdevice)) && mNoticeDatas.contains(text)) {
                        mNoticeDatas.remove(text);
                    }
                }
                mNoticeScrollViewAdapter.setDatas(mNoticeDatas);
                mNoticeScrollerView.startScroll();
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int httpCode, String msg) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled after the base cleanup has run; skipped when the layout had no notice view.
        if (mNoticeScrollerView != null) {
            mNoticeScrollerView.recycle();
        }
    }

    /**
     * 面板在线的情况
     */
    protected void displayOnlinePanel() {

    }

    /**
     * 面板断网情况的显示，一般涉及到显示跑马灯
     */
    @CallSuper
    protected void displayOffLinePanel() {
        // Marked @CallSuper, so overriding panels still trigger this status request.
        checkOfflineStatus();
    }

}
