/*
 * Adds grid spacing for a RecyclerView whose layout manager must be a GridLayoutManager, because
 * both the manager and each child's layout params are cast. Along the scroll axis, items in the
 * first span group get the leading gap and every item gets the trailing one. Across it, each
 * item's two side gaps are split by its span index, so columns stay equal in size and every gap,
 * edges included, equals the configured spacing.
 */
package com.belderix.mx_lib_base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decorates GridView, set margin of each item by gird
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public GridSpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = lm.getSpanCount();//每行个数

        int orientation = lm.getOrientation();
        if (orientation == GridLayoutManager.VERTICAL) {
            int groupIndex2 = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            if (groupIndex2 == 0) {//第0行设置顶部边界
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;//所有item设置底部边界
            // For items that do not fill the row, left shrinks and right grows with the span
            // index. With 3 spans and leftRight 30, index 0 gets 30/10, index 1 gets 20/20 and
            // index 2 gets 10/30, so each item loses 40 and every gap sums to 30.
            if (lp.getSpanSize() == spanCount) {
                //itemWidth==spanCount 占满
                outRect.right = outRect.left = leftRight;
            } else {
                //根据每个item在被分成单份中的第i个位置和一共分成多少份，计算边界，实现等宽
                outRect.left = (int) ((float) (spanCount - lp.getSpanIndex()) / (float) spanCount * leftRight);
                outRect.right = (int) ((float) (leftRight * (spanCount + 1)) /
                        (float) spanCount - outRect.left);
            }
        } else {
            int groupIndex2 = lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            if (groupIndex2 == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            // Same split as the vertical case, applied to top and bottom.
            if (lp.getSpanSize() == spanCount) {
                //itemWidth==spanCount 占满
                outRect.top = outRect.bottom = topBottom;
            } else {
                //根据每个item在被分成单份中的第i个位置和一共分成多少份，计算边界，实现等宽
                outRect.top = (int) ((float) (spanCount - lp.getSpanIndex()) / (float) spanCount * topBottom);
                outRect.bottom = (int) ((float) (topBottom * (spanCount + 1)) /
                        (float) spanCount - outRect.top);
            }
        }
    }
}
