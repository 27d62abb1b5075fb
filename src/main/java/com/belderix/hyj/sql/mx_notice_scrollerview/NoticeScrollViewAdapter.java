/*
 * Supplies one inflated text row per string for NoticeScrollView, using the list given to setDatas
 * after duplicates are removed.
 */
package com.belderix.hyj.sql.mx_notice_scrollerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belderix.hyj.sql.mx_notice_scrollerview.interfaces.INoticeScrollAdapter;

import java.util.List;

public class NoticeScrollViewAdapter implements INoticeScrollAdapter{

    private Context mCtx;
    private List<String> datas;
    public NoticeScrollViewAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    @Override
    public void clearData() {
        if (datas != null) {
            datas.clear();
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0:datas.size();
    }

    @Override
    public List getData() {
        return datas;
    }

    @Override
    public View getView(int i) {
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.mx_notice_scrollerview_item, null, false);
        TextView tv_text = inflate.findViewById(R.id.tv_text);
        // The tag carries the string so NoticeScrollView.onClick can pass it to its listener.
        inflate.setTag(datas.get(i));
        tv_text.setText(datas.get(i));
        return inflate;
    }

    public void setDatas(List<String> datas) {
        Log.d("NoticeScrollViewAdapter"," 去除重复前 --->>> datas --->>> "+datas);
        // The helper removes duplicates in place and returns the same list. So the adapter keeps
        // the caller's list, clearData later empties it, and null stays null.
        List<String> listRemoveDuplication = Utils.getRemoveDuplicationList(datas);
        Log.d("NoticeScrollViewAdapter"," 去除重复后 --->>> datas --->>> "+listRemoveDuplication);
        this.datas = listRemoveDuplication;
    }
}
