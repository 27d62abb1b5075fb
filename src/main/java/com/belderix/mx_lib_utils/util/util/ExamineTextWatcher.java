/*
 * Filters an EditText's text after each change by stripping characters outside the allowed set,
 * but only for type 1; other types leave the text alone.
 */
package com.belderix.mx_lib_utils.util.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to the allowed characters. Type 1 (names): letters, digits, Chinese, space,
 * '-' and '_'; anything else typed or pasted is removed.
 */
public class ExamineTextWatcher implements TextWatcher {

    /**
     * This negated class matches one character that is not an ASCII letter, a digit, an ideograph
     * in U+4E00–U+9FA5, a space, an underscore or a hyphen.
     */
    private static final String NAME_NOT_ALLOWED = "[^a-zA-Z0-9\\u4e00-\\u9fa5 _\\-]";
    private final int type;
    private final EditText editText;

    public ExamineTextWatcher(int type, EditText editText) {
        this.type = type;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (type != 1) {
            return;
        }
        String text = s.toString();
        String allowed = text.replaceAll(NAME_NOT_ALLOWED, "");
        // Rewrites only when something was removed; setText fires this watcher again, finds
        // nothing to strip, and so stops.
        if (!allowed.equals(text)) {
            editText.setText(allowed);
            editText.setSelection(allowed.length());
        }
    }
}
