/*
 * A ScrollView that takes a touch gesture away from its children only while the finger has moved
 * further vertically than horizontally from where it went down. The down position is kept in
 * fields and compared on each move. Once a move is not mostly vertical, a flag is cleared and the
 * gesture is left to the children until the next down. The parent's own intercept logic still sees
 * every event, but its answer is discarded.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Set on each down. Cleared by an up or by any move that is not mostly vertical, so one
     * sideways move ends interception for the rest of that gesture.
     */
    private boolean hasRePress;
    private int x;
    private int y;
    private int mLastXIntercepted;
    private int mLastYIntercepted;

    public CustomScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        // Uses getAction() rather than the masked action, so secondary-pointer events carry index
        // bits, reach default, and leave the state unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();
                intercepted = false;
                hasRePress = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastXIntercepted = (int) ev.getX();
                mLastYIntercepted = (int) ev.getY();
                // Example: down at (100, 100) and move to (90, 130) gives 30 vertical against 10
                // horizontal, so the gesture is intercepted. A move to (140, 110) gives 10 against
                // 40 and clears the flag. Equal distances also do not intercept.
                int XOffset = x - mLastXIntercepted;
                // 仅在纵向滑动大于横向滑动时拦截
                if (Math.abs(y - mLastYIntercepted) > Math.abs(XOffset) && hasRePress)
                    intercepted = true;
                else
                    hasRePress = intercepted = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepted = hasRePress = false;
                break;
            default:
                break;
        }
        // The superclass still receives the event so its scroll tracking follows the gesture, even
        // though only the local decision is returned.
        super.onInterceptTouchEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
