/*
 * Draws a horizontal divider under each attached RecyclerView child, skipping a number of children
 * at the top and bottom. Each divider is inset on the left by a padding and reaches the parent's
 * right content edge. Counts refer to currently attached children, not adapter positions. No space
 * is reserved through item offsets, so each divider is painted beneath the items, in whatever
 * space lies below each child.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_utils.util.SizeUtils;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDividerDrawable;
    private final int mSkipTopItems;
    private final int mSkipLastItems;
    private final int mPadding;

    public DividerItemDecorator(Context context, int skipTopItems, int skipLastItems, int padding) {
        mSkipTopItems = skipTopItems;
        mSkipLastItems = skipLastItems;
        // The padding argument is in dp and is converted to pixels once here.
        mPadding = SizeUtils.dp2px(context, padding);
        mDividerDrawable = ContextCompat.getDrawable(context, R.drawable.locale_divider_shape);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPadding;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // With no child past the skipped top ones, nothing is drawn.
        if(childCount <= mSkipTopItems) return;

        for (int i = mSkipTopItems; i < childCount; i++) {
            // Example: 10 children with 1 top and 2 last skipped draws under indices 1 to 7 and
            // stops at 8. With 0 last skipped, this index equals childCount and the loop simply
            // ends.
            if(i == childCount - mSkipLastItems)
                return;

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts at the child's bottom plus its bottom margin and is as tall as
            // the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerDrawable.getIntrinsicHeight();
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }
    }
}
