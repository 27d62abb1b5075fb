/*
 * Shared string constants for the log library: preference keys and defaults for the mail receiver,
 * a separator character, and a message text that makes MxLogFileUtil.writeTofile drop a line.
 */
package com.belderix.logcat.helper;

public class MxConstantUtil {

    public static final String LOG_DEFAULT_SEND_MAIL_TAG = "log.default.send.mail.tag";

    public static final String LOG_DEFAULT_SEND_MAIL_MASTER_TAG = "log.default.send.mail.master.tag";
    public static final String LOG_DEFAULT_SEND_MAIL_MASTER = "张三：";
    public static final String LOG_DEFAULT_SEND_MAIL = "log.receiver@mail.example";
    public static final String SPACE = "：";
    /**
     * Any line passed to writeTofile that contains this text is discarded and never written.
     */
    public static final String USELESS_LOG = "Reading a NULL string not supported here.";


    public static final String DEFAULT_LOG_TAG = "default_log_tag";
}
