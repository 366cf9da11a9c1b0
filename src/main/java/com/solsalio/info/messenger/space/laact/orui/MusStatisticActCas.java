/*
 * Posts and removes a single status notification whose title is the app name. On Android O and
 * later, a notification has to belong to a channel, so showNotification first creates a
 * low-importance channel. Creating a channel that already exists does not make a second one. Both
 * methods use the same notification id, so hideNotification cancels what showNotification posted,
 * and a second showNotification replaces the first one instead of adding another.
 */
package com.solsalio.info.messenger.space.laact.orui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.solsalio.info.messenger.space.R;

/**
 * Shows and hides the app's status notification.
 */
public class MusStatisticActCas {
    /**
     * The one id shared by show and hide; a different id in either method would leave a
     * notification that can no longer be cancelled.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "status";

    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before O there are no channels, so the builder takes only the context.
            builder = new Notification.Builder(context);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.icon).setContentTitle(name).build());
    }

    public static void hideNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
