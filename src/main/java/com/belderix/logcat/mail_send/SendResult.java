package com.belderix.logcat.mail_send;

/**
 * How a log mail went.
 */
public enum SendResult {
    /**
     * FAIL covers both network errors and rejected SMTP replies.
     */
    SUCCESS, FAIL
}
