/*
 * Drives the high-end purifier panel on top of the low-end panel, adding a TDS readout with a
 * colour theme and its own layout. initView binds three extra views after the base setup.
 * displayOnlinePanel styles them from the reported TDS before handing over to the base panel, and
 * displayOffLinePanel shows a placeholder in their place. Water-usage queries open the high-end
 * consumption screen.
 */
package com.belderix.mx_device_panel_boxer.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.helper.PhilipsHelper;

@MXRouter(path = "/mx_device_panel_boxer/DevicePanel_Boxer_WaterPurifyBoxerHighActivity", specialFlag = "BoxerHE")
public class DevicePanel_Boxer_WaterPurifyBoxerHighActivity extends DevicePanel_Boxer_WaterPurifyBoxerLowActivity {
    TextView mTvTds;
    TextView mTvTdsName;
    RelativeLayout mRalBg;

    @Override
    protected void displayOffLinePanel() {
        super.displayOffLinePanel();
        // Runs after the base offline display, so the placeholder replaces any TDS value shown
        // earlier.
        mTvTds.setText(getString(R.string.no_temp));
    }

    @Override
    protected void displayOnlinePanel() {
        // With no TDS reported, this block is skipped and the text and colours from the previous
        // refresh stay.
        if (reportedBean.getmTDS() != null) {
            mTvTds.setText(PhilipsHelper.getF(reportedBean.getmTDS().intValue()) + "");
            // The threshold is inclusive: 60 keeps the blue theme, while 61 switches to orange and
            // adds an update-filter message.
            if (reportedBean.getmTDS().intValue() <= 60) {
                mTvTds.setTextColor(getResources().getColor(R.color.color_649c));
                mTvTdsName.setTextColor(getResources().getColor(R.color.color_649c));
                waveview.setWaveColor(
                        getResources().getColor(R.color.chucolor_alpah),
                        getResources().getColor(R.color.chucolor)
                );
                mRalBg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));

            } else {
                mTvTds.setTextColor(getResources().getColor(R.color.orange));
                mTvTdsName.setTextColor(getResources().getColor(R.color.orange));
                waveview.setWaveColor(
                        getResources().getColor(R.color.orange_alpha),
                        getResources().getColor(R.color.orange)
                );
                mRalBg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                // The message is added to datas before super.displayOnlinePanel() runs, so the
                // base panel sees it on this refresh.
                datas.add(getResources().getString(R.string.update_filter));
            }
        }
        // Called last so the base panel renders after the TDS styling and any filter message are
        // in place.
        super.displayOnlinePanel();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_activity_water_purify_boxer_high;
    }

    @Override
    public void initView() {
        super.initView();
        // These fields stay null until initView runs, and both panel display methods use them.
        mTvTds =  findViewById(R.id.tv_tds);
        mTvTdsName =  findViewById(R.id.tv_tds_name);
        mRalBg =  findViewById(R.id.ral_bg);
    }

    @Override
    protected void toQueryWaterUsage() {
        // Overrides the base navigation so usage queries open the high-end consumption screen.
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 4);
        intent.setClass(this, DevicePanel_Boxer_WaterConsumptionBoxerHighActivity.class);
        startActivity(intent);
    }


}
