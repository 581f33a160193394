/*
 * Static entry points that forward to OkHttpHelper, choosing between queued and blocking calls and
 * between query-string GETs, URL-encoded forms and encrypted JSON bodies. The HTTP verb follows
 * the code, not the method name: postListNoFlag, postCallbackNoFlag and postRaw send GETs, while
 * getAsync sends a POST. Only postAsync, and getAsync and postQuiet through it, pass the map
 * through CommonParams.buildParams first.
 */
package app.net.http;

import android.content.Context;

import app.config.CommonParams;

import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.http.OKCallBack4List;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;

/**
 * @describe：常用网络接口
 */

public class HttpClient extends ParamsHelper{

    public static final String TAG2 = "HttpClientHelper";

    public static <T> void postAsync(final Context context, String url, Map<String, String> params, final HttpCallback<T> cb) {
        // This always sends the encrypted JSON envelope, since the flag is fixed to true and no
        // extra headers are given.
        OkHttpHelper.postAsync(context, url, CommonParams.buildParams(context, params), null, true, cb);
    }

    /**
     * 当前接口是返回list类型
     * @param context
     * @param url
     * @param params
     * @param cb
     */
    public static void postListNoFlag(final Context context, String url, LinkedHashMap<String, String> params, final OKCallBack4List cb) {
        // The params go into the query string via ParamsHelper.buildGetUrl.
        OkHttpHelper.getAsync(context, url, params, cb );
    }

    /**
     * useParamForm is forwarded as the encryption flag: true sends the encrypted JSON envelope and
     * false sends a URL-encoded form.
     */
    public static void postListCallback(final Context context, String url, LinkedHashMap<String, String> params, boolean useParamForm, final OKCallBack4List cb) {
        OkHttpHelper.postAsyncWithFlag(context, url, params, useParamForm, cb );
    }

    public static void postCallbackNoFlag(final Context context, String url, LinkedHashMap<String, String> params, final Callback cb){
        OkHttpHelper.getAsync(context, url, params, cb);
    }

    public static void postRaw(Context context, String url, LinkedHashMap<String, String> params, Callback cb, boolean nullParam){
        OkHttpHelper.getAsync(context, url, params , cb);
    }

    public static void postCallback(Context context, String encodedUrl, LinkedHashMap<String, String> params, boolean useParamForm, OKCallBack cb) {
        OkHttpHelper.postAsyncWithFlag(context, encodedUrl, params, useParamForm, cb );
    }

    public static <T> void getAsync(Context context, String encodedUrl, final HttpCallback<T> callback) {
        // This sends an encrypted POST whose body holds only what CommonParams.buildParams returns
        // for null params.
        postAsync(context, encodedUrl, null, callback);
    }

    /**
     * synchronize get
     *
     * @param context
     * @param encodedUrl
     * @return
     */
    public static String getSync(Context context, String encodedUrl) {
        return OkHttpHelper.getSync(context, encodedUrl);
    }

    /**
     * synchronize get
     *
     * @param context
     * @param encodedUrl
     * @return
     */
    public static String getUrlSync(Context context, String encodedUrl, LinkedHashMap<String, String> params) {
        String realUrl = ParamsHelper.buildGetUrl(encodedUrl, params);
        return OkHttpHelper.getSync(context, realUrl);
    }

    /**
     * synchronize post, encrypted json body
     *
     * @param context
     * @return
     */
    public static String postEncryptedSync(final Context context, String url, LinkedHashMap<String, String> params) {
        // This blocks the calling thread and returns the response text, or null when the call
        // throws.
        return OkHttpHelper.postSync(context, url, params, null, true);
    }

    /**
     * synchronize post, form body
     *
     * @param context
     * @param url
     * @return
     */
    public static String postFormSync(final Context context, String url, LinkedHashMap<String, String> params) {
        return OkHttpHelper.postSync(context, url, params, null, false);
    }


    public static void postQuiet(final Context context, String url, Map<String, String> params) {
        // Fire and forget: the response goes to a callback whose onResponse does nothing.
        postAsync(context, url, params, new HttpCallback<Object>() {
            @Override
            public void onResponse(CommonResponse<Object> res) {
            }
        });
    }

    public static InputStream openStream(Context context, String path) {
        InputStream in = null;
        try {
            // A null or blank path, or a malformed URL caught as IOException, yields null; the
            // caller owns a returned stream and must close it.
            if (path == null || path.trim().length() == 0) {
                return null;
            }
            URL url = new URL(path);
            in = (InputStream) url.getContent();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return in;
    }

}
