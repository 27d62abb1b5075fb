// Stand-in for the JPush client (cn.jpush.android.api) NotificationMessage: a shown notification's title, text and JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "'}";
    }
}
