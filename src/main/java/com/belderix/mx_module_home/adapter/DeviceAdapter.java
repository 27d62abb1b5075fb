/*
 * Displays a list of devices whose row layout depends on each device's product series.
 * DeviceListCardDataHandlerManager maps each series to a view type and a layout. These are
 * registered on the adapter for every item in the constructor and again in replaceData. The same
 * manager then supplies the handler that binds each row in convert. Taps reported by that handler
 * go through toDetial to the listener set with setOnDeviceClickListener.
 */
package com.belderix.mx_module_home.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_base.listener.OnDeviceClickListener;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManager;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.util.Collection;
import java.util.List;

public class DeviceAdapter extends BaseMultiItemQuickAdapter<DeviceBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * This is the same list handed to the superclass, and getDefItemViewType looks up positions in
     * it.
     */
    private List<DeviceBean.DataBean> data;
    private OnDeviceClickListener onDeviceClickListener;

    public DeviceAdapter(Context context, List<DeviceBean.DataBean> data) {
        super(data);
        this.data = data;
        this.context = context;
        addItemType(data);
    }

    /**
     * Runs once per item, so a series that appears on several items is registered each time. Items
     * without device_info register nothing.
     */
    private void addItemType(@NonNull Collection<? extends DeviceBean.DataBean> data) {
        for (DeviceBean.DataBean datum : data) {
            DeviceBean.DataBean.DeviceInfoBean device_info = datum.getDevice_info();
            if (device_info != null) {
                LogUtil.w("DeviceAdapter --->>> 构造器 ::   product_series:: " + device_info.getProduct_series() );
                DeviceListCardDataHandlerManager.getInstance().addItemType(device_info.getProduct_series(), new DeviceListCardDataHandlerManager.OnAddItemType() {
                    @Override
                    public void onAddItem(int type, int layoutResId) {
                        LogUtil.w("DeviceAdapter --->>> type:: " + type + " layoutResId:: " + layoutResId);
                        // This two-argument call resolves to the inherited addItemType of the
                        // multi-item adapter, not to this private overload.
                        addItemType(type, layoutResId);
                    }
                });
            }
        }
    }

    /**
     * Passes the item, its product series and the info string to the listener. Its only caller, in
     * convert, passes an empty string. device_info is read here without a null check.
     */
    private void toDetial(DeviceBean.DataBean item, String info) {
        LogUtil.d("==itemdeviceId", item.getDevice_id());
        this.onDeviceClickListener.onDeviceClick(item, item.getDevice_info().getProduct_series(), info);
    }

    @Override
    protected int getDefItemViewType(int position) {
        DeviceBean.DataBean.DeviceInfoBean device_info = data.get(position).getDevice_info();
        // A device with no device_info gets view type 0, and convert returns for it before binding
        // anything.
        if (device_info == null) return 0;
        return DeviceListCardDataHandlerManager.getInstance().getDefItemViewType(device_info.getProduct_series());
    }


    /**
     * Types are registered before the superclass swaps in the new list, so layouts for new product
     * series exist when the new rows are bound.
     */
    @Override
    public void replaceData(@NonNull Collection<? extends DeviceBean.DataBean> data) {
        addItemType(data);
        super.replaceData(data);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean.DataBean item) {
        LogUtil.d("==item", item.toString());
        if (item != null && item.getDevice_info() != null && item.getDevice_info().getStatus() != null) {
            // Compares the status to the online text from the base module resources. A status
            // equal to that text sets is_online true, and any other non-null status sets it false.
            // A null status leaves the flag unchanged.
            item.getDevice_info().setIs_online(TextUtils.equals(item.getDevice_info().getStatus(), context.getApplicationContext().getResources().getString(R.string.online)));
        }

        DeviceBean.DataBean.DeviceInfoBean device_info = item.getDevice_info();
        if (device_info == null) return;

        // The card handler for this series fills in the row and reports taps through the callback,
        // which forwards them to toDetial.
        DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(device_info.getProduct_series()).onDeviceDataHandler(context, helper, item, new OnDeviceClickedCallback() {
            @Override
            public void OnDeviceClicked(DeviceBean.DataBean bean) {
                toDetial(bean, "");
            }
        });
    }
}
