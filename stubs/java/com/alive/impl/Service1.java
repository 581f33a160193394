package com.alive.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the outside keep-alive library's Service1, which no registry serves and which
 * SplashAct starts: a plain service that binds to nothing.
 */
public class Service1 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
