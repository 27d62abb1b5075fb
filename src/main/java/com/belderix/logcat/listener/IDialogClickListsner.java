package com.belderix.logcat.listener;

/**
 * Answer of the log viewer's dialogs: onSure with the entered texts (the second may be empty).
 */
public interface IDialogClickListsner {
    void onSure(String msg, String msg2);

    /**
     * Takes no texts, so nothing entered reaches the caller.
     */
    void onCancel();
}
