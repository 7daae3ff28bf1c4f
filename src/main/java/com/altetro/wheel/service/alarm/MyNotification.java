package com.altetro.wheel.service.alarm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.altetro.wheel.fragmentactivity.R;

/**
 * Posts notifications that open a given activity class when tapped. show builds a classic
 * notification with title, text, auto-cancel and vibration under id 22. showBig uses a custom
 * RemoteViews layout for both the normal and the expanded view under id 0, and posts only on Jelly
 * Bean and later. The instance method cancel removes every notification this app has posted.
 */
public class MyNotification {
    @SuppressWarnings("deprecation")
    public static void show(Context mContext, String title, String text, Class<?> cls) {
        @SuppressWarnings("deprecation")
        Notification notification = new Notification(R.drawable.app_icon_shortcut, title, System.currentTimeMillis());
        Intent notificationIntent = new Intent(mContext, cls);
        // Request code 0 and flags 0 mean repeated calls for the same class reuse a single
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
        notification.setLatestEventInfo(mContext, title, text,
                pendingIntent);
        // Plain assignment replaces any other flags; the notification is dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Pattern read as wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
        notification.vibrate = new long[]{0, 100, 200, 300};
        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id 22 is fixed, a later call replaces the previous notification instead of
        // adding another.
        mManager.notify(22, notification);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void showBig(Context mContext, String title, String text, Class<?> cls) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_custom_dialog);
        NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent actionIntent = new Intent(mContext, cls);
        PendingIntent actionPendingIntent = PendingIntent.getActivity(mContext, 0, actionIntent, 0);

        Notification mNotification = new Notification(R.drawable.app_icon_shortcut, title, System.currentTimeMillis());
        mNotification.contentView = remoteViews;
        // Below Jelly Bean nothing is posted at all, because the contentIntent assignment and
        // notify both sit inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification.bigContentView = remoteViews;
            mNotification.contentIntent = actionPendingIntent;
            // 0000 is the int 0, so a new big notification replaces the earlier one with the same
            // id.
            mManager.notify(0000, mNotification);
        }
    }
    public void cancel(Context mContext){
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any exception thrown by cancelAll is caught and ignored.
        try {
            mNotificationManager.cancelAll();
        } catch (Exception e) {

        }
    }
}
