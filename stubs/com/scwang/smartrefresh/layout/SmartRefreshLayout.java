// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-down-to-refresh container with a spinner header (the served 2.1.0 is built on the old support library, so it cannot be handed on to).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Its children are the content. Pulling down while the content is at its top shows the header; let
 * go past the header height and the refresh starts (as it does on autoRefresh), and the header
 * stays until finishRefresh().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final ProgressBar header;
    private final int touchSlop;
    private float headerHeightDp = 100f;
    private float dragRate = 0.5f;
    private float maxDragRate = 2.5f;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A bare ProgressBar stands in for the header, while SmartRefreshLayout draws a settable
        // header view that follows the pull.
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /** In dp. */
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeightDp = heightDp;
        requestLayout();
        return this;
    }

    /** How far the header can be pulled, in header heights. */
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        maxDragRate = rate;
        return this;
    }

    /** How far the header moves per finger distance. */
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** Shows the header and starts a refresh (the listener runs on the next main-loop turn), unless one is running. */
    public void autoRefresh() {
        if (refreshing) return;
        setOffset(headerHeight());
        startRefresh();
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        // The header snaps shut here at once, while SmartRefreshLayout animates it closed.
        setOffset(0);
        return this;
    }

    private int headerHeight() {
        return Math.round(headerHeightDp * getResources().getDisplayMetrics().density);
    }

    private void startRefresh() {
        refreshing = true;
        post(() -> {
            if (refreshing && listener != null) listener.onRefresh(this);
        });
    }

    private void setOffset(int offset) {
        this.offset = offset;
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        requestLayout();
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - downY > touchSlop && contentAtTop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.max(0f, (event.getY() - downY) * dragRate);
                // The pull grows linearly and stops hard at maxDragRate header heights, while
                // SmartRefreshLayout damps it past the header height; with a 200 px header (100 dp
                // at density 2) and a 300 px finger move, the offset is 150 px, below the header
                // height, so letting go closes it.
                setOffset((int) Math.min(pulled, headerHeight() * maxDragRate));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight()) {
                    setOffset(headerHeight());
                    startRefresh();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        int size = headerHeight() / 2;
        header.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) continue;
            child.layout(0, offset, child.getMeasuredWidth(), offset + child.getMeasuredHeight());
        }
        int size = header.getMeasuredWidth();
        int top = Math.max(0, (Math.min(offset, headerHeight()) - size) / 2);
        header.layout((width - size) / 2, top, (width + size) / 2, top + size);
    }
}
