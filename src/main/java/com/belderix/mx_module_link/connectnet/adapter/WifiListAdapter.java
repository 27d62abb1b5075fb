/*
 * Shows scanned Wi-Fi networks in a ListView. The owner passes a list through setData, getCount
 * reports its size, and getView builds or reuses one row per position. Each row shows the SSID in
 * a per-result color, the BSSID, the security capabilities, a band label taken from the frequency,
 * and the signal level with a color chosen by fixed dBm bands. A null list gives zero rows, and
 * setData does not notify the list, so the owner has to trigger a redraw after changing the data.
 */
package com.belderix.mx_module_link.connectnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.bean.WifiResult;

import java.util.List;

/**
 * 功能描述:  wifi列表展示
 */
public class WifiListAdapter extends BaseAdapter {

    /**
     * Holds a row's text views and is stored as the row's tag, so a reused row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tvSsid;
        TextView tvMac;
        TextView tvFreq;
        TextView tvProtocol;
        TextView tvLevel;
    }

    List<WifiResult> list;

    /**
     * ARGB colors ordered from strongest to weakest signal; getView picks one by comparing the
     * level against fixed thresholds.
     */
    final int signalGood = 0xff64c523;
    final int signalFine = 0xff90ce12;
    final int signalMid = 0xfff9ec02;
    final int signalWeak = 0xfffea001;
    final int signalWorse = 0xfff32e1c;

    private LayoutInflater inflater;

    public void setData(List<WifiResult> list) {
        this.list = list;
    }

    public WifiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 每一个position生成一个View来填充ListView
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg;
        ViewHolder holder;

        // A reused row already carries the ViewHolder that was attached as its tag when it was
        // first inflated below.
        if (convertView != null) {
            vg = (ViewGroup) convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated without a parent, and its holder is built once and attached with
            // setTag for later reuse.
            vg = (ViewGroup) inflater.inflate(R.layout.item_wifi, null);
            holder = new ViewHolder();
            holder.tvSsid = (TextView) vg.findViewById(R.id.tv_ssid);
            holder.tvMac = (TextView) vg.findViewById(R.id.tv_mac);
            holder.tvFreq = (TextView) vg.findViewById(R.id.tv_freq);
            holder.tvProtocol = (TextView) vg.findViewById(R.id.tv_protocol);
            holder.tvLevel = (TextView) vg.findViewById(R.id.tv_signal);

            vg.setTag(holder);
        }
        WifiResult result = list.get(position);
        holder.tvSsid.setTextColor(result.getColor());
        holder.tvSsid.setText(result.getSSID());
        holder.tvMac.setText(String.format("%s", result.getBSSID()));
        holder.tvProtocol.setText(result.getCapabilities());
        // Frequencies strictly above 5000 are labeled 5G and everything else 2.4G; for example
        // 5180 gives 5G, while 2437 and exactly 5000 both give 2.4G.
        holder.tvFreq.setText(result.getFrequency()>5000?"5G":"2.4G");
        // The color checks below run from the strongest band down, and a level takes the first
        // band it is strictly above: -50 is good, -60 fine, -70 mid, -80 weak and -90 worse, while
        // exactly -65 is not above -65 and so falls into the mid band.
        holder.tvLevel.setText(result.getLevel()+"dB");

        //dBm是信号强度单位      -10dBm      -20dBm       -30dBm     -40dBm     -50dBm    -60dBm     -70dBm    -80dBm    -90dBm     -100dBm
        if (result.getLevel()>-55)
            holder.tvLevel.setTextColor(signalGood);
        else if (result.getLevel()>-65) {
            holder.tvLevel.setTextColor(signalFine);
        }else if (result.getLevel()>-75) {
            holder.tvLevel.setTextColor(signalMid);
        }else if (result.getLevel()>-85) {
            holder.tvLevel.setTextColor(signalWeak);
        }else if (result.getLevel()>-95) {
            holder.tvLevel.setTextColor(signalWorse);
        }
        return vg;
    }
}
