/*
 * Binds a list of function entries to a grid, choosing each cell's icon and text colour from the
 * entry plus two adapter-wide flags, online and selectable. Each getView call also installs the
 * grid's item-click listener, which passes the clicked position straight to the supplied
 * onItemClickListener. isOnline and isViewCanSelected refresh the grid only when the flag actually
 * changes. getSelectedPosition reports the position recorded during the last rendering.
 */
package com.belderix.mx_device_panel_base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.mx_device_panel_base.R;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;

import java.util.List;

public class ItemFunctionAdapter extends BaseAdapter {

    private List<ItemFunctionBean> list;
    private Context context;
    private onItemClickListener listener;
    /**
     * A resolved colour value passed to setTextColor, not a resource id.
     */
    private int selectedColor;
    private GridView gridView;
    /**
     * Set in getView to the last rendered position whose entry has isShow true while online and
     * selectable; it is never cleared, so it keeps its old value when no such entry is drawn.
     */
    private int mSelectedPosition;
    private boolean isOnline = true;
    private boolean isCover = false;
    private boolean mIsViewCanSelected = true;


    public ItemFunctionAdapter(GridView gridView, List<ItemFunctionBean> list, int selectedColor, Context context, onItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.selectedColor = selectedColor;
        this.gridView = gridView;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.device_panel_adapter_item_drinking_function, null);
            view.setTag(holder);
        } else
            holder = (Holder) view.getTag();
        holder.iv = (ImageView) view.findViewById(R.id.iv_show);
        holder.tv = (TextView) view.findViewById(R.id.tv_show);
        holder.llItem = (RelativeLayout) view.findViewById(R.id.ll_item);
        holder.cover = (TextView) view.findViewById(R.id.tv_mode_cover_view);

        // Registering again on every bind replaces the previous listener; clicks reach
        // onGridItemClick with the grid position.
        gridView.setOnItemClickListener((adapterView, itemView, position, id) -> {
            onGridItemClick(adapterView, itemView, position, id);
        });

        // An empty or null label hides the text view and clears its text, so a reused view shows
        // no stale label.
        holder.tv.setVisibility(TextUtils.isEmpty(list.get(i).content) ? View.GONE : View.VISIBLE);
        holder.tv.setText(TextUtils.isEmpty(list.get(i).content) ? "" : list.get(i).content);

        // ImgRes is indexed by state: 0 when offline, 1 when online but not highlighted, 2 when
        // online, selectable and isShow; an entry needs three icons to render in every state.
        int defaultTextColor = context.getResources().getColor(R.color.color_9999);
        if (isOnline) {
            if (mIsViewCanSelected) {
                if (list.get(i).isShow) {
                    holder.iv.setImageResource(list.get(i).ImgRes.get(2));
                    holder.tv.setTextColor(selectedColor);
                    mSelectedPosition = i;
                } else {
                    holder.iv.setImageResource(list.get(i).ImgRes.get(1));
                    holder.tv.setTextColor(defaultTextColor);
                }
            } else {
                holder.iv.setImageResource(list.get(i).ImgRes.get(1));
                holder.tv.setTextColor(defaultTextColor);
            }
        } else {
            holder.iv.setImageResource(list.get(i).ImgRes.get(0));
            holder.tv.setTextColor(defaultTextColor);
        }

        // Cover visibility is set in both branches because views are reused and would otherwise
        // keep another entry's cover.
        if (list.get(i).isCover) {
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setVisibility(View.GONE);
        }
        return view;
    }

    public void isOnline(boolean isOnline) {
        if (this.isOnline != isOnline) {
            this.isOnline = isOnline;
            notifyDataSetChanged();
        }
    }

    public void isViewCanSelected(boolean viewCanSelect) {
        if (this.mIsViewCanSelected != viewCanSelect) {
            this.mIsViewCanSelected = viewCanSelect;
            notifyDataSetChanged();
        }
    }

    private void onGridItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        listener.onItemClick(i);
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }

    class Holder {
        ImageView iv;
        TextView tv;
        RelativeLayout llItem;
        TextView cover;
    }

}
