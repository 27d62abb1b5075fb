// Stand-in for BRVAH 2.x (com.chad.library) BaseMultiItemQuickAdapter: one row layout per registered view type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/** Subclasses register a layout per type with addItemType and pick the type in getDefItemViewType. */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Rows are type 0 unless a subclass overrides getDefItemViewType, unlike BRVAH, which
        // takes each row's type from its MultiItemEntity item.
        return layouts.get(viewType);
    }
}
