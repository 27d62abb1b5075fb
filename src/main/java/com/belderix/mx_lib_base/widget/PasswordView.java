package com.belderix.mx_lib_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A six-digit code typed on the number keyboard, shown as boxes with dots. With two confirmations
 * the code is typed twice: the first full entry calls passwordFirstComplete, a matching second one
 * passwordComplete, a differing one starts over.
 */
public class PasswordView extends View {

    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder password = new StringBuilder();
    private PasswordListener listener;
    private boolean needTwoConfirmation;
    private String firstPassword;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable in touch mode so that requestFocus in showKeyboard succeeds and the keyboard
        // has a target.
        setFocusableInTouchMode(true);
        boxPaint.setStyle(Paint.Style.STROKE);
        // A stroke of 2 dp, converted to pixels.
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setOnClickListener(v -> showKeyboard());
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Drops any half-finished first entry as well as the digits, so a mode switch never compares
     * against an old code.
     */
    public void isNeedTwoConfirmation(boolean needTwoConfirmation) {
        this.needTwoConfirmation = needTwoConfirmation;
        firstPassword = null;
        clear();
    }

    public String getPassword() {
        return password.toString();
    }

    public void clear() {
        password.setLength(0);
        invalidate();
    }

    /**
     * Hides the keyboard and drops the listener, so no callback reaches it afterwards.
     */
    public void onDestroy() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        listener = null;
    }

    private void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Without this, the input method does not treat the view as an editor and won't open for
        // it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false: there is no editable buffer, so typed digits arrive as key events in onKeyDown.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The key codes 0-9 are consecutive, so KEYCODE_5 maps to '5'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        // Delete on an empty entry falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
            if (listener != null) listener.passwordChange(getPassword());
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter reports the entry and whether all six digits are in, without any confirmation
            // check.
            if (listener != null) listener.keyEnterPress(getPassword(), password.length() == LENGTH);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addDigit(char digit) {
        // Digits beyond the sixth are ignored.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        invalidate();
        // Without a listener the digits are still kept, but completion does nothing and
        // firstPassword is never set.
        if (listener == null) {
            return;
        }
        listener.passwordChange(getPassword());
        if (password.length() < LENGTH) {
            return;
        }
        if (!needTwoConfirmation) {
            listener.passwordComplete();
        } else if (firstPassword == null) {
            // First full entry: it is kept and the boxes are cleared for the repeat.
            firstPassword = getPassword();
            clear();
            listener.passwordFirstComplete();
        } else if (firstPassword.equals(getPassword())) {
            // On a match the six digits stay in the boxes, and getPassword returns them.
            listener.passwordComplete();
        } else {
            // On a mismatch the first entry is forgotten too, so the user starts again from the
            // first step.
            firstPassword = null;
            clear();
            listener.passwordConfirmError(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes are square, with a side of a sixth of the width unless the view is too short. For
        // example, 600 x 80 px gives 80 px boxes, centred vertically.
        float box = Math.min(getWidth() / (float) LENGTH, getHeight());
        float top = (getHeight() - box) / 2;
        for (int i = 0; i < LENGTH; i++) {
            float left = i * box;
            // Each box is inset 4 px on every side so neighbouring strokes don't touch.
            canvas.drawRect(left + 4, top + 4, left + box - 4, top + box - 4, boxPaint);
            if (i < password.length()) {
                // The dot radius is an eighth of the box, for example 10 px in an 80 px box.
                canvas.drawCircle(left + box / 2, top + box / 2, box / 8, dotPaint);
            }
        }
    }

    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete();

        void passwordFirstComplete();

        void keyEnterPress(String password, boolean isFull);

        /** The second entry differed from the first (true): both are asked for again. */
        void passwordConfirmError(boolean isError);
    }
}
