/*
 * Builds a fresh MailSendInfo from the private preferences named by PREFS, taking a built-in
 * default for each key not stored yet; subject and content are left unset, so the caller fills
 * them before MultiMailSend.send reads them.
 */
package com.belderix.logcat.mail_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.belderix.logcat.mail_send.MailSendInfo;

/**
 * The log mail's settings (preferences "mx_log_catcher_mail": mail.host, mail.port, mail.user,
 * mail.password, mail.from, mail.to, mail.to.name), with the defaults the log viewer shows.
 */
public class MxLogCatcherConfig {

    /**
     * Whatever stores the mail settings must use this same file name, or getMailSendInfo keeps
     * returning the defaults.
     */
    public static final String PREFS = "mx_log_catcher_mail";

    public static MailSendInfo getMailSendInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        MailSendInfo info = new MailSendInfo();
        info.setMailServerHost(prefs.getString("mail.host", "smtp.mail.example"));
        // Read with getInt, so mail.port must be stored as an int; a string under this key makes
        // SharedPreferences throw ClassCastException.
        info.setMailServerPort(prefs.getInt("mail.port", 25));
        info.setUserName(prefs.getString("mail.user", ""));
        info.setPassword(prefs.getString("mail.password", ""));
        info.setFromAddress(prefs.getString("mail.from", "app-logs@mail.example"));
        info.setToAddress(prefs.getString("mail.to", "logreport@mail.example"));
        // The mail.to.name value lands in fromAddressMaster, which MultiMailSend writes before the
        // receiver address in the To header.
        info.setFromAddressMaster(prefs.getString("mail.to.name", "Log report"));
        return info;
    }
}
