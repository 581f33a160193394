package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.update.DownloadService;
import com.selraro.idiom.app.business.update.entity.EventHaveNewVersion;
import com.selraro.idiom.app.business.update.entity.UpgradeInfo;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

/**
 * Asks the server for the newest release. One newer than this build sets hasNewVersion and posts
 * EventHaveNewVersion, which the user center and settings show as a dot. A check the user starts
 * then downloads it through DownloadService, or says the app is up to date.
 */
public class UpdateHelper {
    /**
     * Stays false until a check succeeds; a failed check leaves the last value in place.
     */
    public static boolean hasNewVersion = false;

    public static void checkUpdateWithToast(Activity activity) {
        checkUpdate(activity, true);
    }

    public static void checkUpdateSilently(Context context) {
        checkUpdate(context, false);
    }

    private static void checkUpdate(final Context context, final boolean byUser) {
        // An anonymous HttpCallback subclass keeps UpgradeInfo readable from its generic
        // superclass, which is how the response data gets its type; the request sends no
        // parameters.
        HttpClient.postAsync(context, ApiUrls.URL_APP_UPGRADE, new LinkedHashMap<>(), new HttpCallback<UpgradeInfo>() {
            @Override
            public void onResponse(CommonResponse<UpgradeInfo> response) {
                UpgradeInfo info = response.getData();
                // On failure nothing changes and no event is posted; only a check the user started
                // shows the network error toast.
                if (!response.isSuccess()) {
                    if (byUser) {
                        Toast.makeText(context, R.string.net_work_2, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // A release is new only with a non-empty download URL and a strictly higher
                // version code: server 12 against installed 11 is new, 12 against 12 is not.
                hasNewVersion = info != null && !TextUtils.isEmpty(info.getUrl())
                        && info.getVersionCode() > CommonParams.getVersionCode(context);
                // Posted on every successful answer, so a dot turns off again once the server
                // reports nothing newer.
                EventBus.getDefault().post(new EventHaveNewVersion(hasNewVersion));
                // A silent check never downloads or shows a toast.
                if (!byUser) {
                    return;
                }
                if (hasNewVersion) {
                    Intent intent = new Intent(context, DownloadService.class);
                    // The download service receives the whole UpgradeInfo, including its URL, as
                    // the "upgradeInfo" extra.
                    intent.putExtra("upgradeInfo", info);
                    context.startService(intent);
                    Toast.makeText(context, R.string.upgrade_start, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.upgrade_latest, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
