package com.selraro.idiom.app.alive.keeplive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selraro.idiom.app.alive.keeplive.KeepLive;

/**
 * Keep-alive service of the app's own process, started by KeepLive before Lollipop. It runs in the
 * foreground with KeepLive's notification and asks the system to restart it when killed.
 */
public class LocalService extends Service {

    public static final int NOTIFICATION_ID = 13691;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (KeepLive.foregroundNotification != null) {
            startForeground(NOTIFICATION_ID, KeepLive.foregroundNotification.build(this));
        }
        if (KeepLive.listener != null) {
            KeepLive.listener.onWorking();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (KeepLive.listener != null) {
            KeepLive.listener.onStop();
        }
    }
}
