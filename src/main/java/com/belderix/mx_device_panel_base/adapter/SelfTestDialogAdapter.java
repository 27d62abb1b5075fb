/*
 * Shows the four fixed self-test steps as a vertical progress list, each row with a point, a label
 * and connecting lines above and below. The caller advances progress with
 * notifyDataSetChanged(int), which stores how many steps are done and redraws every row. Rows
 * before that count are drawn in their selected state.
 */
package com.belderix.mx_device_panel_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_device_panel_base.R;

import java.util.ArrayList;
import java.util.List;

public class SelfTestDialogAdapter extends RecyclerView.Adapter<SelfTestDialogAdapter.MyViewHolder> {

    private Context mCtx;
    List<String> mStep = new ArrayList<>();
    /**
     * Number of completed steps; 0 leaves every row unselected.
     */
    private int mPosition = 0;

    public SelfTestDialogAdapter(Context context) {
        mCtx = context;
        // Labels are resolved once from the context, in step order, and their count fixes
        // getItemCount at 4.
        mStep.add(mCtx.getString(R.string.water_passageway_test));
        mStep.add(mCtx.getString(R.string.gas_passageway_test));
        mStep.add(mCtx.getString(R.string.electric_passageway_test));
        mStep.add(mCtx.getString(R.string.wind_passageway_test));
    }

    @Override
    public int getItemCount(){
        return mStep.size();
    }

    public void notifyDataSetChanged(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_self_test.setText(mStep.get(position));
        // The first row has no line above it and the last row, index 3, none below, so the chain
        // starts and ends at a point.
        if (position == 0) {
            holder.v_line_top.setVisibility(View.INVISIBLE);
        }
        if (position == 3) {
            holder.v_line_bottom.setVisibility(View.INVISIBLE);
        }

        // With mPosition 2, rows 0 and 1 are selected and rows 2 and 3 are not; the else branch
        // resets reused holders.
        if(position < mPosition){
            holder.v_line_top.setSelected(true);
            holder.v_line_bottom.setSelected(true);
            holder.tv_self_test.setSelected(true);
            holder.iv_point.setSelected(true);
        }else{
            holder.v_line_top.setSelected(false);
            holder.v_line_bottom.setSelected(false);
            holder.tv_self_test.setSelected(false);
            holder.iv_point.setSelected(false);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.device_panel_base_adapter_item_self_test, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_point;
        TextView tv_self_test;
        View v_line_top, v_line_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_self_test = itemView.findViewById(R.id.tv_self_test);
            v_line_top = itemView.findViewById(R.id.v_line_top);
            v_line_bottom = itemView.findViewById(R.id.v_line_bottom);
        }
    }
}
