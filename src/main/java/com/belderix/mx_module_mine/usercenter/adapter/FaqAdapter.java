/*
 * Binds FAQ result items to list rows, each showing its title numbered from its adapter position;
 * the holder looks up the title view once when it is created.
 */
package com.belderix.mx_module_mine.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_lib_base.R;
import com.belderix.mx_module_mine.usercenter.bean.MineFaqBean;

import java.util.List;

public class FaqAdapter extends BaseQuickAdapter<MineFaqBean.DataBean.ResultsBean, FaqAdapter.FaqViewHolder> {


    public FaqAdapter(int id, @Nullable List<MineFaqBean.DataBean.ResultsBean> data) {
        super(id, data);
    }

    @Override
    protected void convert(FaqViewHolder helper, MineFaqBean.DataBean.ResultsBean item) {
        // The position is zero-based, so it is incremented: the item at position 0 shows as "1. "
        // followed by its title.
        helper.vt_title.setText(String.format("%d. %s",(helper.getPosition() + 1) ,item.getTitle()));
    }


    public class FaqViewHolder extends BaseViewHolder{

        public TextView vt_title;

        public FaqViewHolder(View view) {
            super(view);
            // The id comes from mx_lib_base's R, as the import shows, so the row layout must
            // contain that id.
            vt_title = view.findViewById(R.id.vt_title);
        }
    }
}
