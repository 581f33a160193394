/*
 * Tells a fresh process start apart from a return from the background, and stores a new launch id
 * in the second case. init must run before any activity resumes. In the app process it stores a
 * launch id, sets the process_start flag to true and sets the flag keyed launch_id to false, and
 * in every process it then registers lifecycle callbacks. The first resume after init, or after
 * the app has left the foreground, reads process_start to pick the branch. Every resume then
 * clears process_start, and a stop that leaves the app in the background resets isLive.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.AppInfoParser;
import app.util.Logger;
import app.util.SharedPrefs;

import com.selraro.idiom.app.thirdsdk.moblog.MoblodDataUtil;

/**
 * 通过Activity生命周期回调区分冷启动与从后台唤醒（热启动）
 */

public class ProcessStartTracker {
    public final static String TAG = "a";

    public static String getTag() {
        return TAG;
    }

    public static void init(Application app) {

        final String launch_id = "app_lacunh_process_hot";
        final String process_key = "process_start";


        String processName = AppInfoParser.getProcessName(app);
        // Only a process whose name equals the package name runs the cold-start setup; a null or
        // different name just logs, and the callbacks below are still registered.
        boolean isAppProcess = (processName != null && processName.equals(app.getPackageName()));
        if (isAppProcess) {//只有启动的app在做这个操作s
            Logger.warn(TAG, "init  冷启动");
            String lanuch_id = AppInfoParser.generateLaunchId(app);
            MoblodDataUtil.LaunchIdStore.setLaunchId(app, lanuch_id);

            // Sets the flag that lets the first onActivityResumed see a cold start, and resets the
            // launch_id flag that the wake-up branch sets to true.
            SharedPrefs.putValue(app, process_key, true);
            SharedPrefs.putValue(app, launch_id, false);

        } else {
            Logger.warn(TAG, "init  other process");
        }


        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // isLive lives only in this callback object, so it is false in every new process until
            // the first resume.
            private boolean isLive = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.warn(getTag(), "onActivityCreated");
                String launchActivityName = AppInfoParser.getLaunchActivityName(app);
                boolean isStartPage = false;
                String className = activity.getComponentName().getClassName();
                if (launchActivityName != null && launchActivityName.equals(className)) {
                    isStartPage = true;
                }


                if (isStartPage) {

                    Logger.warn(getTag(), "onActivityCreated 启动页面");
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.warn(getTag(), "onActivityStarted");
            }


            @Override
            public void onActivityResumed(Activity activity) {
                Logger.warn(getTag(), "onActivityResumed");
                Logger.warn(getTag(), "onActivityResumed isLive=" + isLive);

                // Reads the flag written by init; when the key is absent the default false
                // applies, which takes the wake-up branch.
                boolean processCreate = (boolean) SharedPrefs.getValue(app, process_key, false);

                // Only the first resume after isLive was reset acts, so moving between activities
                // while the app stays in front skips this block.
                if (!isLive) {
                    isLive = true;
                    // Example: on a cold start init sets process_start to true, so the first
                    // resume calls checkOpen(activity, false) and then clears the flag; after a
                    // trip to the background and back the flag is false, so a new launch id is
                    // stored and checkOpen gets true.
                    if (!processCreate) {
                        Logger.warn(getTag(), "onActivityResumed 从后台唤醒，进入前台");

                        MoblodDataUtil.LaunchIdStore.setLaunchId(app, AppInfoParser.generateLaunchId(app));

                        SharedPrefs.putValue(app, launch_id, true);

                        MoblodDataUtil moblodDataUtil = new MoblodDataUtil();
                        moblodDataUtil.checkOpen(activity, true);
                    } else {
                        MoblodDataUtil moblodDataUtil = new MoblodDataUtil();
                        moblodDataUtil.checkOpen(activity, false);
                        Logger.warn(getTag(), "onActivityResumed processCreate 冷启动 =====");
                    }
                }
                // The flag is cleared on every resume, so only the first resume in a process can
                // see the cold-start value.
                SharedPrefs.putValue(app, process_key, false);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.warn(getTag(), "onActivityPaused");

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.warn(getTag(), "onActivityStopped");
                // isLive is reset only when the whole app has left the foreground, not when a
                // single activity stops.
                boolean isForeground = AppInfoParser.isAppInForeground(app);
                if (!isForeground) {
                    isLive = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.warn(getTag(), "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.warn(getTag(), "onActivityDestroyed");

            }

        });

    }
}
