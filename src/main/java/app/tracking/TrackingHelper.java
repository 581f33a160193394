/*
 * Turns tracking rows and ad results into string maps and posts them with HttpClient.postAsync,
 * ignoring every reply. trackWithKeys, trackWithExtras and trackWithChapter all go through
 * toParamMap, which pairs row slots with the inherited keys. sendEventMap then posts those maps to
 * ApiUrls.URL_LOG_EVENT. trackResult instead builds its map directly around the fixed actEntryId
 * and posts it to ApiUrls.URL_LOG_ADS_EVENT through sendEvent.
 */
package app.tracking;

import android.content.Context;

import app.config.ApiUrls;
import app.net.http.HttpClient;
import app.util.Logger;
import app.util.StringUtils;

import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingHelper extends ClickTagTable {

    public static String logTag = "d";
    public static final boolean trackingEnabled = true;

    public static void sendEvent(Context context, Map<String, String> paramsMapNew) {
        HttpClient.postAsync(context, ApiUrls.URL_LOG_ADS_EVENT, paramsMapNew, new HttpCallback<String>() {

            // The reply is ignored, so a failed post is neither retried nor reported to the
            // caller.
            @Override
            public void onResponse(CommonResponse<String> response) {

            }
        });
    }

    /**
     * 上报曝光或请求结果
     *
     * @param isExposure 是否为曝光信息
     */
    public static void trackResult(Context context, String codeId, String errorCode, String msg, boolean isExposure) {
        // LinkedHashMap keeps these keys in insertion order, unlike the HashMap that toParamMap
        // returns.
        Map<String, String> paramsMapNew = new LinkedHashMap<>();
        paramsMapNew.put("actentryid", actEntryId);
        paramsMapNew.put("entrytype", TargetType.page);
        paramsMapNew.put("eventtype", ActionType.show);
        if (isExposure) {
            paramsMapNew.put("type", "exposure");
        } else {
            paramsMapNew.put("type", "request");
        }
        paramsMapNew.put("codeId", codeId);
        paramsMapNew.put("errorCode", errorCode);
        paramsMapNew.put("msg", msg);

        sendEvent(context, paramsMapNew);
    }


    /**
     * 发送
     */
    public static void sendEventMap(Context context, Map<String, String> paramsMapNew) {
        HttpClient.postAsync(context, ApiUrls.URL_LOG_EVENT, paramsMapNew, new HttpCallback<String>() {

            @Override
            public void onResponse(CommonResponse<String> response) {

            }
        });
    }


    public static void trackWithKeys(Context context, String[] array) {
        Map<String, String> paramsMap = toParamMap(array);
        sendEventMap(context, paramsMap);
    }


    public static void trackWithExtras(Context context, String[] array, Map<String, String> extras) {
        Map<String, String> paramsMap = toParamMap(array);
        if (extras != null) {
            // Extras are added after the row, so an extra that reuses a row key such as eventtype
            // replaces the row's value. If the row had the wrong length, only the extras are sent.
            paramsMap.putAll(extras);
        }
        sendEventMap(context, paramsMap);
    }

    public static void trackWithChapter(Context context, String[] array, int chapter) {
        Map<String, String> paramsMap = toParamMap(array);
        // The chapter number is stored as its decimal text, so 3 becomes "3".
        paramsMap.put("chapter", chapter + "");
        sendEventMap(context, paramsMap);
    }

    public static Map<String, String> toParamMap(String[] array) {
        //如果传入的数组标签个数和映射关系KEYS中的个数不一致，打印提示信息
        Map<String, String> paramsMap = new HashMap<>();
        try {
            // A null array throws here and is caught below, so that case also returns an empty
            // map.
            if (array.length != keys.length) {
                Logger.debug(logTag, "array.length != MyClickTAG.KEYS.length");
                return paramsMap;
            }
            //将数组中的标签位置与key一一对应
            for (int i = 0; i < keys.length; i++) {
                // Empty slots are left out rather than sent blank, so a standard row yields four
                // entries, or three when materialid is empty.
                if (!StringUtils.isEmpty(array[i])) {
                    paramsMap.put(keys[i], array[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }
}
