// Stand-in for WheelView (com.wx.wheelview.widget): a drawn picker wheel, dragged up or down to select one item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows wheelSize rows with the selected item in the middle. A drag moves the selection one row per
 * row height; on release the wheel settles on the middle row. A joined wheel gets, on each
 * selection, the list that joinDatas names under the selected item's text.
 */
public class WheelView<T> extends View {

    /** Text sizes in sp; holoBorderColor draws the lines of the Holo skin. */
    public static class WheelViewStyle {
        public int textSize = 16;
        public int selectedTextSize = -1;
        public int holoBorderColor = Color.GRAY;
    }

    /**
     * Only Holo exists here. The library's Skin also offers Common and None.
     */
    public enum Skin { Holo }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private boolean loop;
    private int wheelSize = 3;
    private int selection;
    private String extraText;
    private int extraTextColor;
    private int extraTextSize;
    private int extraMargin;
    private WheelView<String> joined;
    private HashMap<String, List<String>> joinData;
    private int pendingJoinSelection = -1;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** With loop, the first item follows the last. */
    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /** Visible rows; made odd so one row sits in the middle. */
    public void setWheelSize(int wheelSize) {
        // Even sizes are raised by one here. The library's WheelView throws on an even wheel size.
        this.wheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        requestLayout();
        invalidate();
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    /** New items; the selection is kept when still in range, else the last item. */
    public void setWheelData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (selection >= this.data.size()) selection = Math.max(0, this.data.size() - 1);
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = Math.max(0, selection);
        if (!data.isEmpty()) this.selection = Math.min(this.selection, data.size() - 1);
        invalidate();
        onSelected();
    }

    /** Selects {@code selection} here and, when {@code applyToJoined}, {@code joinedSelection} in the joined wheel once it is filled. */
    public void setSelection(int selection, int joinedSelection, boolean applyToJoined) {
        pendingJoinSelection = applyToJoined ? joinedSelection : -1;
        setSelection(selection);
    }

    public int getSelection() {
        return selection;
    }

    public int getCurrentPosition() {
        return selection;
    }

    public T getSelectionItem() {
        return selection < data.size() ? data.get(selection) : null;
    }

    /** Text drawn right of the middle row: colour, size in px, and its distance from the centre in px. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraTextColor = textColor;
        extraTextSize = textSize;
        extraMargin = margin;
        invalidate();
    }

    public void join(WheelView<String> wheel) {
        joined = wheel;
    }

    /** Lists for the joined wheel, by the text of this wheel's items. */
    public void joinDatas(HashMap<String, List<String>> data) {
        joinData = data;
        onSelected();
    }

    private void onSelected() {
        if (joined == null || joinData == null || getSelectionItem() == null) return;
        List<String> list = joinData.get(textOf(getSelectionItem()));
        joined.setWheelData(list);
        if (pendingJoinSelection >= 0) {
            joined.setSelection(pendingJoinSelection);
            pendingJoinSelection = -1;
        } else {
            joined.setSelection(0);
        }
    }

    private String textOf(T item) {
        return adapter != null ? adapter.getText(item) : item == null ? "" : item.toString();
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float selectedTextSizePx() {
        return sp(style.selectedTextSize > 0 ? style.selectedTextSize : style.textSize);
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) wheelSize : selectedTextSizePx() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (selectedTextSizePx() * 2.2f * wheelSize);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        int half = wheelSize / 2;
        for (int k = -half - 1; k <= half + 1; k++) {
            int index = selection + k;
            if (loop && !data.isEmpty()) index = ((index % data.size()) + data.size()) % data.size();
            if (index < 0 || index >= data.size()) continue;
            float y = centerY + k * row + dragOffset;
            boolean middle = k == 0 && Math.abs(dragOffset) < row / 2;
            paint.setTextSize(middle ? selectedTextSizePx() : sp(style.textSize));
            paint.setColor(middle ? Color.BLACK : Color.GRAY);
            canvas.drawText(textOf(data.get(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(2f);
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        }
        if (extraText != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(extraTextColor);
            paint.setTextSize(extraTextSize);
            canvas.drawText(extraText, centerX + extraMargin, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) return false;
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > row / 2 && (loop || selection > 0)) {
                    selection = loop ? (selection - 1 + data.size()) % data.size() : selection - 1;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && (loop || selection < data.size() - 1)) {
                    selection = loop ? (selection + 1) % data.size() : selection + 1;
                    dragOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                onSelected();
                return true;
            default:
                return true;
        }
    }
}
