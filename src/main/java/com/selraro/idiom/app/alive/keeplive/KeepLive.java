/*
 * Starts background services from the main process only, and stores the notification, listener and
 * run mode given to init in static fields for other code to read. Which services start depends on
 * the platform level.
 */
package com.selraro.idiom.app.alive.keeplive;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import notification.StoppableTask;

import com.selraro.idiom.app.alive.keeplive.config.ForegroundNotification;
import com.selraro.idiom.app.alive.keeplive.service.JobHandlerService;
import com.selraro.idiom.app.alive.keeplive.service.LocalService;
import com.selraro.idiom.app.alive.keeplive.service.RemoteService;

public final class KeepLive {

  public enum RunMode {
    ENERGY,
    ROGUE
  }

  /**
   * Defaults to true; within this class only setEnabled changes it.
   */
  public static boolean enabled = true;

  public static ForegroundNotification foregroundNotification;

  public static StoppableTask listener;

  public static RunMode runMode;

  public static void init(@NonNull Application application,
      @NonNull RunMode runMode,
      @NonNull ForegroundNotification foregroundNotification,
      @NonNull StoppableTask listener) {

    // Any other process returns here without storing anything or starting a service.
    if (!isMainProcess(application)) {
      return;
    }
    KeepLive.foregroundNotification = foregroundNotification;
    KeepLive.listener = listener;
    KeepLive.runMode = runMode;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Intent intent = new Intent(application, JobHandlerService.class);
      // From API 26 a background start must use startForegroundService, and the started service
      // must then call startForeground soon after.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        application.startForegroundService(intent);
      } else {
        application.startService(intent);
      }
    } else {
      // Below API 21, two services, one local and one remote, are started instead of
      // JobHandlerService.
      Intent localIntent = new Intent(application, LocalService.class);
      Intent remoteIntent = new Intent(application, RemoteService.class);
      application.startService(localIntent);
      application.startService(remoteIntent);
    }
  }

  public static void setEnabled(boolean enabled) {
    KeepLive.enabled = enabled;
  }

  /**
   * Finds this pid among the running processes and compares its name to the package name. A null
   * list gives false, and no match leaves the name empty, so the comparison also gives false.
   */
  public static boolean isMainProcess(Application application) {
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

    String processName = "";
    if (manager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
        if (process.pid == pid) {
          processName = process.processName;
          break;
        }
      }
      return processName.equals(application.getPackageName());
    }
    return false;
  }
}
