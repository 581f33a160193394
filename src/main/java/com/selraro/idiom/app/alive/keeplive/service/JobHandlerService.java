package com.selraro.idiom.app.alive.keeplive.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selraro.idiom.app.alive.keeplive.KeepLive;

/**
 * Keep-alive service from Lollipop on. KeepLive starts it (in the foreground from Android O); it
 * shows KeepLive's notification and schedules itself as a periodic job, so the system wakes the app
 * again after it was killed, and each run hands KeepLive's task the work.
 */
public class JobHandlerService extends JobService {

    public static final int JOB_ID = 13692;
    public static final int NOTIFICATION_ID = 13693;
    public static final long PERIOD_MILLIS = 15 * 60 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (KeepLive.foregroundNotification != null) {
            startForeground(NOTIFICATION_ID, KeepLive.foregroundNotification.build(this));
        }
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
                .setPeriodic(PERIOD_MILLIS)
                .build());
        if (KeepLive.listener != null) {
            KeepLive.listener.onWorking();
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (KeepLive.listener != null) {
            KeepLive.listener.onWorking();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (KeepLive.listener != null) {
            KeepLive.listener.onStop();
        }
    }
}
