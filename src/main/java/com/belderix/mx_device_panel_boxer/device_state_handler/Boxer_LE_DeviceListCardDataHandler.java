/*
 * Fills one home-list card for a BoxerLE device, then fetches the device's daily water counts to
 * replace the shown reading with today's total. onDeviceDataHandler writes name, icon, reading,
 * label and status in colours chosen by the online flag, binds taps to toDetial, and starts
 * getTotalData. getTotalData tags the reading view with the device id before the request. The
 * success callback writes on the main thread only if that tag still matches, so a reply arriving
 * after the holder was rebound to another device is dropped. Failed requests leave the value taken
 * from chu_temp.
 */
package com.belderix.mx_device_panel_boxer.device_state_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.water_count.WaterCountDayBean;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 首页所有设备列表 的 状态信息处理器 : LE
 */
@DeviceListCardDataFlag(productSeriesName = {"BoxerLE"})
public class Boxer_LE_DeviceListCardDataHandler extends DeviceListCardDataHandler {


    // Click consumer for online cards; the Unit is ignored, and the throws clause fits the Rx
    // lambda.
    private void onOnlineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }

    // Same as the online method, so offline cards also open the detail.
    private void onOfflineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }


    public static final String TAG = "Boxer_LE_DeviceListCardDat";

    // Formats today as yyyy-MM-dd to compare with each daily row's date text; one instance is kept
    // per handler and is used from the network callback.
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 每一个设备类型 ,状态平台上报的固定,获得逻辑也固定
     *
     * @param context    上下文
     * @param holder     item的holder
     * @param bean       数据JavaBean
     * @param onDeviceClickedCallback 不同的设备卡片，有可能需要点击设备卡片后执行逻辑的回调接口
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean bean, OnDeviceClickedCallback onDeviceClickedCallback) {
        // Requires getDevice_info() to be non-null; the name falls back to the model id when the
        // alias is null or empty.
        if (bean.getDevice_info().isIs_online()) {
            holder.setText(R.id.vt_chuxia_name,
                    (bean.getDevice_info().getDevice_alias() != null) &&
                            (!bean.getDevice_info().getDevice_alias().equals("")) ?
                            bean.getDevice_info().getDevice_alias() : bean.getDevice_info().getModelid());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));

            ImageLoader.get().
                    display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), bean.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOnlineCardClicked(onDeviceClickedCallback, bean, unit));

            // Unlike the HE card, a null chu_temp leaves whatever text the view already held, and
            // the request below may overwrite it.
            if (bean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, bean.getDevice_info().getChu_temp());
            }
            // The label names daily water; for BoxerLE the state handler puts the daily water
            // followed by the unit from getLUnit into chu_temp.
            holder.setText(R.id.txt_temp, R.string.boxer_daily_water_without_unit);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status, bean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));

        } else {
            holder.setText(R.id.vt_chuxia_name,
                    (bean.getDevice_info().getDevice_alias() != null) &&
                            (!bean.getDevice_info().getDevice_alias().equals("")) ?
                            bean.getDevice_info().getDevice_alias() : bean.getDevice_info().getModelid());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().
                    display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), bean.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOfflineCardClicked(onDeviceClickedCallback, bean, unit));
            if (bean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, bean.getDevice_info().getChu_temp());
            }
            holder.setText(R.id.txt_temp, R.string.boxer_daily_water_without_unit);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, bean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
        }

        // Sets the same label again after either branch, this time as a resolved string.
        holder.setText(R.id.txt_temp, context.getResources().getString(R.string.boxer_daily_water_without_unit));
        // Started on every bind; only the reply for the device bound last is written into the
        // holder.
        getTotalData(context, bean.getDevice_id(), holder);
    }

    /**
     * 处理查询当前累计饮用水
     *
     * @param context
     * @param deviceId
     * @param viewHolder
     */
    private void getTotalData(Context context, String deviceId, BaseViewHolder viewHolder) {
        // Stores the device id on the reading view, keyed by that view's own id, to mark which
        // device this holder shows now; a later bind of the same holder overwrites it.
        viewHolder.getView(R.id.vt_chu_temp).setTag(R.id.vt_chu_temp, deviceId);

        // Asks for the "day" water counts of this device. Both failure callbacks are empty, so on
        // an error the card keeps the value set during bind.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(context, deviceId, "day", "WaterPurifier", "water",
                new IHttpResponse() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(JSONObject response) {
                        // fastjson maps the reply into WaterCountDayBean, and the full reply is
                        // then logged under TAG.
                        WaterCountDayBean bean = JSON.parseObject(response.toString(), WaterCountDayBean.class);

                        LogUtil.d(TAG, "getTotalData: onSuccess: response.toString() = " + response.toString());

                        List<WaterCountDayBean.DataBean> beanList = bean.getData();
                        // A null or empty data list leaves the card unchanged.
                        if (beanList != null && beanList.size() != 0) {
                            Date date = new Date(System.currentTimeMillis());

                            // Today's date in the default time zone; only a row whose date text
                            // equals it exactly is shown, so rows for other days or in another
                            // format are skipped.
                            String currentTime = dateFormat.format(date);
                            for (WaterCountDayBean.DataBean item : beanList) {
                                if (item.getDate().equals(currentTime)) {
                                    // Water is in tenths: water 57 gives 57 × 0.1 = 5.7, printed
                                    // with one decimal in the default locale. If several rows
                                    // match today, each posts an update and the last one posted
                                    // wins.
                                    String formatTotalWater = String.format("%.1f", item.getWater() * 0.1f);
                                    // Posts to the main looper so the text is set on the UI
                                    // thread, whatever thread delivered the reply.
                                    new Handler(context.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Writes only if the holder still shows this device;
                                            // Objects.equals also handles a null id or tag.
                                            if (Objects.equals(deviceId, viewHolder.getView(R.id.vt_chu_temp).getTag(R.id.vt_chu_temp))) {
                                                viewHolder.setText(R.id.vt_chu_temp, formatTotalWater);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    }

                    @Override
                    public void onServerFail(JSONObject err) {

                    }

                    @Override
                    public void onHttpFail(int status, String stringError) {

                    }

                });
    }

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    // Card layout for BoxerLE; it must contain every view id that the bind method and getTotalData
    // look up.
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_boxer_le_device_list_card_item;
    }
}
