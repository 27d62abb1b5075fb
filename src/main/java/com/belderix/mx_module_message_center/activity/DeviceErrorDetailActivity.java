/*
 * Shows one message entry that arrives as JSON under the device_error_detail extra: the device
 * image, the device name, the message text with link-click handling, and the time. The title
 * depends on the detail_page_source extra. It switches to the notify wording only when that extra
 * equals DeviceNotifyFragment's simple name. Both list fragments build these extras. initView does
 * all the work and initData is empty.
 */
package com.belderix.mx_module_message_center.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.LinkClickIntercepter;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_message_center.R;
import com.belderix.mx_module_message_center.bean.NotifyBean;
import com.belderix.mx_module_message_center.fragment.DeviceNotifyFragment;

public class DeviceErrorDetailActivity extends BaseActivity {

    /**
     * Launches whichever class is passed and adds no extras. If that class is this activity,
     * initView finds no detail JSON and shows only the title and an empty message.
     */
    public static void start(Context mContext, Class<? extends FragmentActivity> clazz) {
        Intent intent = new Intent(mContext, clazz);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_center_activity_device_error_detail;
    }

    @Override
    public void initView() {
        // A missing extra becomes an empty string. fastjson returns null for empty text, and each
        // later use of errorBean checks for that null.
        NotifyBean.DataBean errorBean = JSON.parseObject(getIntent() == null || getIntent().getStringExtra("device_error_detail") == null ? "" : getIntent().getStringExtra("device_error_detail"), NotifyBean.DataBean.class);
        String title = getApplicationContext().getResources().getString(R.string.device_error_detail);
        // The comparison is called on the constant, so an absent source extra just keeps the error
        // title. DeviceErrorFragment's name also keeps it.
        if (DeviceNotifyFragment.class.getSimpleName().equals(getIntent().getStringExtra("detail_page_source"))) {
            title = getApplicationContext().getResources().getString(R.string.device_notify_detail);
        }
        new CommonTitleBar
                .Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(title)
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        if (errorBean != null) {
            ImageLoader.get().display(this, (ImageView) findViewById(R.id.iv_device_icon)
                    , errorBean.getDevice_image());
        }
        TextView tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        if (errorBean != null) {
            tv_device_name.setText(errorBean.getDevice_name());
        }
        TextView tv_device_error_detail = (TextView) findViewById(R.id.tv_device_error_detail);
        // A null bean or a null message shows as empty text instead of failing.
        tv_device_error_detail.setText(new SpannableStringBuilder(errorBean != null && errorBean.getMessage() != null ?
                errorBean.getMessage()
                : ""));
        new LinkClickIntercepter(this).setLinkClickInterceptr(tv_device_error_detail);
        TextView tv_error_time = (TextView) findViewById(R.id.tv_error_time);
        if (errorBean != null) {
            // created_at is treated as seconds. The 1000L factor widens to long before
            // multiplying, so for example 1700000000 becomes 1700000000000 ms with no int
            // overflow.
            tv_error_time.setText(MyDateUtil.timeStamp2DateDetial(String.valueOf(errorBean.getCreated_at() * 1000L)));
        }
    }

    /**
     * Nothing to load, because everything comes from the intent extras.
     */
    @Override
    public void initData() {

    }
}
