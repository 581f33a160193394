/*
 * Holds the title, text and icon of the keep-alive services' ongoing notification and builds it on
 * demand, creating its channel where the platform needs one.
 */
package com.selraro.idiom.app.alive.keeplive.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification KeepLive's services show while they run in the foreground.
 */
public class ForegroundNotification {

    /**
     * Serves as the channel id only. The channel's visible name is the title passed in.
     */
    public static final String CHANNEL_ID = "keep live";

    public String title;
    public String description;
    public int iconRes;

    public ForegroundNotification(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    /**
     * From Android O a notification needs a channel, which is created here on first use.
     */
    public Notification build(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every build. Android keeps an existing channel with this id, and the
            // importance set here does not change it afterwards. IMPORTANCE_MIN keeps the
            // notification silent and low in the shade.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing stops the user from swiping the notification away while the service is in the
        // foreground.
        return builder.setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(iconRes)
                .setOngoing(true)
                .build();
    }
}
