/*
 * Downloads an update APK on a background thread, shows its progress in an ongoing notification
 * and opens the system installer when the stream ends. onStartCommand reads the UpgradeInfo extra,
 * derives the target file path and starts the worker unless one is still alive. The worker posts
 * messages to the handler, which alone touches the notification: 0 means done, 1 carries a
 * percentage in arg1, 2 removes the notification. Bound clients use DownloadBinder to read
 * progress and the finished and cancelled flags, to request cancellation or to restart; all of
 * these share the service's fields.
 */
package com.selraro.idiom.app.business.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import app.update.UpdateHelper;
import app.util.Logger;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.base.SplashAct;
import com.selraro.idiom.app.business.update.entity.EventHaveNewVersion;
import com.selraro.idiom.app.business.update.entity.UpgradeInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {
    public static final String TAG = "DownloadService";
    /**
     * finished is set only by the handler when a progress message reaches 100; cancelled is both
     * the stop request polled by the worker loop and a flag the worker sets itself at end of
     * stream or on error.
     */
    public boolean finished = false,//是否已下载完成
            cancelled;//是否已取消
    public int downloadProgress;//下载进度
    /**
     * Last percentage sent to the handler; the worker sends a progress message only once the
     * current value exceeds it by at least 1, keeping notification updates to about one per
     * percent.
     */
    public int lastNotifiedProgress = 0;
    public Thread downloadThread;
    public DownloadBinder binder;
    public UpgradeInfo upgradeInfo;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * One fixed id, so every notify replaces the same notification and cancel removes it.
     */
    public static final int NOTIFICATION_ID = 0;
    public String apkFilePath;
    public String apkFileName;

    public Context context = this;
    /**
     * Filled in onCreate; apkFileName begins with a slash, so the two are concatenated directly.
     */
    public String rootPath = "";
    /**
     * Created while the service is constructed on the main thread, so messages sent from the
     * download thread are handled there.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Download done: remove the progress notification, open the installer, then tell
                // EventBus subscribers and UpdateHelper that no new version is pending.
                case 0:
                    notificationManager.cancel(NOTIFICATION_ID);
                    installApk();
                    EventBus.getDefault().post(new EventHaveNewVersion(false));
                    UpdateHelper.hasNewVersion = false;
                    break;

                case 1:
                    int rate = msg.arg1;
                    // Below 100 only the two text views of the custom layout change; at 100 the
                    // service marks itself finished and stops itself. Either way the notification
                    // is re-posted so the change shows.
                    if (rate < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_upgradetitle, getString(R.string.app_name) + " " + getString(R.string.upgrade_downing));
                        contentView.setTextViewText(R.id.tv_upgradeprogress, rate + "%");
                    } else {
                        finished = true;
                        DownloadService.this.stopSelf();
                    }
                    //更新状态栏上的下载进度信息
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;

                case 2:
                    // Sent after a download error and by cancelNotification.
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Created in onCreate, so it is set before any bind.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * Lets a bound client poll and steer the download by reading and writing the outer service's
     * fields directly.
     */
    public class DownloadBinder extends Binder {

        /**
         * 直接获取当前下载进度
         *
         * @return 当前进度值
         */
        public int getDownloadProgress() {
            return downloadProgress;
        }

        /**
         * 判断是否下载完成
         *
         * @return true:完成；false:未完成
         */
        public boolean isFinished() {
            return finished;
        }

        /**
         * 是否取消下载
         *
         * @return true:取消；false:未取消
         */
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * 取消下载
         */
        public void cancelDownload() {
            // Only raises the flag; the worker sees it after its current read-and-write pass and
            // leaves the loop without sending the done message, so the notification stays until
            // cancelNotification is called.
            DownloadService.this.cancelled = true;
        }

        /**
         * 取消系统提示
         */
        public void cancelNotification() {
            // Routed through the handler so the notification is removed on the main thread, after
            // any progress messages already queued.
            handler.sendEmptyMessage(2);
        }

        /**
         * 重新下载
         */
        public void restartDownload() {
            // Does nothing while a worker thread is alive, so a running download is not started
            // twice; otherwise resets the counters, re-posts the notification and starts a new
            // thread using the UpgradeInfo from the last start command.
            if (downloadThread == null || !downloadThread.isAlive()) {
                //初始化
                downloadProgress = 0;
                lastNotifiedProgress = 0;
                buildAndShowNotification();
                startDownload();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        StringBuilder sb = new StringBuilder();
        // Prefers the app's external cache directory; when that returns null, the path under
        // external storage is built by hand.
        File file = getExternalCacheDir();
        if (file != null) {
            this.rootPath = file.getAbsolutePath();
        } else {
            this.rootPath = sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(this.getPackageName()).append("/cache/").toString();
        }
        Logger.warn(TAG, "rootPath==" + this.rootPath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    //Service被启动时，获取下载URL
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; with no UpgradeInfo to work from, the service
        // stops that start and asks not to be recreated.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        upgradeInfo = (UpgradeInfo) intent.getSerializableExtra("upgradeInfo");
        // lastIndexOf keeps the slash, e.g. a URL ending in /files/game gives /game, which becomes
        // /game.apk and then rootPath + /game.apk.
        apkFileName = upgradeInfo.getUrl().substring(upgradeInfo.getUrl().lastIndexOf("/"));//获取文件名
        if (!apkFileName.endsWith(".apk")) {
            apkFileName += ".apk";
        }
        apkFilePath = rootPath + apkFileName;

        // Later start commands while a download runs only refresh upgradeInfo and the path fields;
        // no second thread is started.
        if (downloadThread == null || !downloadThread.isAlive()) {
            //初始化
            downloadProgress = 0;
            lastNotifiedProgress = 0;
            buildAndShowNotification();
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建和显示系统提示
     */
    private void buildAndShowNotification() {
        String tickerText = "start download";
        long when = System.currentTimeMillis();

        Intent packageIntent = new Intent(this, SplashAct.class);
        // Tapping the notification opens SplashAct; FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, packageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_upgradenotifaction);

        // Android O and later need a channel before posting; creating it again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelId = "download service";
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "软件更新", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(this, notificationChannelId)
                    .setSmallIcon(R.drawable.ic_launcher)//应用的图标
                    .setWhen(when)//通知产生的时间，会在通知信息里显示
                    .setTicker(tickerText)//提示显示的文字
                    .setDefaults(Notification.DEFAULT_LIGHTS)//三色灯提醒
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)//应用的图标
                    .setWhen(when)//通知产生的时间，会在通知信息里显示
                    .setTicker(tickerText)//提示显示的文字
                    .setDefaults(Notification.DEFAULT_LIGHTS)//三色灯提醒
                    .setContentIntent(pendingIntent)
                    .build();
        }

        // Assignment replaces every flag the builder set with ongoing only, so the user cannot
        // swipe it away; the RemoteViews attached next is the one the handler's progress case
        // edits.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentView = contentView;
        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Clears a cancel left by a previous run or finish; otherwise the do-while loop would stop
        // after its first chunk.
        cancelled = false;
        startDownloadThread();
    }

    /**
     * 启动线程下载
     */
    private void startDownloadThread() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * 下载线程
     */
    public Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            // Declared outside try so finally can close whatever was opened before a failure.
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(upgradeInfo.getUrl());
                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();

                File apkFile = new File(apkFilePath);
                fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    // Each pass reads up to 1024 bytes; progress is count/length*100 truncated,
                    // e.g. 51200 of 102400 bytes gives 50. A read of 0 or -1 sends the done
                    // message and ends the loop.
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度
                    downloadProgress = (int) (((float) count / length) * 100);
                    // 更新进度
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = downloadProgress;

                    // 进度每增长1就刷新
                    if (downloadProgress >= lastNotifiedProgress + 1) {
                        // A message is obtained every pass but sent only when the percentage has
                        // grown by 1 or more, e.g. mark 37: a current value of 37 sends nothing,
                        // 38 sends and becomes the new mark.
                        handler.sendMessage(msg);
                        lastNotifiedProgress = downloadProgress;
                    }
                    if (numread <= 0) {
                        // 下载完成
                        handler.sendEmptyMessage(0);
                        // Setting cancelled here means clients see it as true after a normal
                        // finish too.
                        cancelled = true;
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelled);// 点击取消就停止下载.

                // Closed explicitly on success; finally closes them again through closeQuietly.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                // A bad URL or any I/O failure removes the notification and marks the run
                // cancelled while finished stays false, so a client can call restartDownload.
                e.printStackTrace();
                cancelled = true;
                handler.sendEmptyMessage(2);
            } catch (IOException e) {
                e.printStackTrace();
                cancelled = true;
                handler.sendEmptyMessage(2);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Skips streams never opened and prints rather than rethrows a close failure, so one failing
     * close in finally does not prevent the others.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the downloaded file is missing nothing happens; otherwise it defers to the static version
     * with the service as context.
     */
    private void installApk() {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        installApk(context, apkfile.toString());
    }

    /**
     * NEW_TASK is needed because the context may be a service. Any exception, such as one from
     * FileProvider, is printed and swallowed, so callers get no failure signal.
     */
    public static void installApk(Context context, String apkFilePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkFilePath));
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkFilePath)),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
