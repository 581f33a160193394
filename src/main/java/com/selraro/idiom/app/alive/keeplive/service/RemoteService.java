package com.selraro.idiom.app.alive.keeplive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * LocalService's partner in a second process (":remote" in the manifest), started by KeepLive before
 * Lollipop, so that the app keeps one process running. KeepLive's fields are not set in that
 * process, so it shows no notification and runs no task.
 */
public class RemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
