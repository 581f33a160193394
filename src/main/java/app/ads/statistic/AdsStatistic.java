package app.ads.statistic;

import android.content.Context;

import app.tracking.TrackingHelper;

import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.app.business.statistic.AdsStatisticTypeEnum;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reports each stage of an ad (AdsStatisticTypeEnum) to the server's ad event log, with the code
 * id, the platform, the SDK's request id where it gives one, the advertised app's name, the number
 * of ads and the milliseconds the stage took. The answer is not read.
 */
public class AdsStatistic {

    public static void reportByteDanceAdWithName(Context context, String requestId, String codeId, AdsStatisticTypeEnum type, String appName, int count, long costTime) {
        report(context, AdsStatisticPlat.BYTE_DANCE_CSJ, requestId, codeId, type, appName, count, costTime);
    }

    public static void reportByteDanceAd(Context context, String requestId, String codeId, AdsStatisticTypeEnum type, long costTime) {
        report(context, AdsStatisticPlat.BYTE_DANCE_CSJ, requestId, codeId, type, "", 1, costTime);
    }

    public static void reportTencentAdWithName(Context context, String codeId, AdsStatisticTypeEnum type, String appName, int count, long costTime) {
        report(context, AdsStatisticPlat.TENGXUN_GDT, null, codeId, type, appName, count, costTime);
    }

    public static void reportTencentAd(Context context, String codeId, AdsStatisticTypeEnum type, long costTime) {
        report(context, AdsStatisticPlat.TENGXUN_GDT, null, codeId, type, "", 1, costTime);
    }

    private static void report(Context context, AdsStatisticPlat plat, String requestId, String codeId, AdsStatisticTypeEnum type, String appName, int count, long costTime) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code_id", codeId == null ? "" : codeId);
        params.put("request_id", requestId == null ? "" : requestId);
        params.put("ads_plat", "" + plat.getValue());
        params.put("appName", appName == null ? "" : appName);
        params.put("type", type.name().toLowerCase(Locale.ROOT));
        params.put("count", "" + count);
        params.put("cost", "" + costTime);
        TrackingHelper.sendEvent(context, params);
    }
}
