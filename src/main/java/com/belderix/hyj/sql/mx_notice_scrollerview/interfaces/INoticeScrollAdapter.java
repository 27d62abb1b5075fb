/*
 * Supplies an item count, one View per position, the raw backing List, and a way to empty that
 * data.
 */
package com.belderix.hyj.sql.mx_notice_scrollerview.interfaces;

import android.view.View;

import java.util.List;

/**
 * Description: 通用的 NoticeScrollView 适配器接口
 */
public interface INoticeScrollAdapter {

    int getCount();

    View getView(int position);

    List getData();

    void clearData();
}
