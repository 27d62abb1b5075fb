package com.belderix.logcat.helper;

import com.belderix.logcat.mail_send.MailSendInfo;
import com.belderix.logcat.mail_send.MultiMailSend;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Mails a log file, and checks mail addresses.
 */
public class EMailUtil {

    private static final Pattern MAIL_ADDRESS = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMailAddress(String address) {
        return address != null && MAIL_ADDRESS.matcher(address).matches();
    }

    /** Sends the file at filePath (the zipped logs) to info's receiver; the result goes to listener. */
    public static void sendCSVFilByJavaMail(MailSendInfo info, String filePath, MultiMailSend.ISendMailListener listener) {
        listener.onSendResult(new MultiMailSend(info).send(new File(filePath)));
    }
}
