package cn.jpush.android.api;

/** Stand-in for JPush's NotificationMessage (not served): a notification's extras as JSON text. */
public class NotificationMessage {
    public String notificationExtras;
}
