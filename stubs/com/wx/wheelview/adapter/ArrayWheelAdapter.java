// Stand-in for WheelView (com.wx.wheelview.adapter) ArrayWheelAdapter: shows each wheel item as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

/** Gives the text a WheelView draws for an item: the item's toString(). */
public class ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }

    public String getText(T item) {
        return item == null ? "" : item.toString();
    }
}
