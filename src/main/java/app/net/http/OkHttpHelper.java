/*
 * Lazily built singleton OkHttpClient plus static helpers that assemble requests and either
 * enqueue them or run them on the calling thread. All but the two multipart helpers pass through
 * addHeaders, which adds the shared static cookie, a fixed User-Agent and ParamsHelper's common
 * header map. Bodies come from ParamsHelper as an encrypted JSON envelope, a URL-encoded form or a
 * multipart form. Queued calls without a callback use EMPTY_CALLBACK, and blocking calls return
 * the body text, or null on any exception.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @describe：http
 */

public class OkHttpHelper {
    public static final boolean DEBUG = true;
    public static String TAG = "f";

    /**
     * volatile, so the double-checked lock in getInstance never exposes a half-built helper.
     */
    public static volatile OkHttpHelper instance = null;
    /**
     * Static and shared by every request; setCookie writes this field even though it is reached
     * through an instance.
     */
    public static String cookie = null;

    /**
     * Built once in the constructor; every static helper reaches it through getInstance(), so all
     * requests share one connection pool and the same timeouts.
     */
    public OkHttpClient client;
    // 请求体类型 application/json
    public static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    // 请求体类型 application/x-www-form-urlencoded
    public static final MediaType FORM_TYPE = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");
    // 请求体类型是PNG
    public static final MediaType PNG_TYPE = MediaType.parse("image/png");

    /**
     * Used when a caller passes no callback: failures are dropped, and responses are closed so
     * their connections are released.
     */
    public static Callback EMPTY_CALLBACK = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.close();
        }
    };

    public OkHttpHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // NO_PROXY ignores any system proxy setting; timeouts are 20 s to connect and 30 s each
        // for writes and reads.
        builder.proxy(Proxy.NO_PROXY);
        long connectTimeout = 20;
        long writeTimeout = 30;
        long readTimeout = 30;
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        // This must run before build(), since the built client keeps only the settings present on
        // the builder at that point.
        SslHelper.configureSsl(builder);
        client = builder.build();
    }

    /**
     * The synchronized block runs only while no instance exists; the second null check stops two
     * racing threads from both building one.
     */
    public static OkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }

        return instance;

    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * A convenience form of postJsonHeaders without caller headers.
     */
    public static void postJsonAsync(Context context, String url, Map<String, String> params,
                                     Callback callback) {
        postJsonHeaders(context, url, params, null, callback);
    }

    /**
     * This always sends the encrypted JSON envelope, whatever the params hold; headers may be
     * null.
     */
    public static void postJsonHeaders(Context context, String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        OkHttpClient client = getInstance().client;

        Request.Builder reqBuilder = new Request.Builder().url(url);
        addHeaders(context, reqBuilder, headers);

        String postStr = "";

        String param = "";
        // This form string only feeds the debug log, since the request ends up carrying the
        // encrypted JSON.
        postStr = ParamsHelper.buildEncodedForm(params);
        Logger.debug(TAG, "postStr=" + url + "?" + postStr);

        reqBuilder.post(RequestBody.create(FORM_TYPE, postStr));

        // 后设置的 JSON 请求体会覆盖上面的表单请求体
        param = ParamsHelper.encryptParams(params);
        reqBuilder.post(RequestBody.create(JSON_TYPE, param));

        Call call = client.newCall(reqBuilder.build());
        // Without a callback the call still runs, and EMPTY_CALLBACK discards its result.
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(EMPTY_CALLBACK);
        }
    }


    /**
     * useEncrypted picks the body encoding, and no caller headers are added.
     */
    public static void postAsyncWithFlag(Context context, String url, Map<String, String> params, boolean useEncrypted, Callback callback) {
        postAsync(context, url, params, null, useEncrypted, callback);
    }

    public static void postAsync(Context context, String url, Map<String, String> params, Map<String, String> headers, boolean useEncrypted,
                                 Callback callback) {
        OkHttpClient client = getInstance().client;

        Request.Builder reqBuilder = new Request.Builder().url(url);
        addHeaders(context, reqBuilder, headers);
        String postStr = "";
        // true builds the {t, data, sign} JSON envelope and false builds a URL-encoded form; for
        // example, {a: "x y"} gives a=x+y.
        if (useEncrypted) {
            String param = "";
            param = ParamsHelper.encryptParams(params);
            reqBuilder.post(RequestBody.create(JSON_TYPE, param));
            postStr = param;
        } else {
            postStr = ParamsHelper.buildEncodedForm(params);
            reqBuilder.post(RequestBody.create(FORM_TYPE, postStr));
        }

        // Logs the exact body text sent, whether envelope or form.
        Logger.debug(TAG, "postStr=" + url + "?" + postStr);

        Call call = client.newCall(reqBuilder.build());
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(EMPTY_CALLBACK);
        }

    }

    /**
     * This blocks the calling thread and does not examine the status code, so the body text is
     * returned for any status; any exception yields null.
     */
    public static String postSync(Context context, String url, Map<String, String> params, Map<String, String> headers, boolean useEncrypted) {
        OkHttpClient client = getInstance().client;
        String rsp = null;
        Response response = null;
        Request.Builder reqBuilder = new Request.Builder().url(url);
        addHeaders(context, reqBuilder, headers);
        String postStr = "";
        if (useEncrypted) {
            String param = "";
            param = ParamsHelper.encryptParams(params);
            reqBuilder.post(RequestBody.create(JSON_TYPE, param));
            postStr = param;
        } else {
            postStr = ParamsHelper.buildEncodedForm(params);
            reqBuilder.post(RequestBody.create(FORM_TYPE, postStr));
        }
        try {
            response = client.newCall(reqBuilder.build()).execute();
            // string() reads the whole body and closes it, which releases the connection.
            rsp = response.body().string();
            Logger.warn(TAG, "postStr=" + url + "\nparam=" + postStr + "\nresponse=" + rsp);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose(TAG, "okhttp postSync error:" + e.getMessage());
        }
        return rsp;
    }

    /* get asynchronous with query params and extra headers */
    public static void getAsyncHeaders(Context context, String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        OkHttpClient client = getInstance().client;
        String param = "";
        // The params are appended as an encoded query string, and the request has no body.
        param = ParamsHelper.buildGetUrl(url, params);
        Request.Builder reqBuilder = new Request.Builder().url(param).get();
        addHeaders(context, reqBuilder, headers);
        Logger.debug(TAG, param);
        Call call = client.newCall(reqBuilder.build());
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(EMPTY_CALLBACK);
        }

    }

    /* get asynchronous with query params */
    public static void getAsync(Context context, String url, Map<String, String> params, Callback callback) {
        OkHttpClient client = getInstance().client;
        String param = "";
        // Same as getAsyncHeaders, but with no caller headers.
        param = ParamsHelper.buildGetUrl(url, params);
        Request.Builder reqBuilder = new Request.Builder().url(param).get();
        addHeaders(context, reqBuilder, null);
        Logger.debug(TAG, param);
        Call call = client.newCall(reqBuilder.build());
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(EMPTY_CALLBACK);
        }

    }

    /* get synchronous */
    public static String getSync(Context context, String url) {
        OkHttpClient client = getInstance().client;
        String res = null;
        Response response = null;
        // The URL is used as given, so callers such as getUrlSync must build any query beforehand.
        Request.Builder reqBuilder = new Request.Builder().url(url).get();
        addHeaders(context, reqBuilder, null);
        Logger.debug(TAG, url);
        try {
            response = client.newCall(reqBuilder.build()).execute();
            ResponseBody responseBody = response.body();
            res = responseBody.string();
            Logger.warn(TAG, res);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose(TAG, "okhttp getSync error:" + e.getMessage());
        }
        return res;
    }

    /**
     * Each File value becomes a file part named fileName with the given media type, so several
     * files all share that name; other values are sent as text via toString.
     */
    public static String postMultipartSync(String url, Map<String, Object> params, MediaType type, String fileName) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Set<String> keys = params.keySet();
        // This loop runs outside the try, so a null value throws NullPointerException to the
        // caller.
        for (String key : keys) {
            Object object = params.get(key);
            if (!(object instanceof File)) {
                builder.addFormDataPart(key, object.toString());
            } else {
                File file = (File) object;
                builder.addFormDataPart(key, fileName, RequestBody.create(type, file));
            }
        }
        MultipartBody multipartBody = builder.build();

        OkHttpClient client = getInstance().client;
        String rsp = null;
        Response response = null;
        // There is no addHeaders call here, so the cookie, User-Agent and common headers are not
        // sent.
        Request.Builder reqBuilder = new Request.Builder().url(url);
        Logger.warn(TAG, "url=" + url);
        reqBuilder.post(multipartBody);
        try {
            response = client.newCall(reqBuilder.build()).execute();
            ResponseBody responseBody = response.body();
            rsp = responseBody.string();
            Logger.warn(TAG, "res=" + rsp);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose(TAG, "okhttp postSync error:" + e.getMessage());
        }
        return rsp;
    }

    public static void postMultipartAsync(String url, Map<String, Object> params, MediaType type, String fileName, Callback callback) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String postStr = "";
        // Built only for the debug log; it holds just the String-valued fields, unencoded.
        postStr = ParamsHelper.buildFormString(params);
        Logger.debug(TAG, "postStr=" + url + "?" + postStr);

        Set<String> keys = params.keySet();
        for (String key : keys) {
            Object object = params.get(key);
            if (!(object instanceof File)) {
                builder.addFormDataPart(key, object.toString());
            } else {
                File file = (File) object;
                builder.addFormDataPart(key, fileName, RequestBody.create(type, file));
            }
        }
        MultipartBody multipartBody = builder.build();

        OkHttpClient client = getInstance().client;
        Request.Builder reqBuilder = new Request.Builder().url(url);
        reqBuilder.post(multipartBody);
        // enqueue returns at once, and the callback runs later on a background thread.
        try {
            Call call = client.newCall(reqBuilder.build());
            if (callback != null) {
                call.enqueue(callback);
            } else {
                call.enqueue(EMPTY_CALLBACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHeaders(Context context, Request.Builder reqBuilder, Map<String, String> headers) {
        // An empty or null cookie adds no Cookie header.
        if (!TextUtils.isEmpty(cookie)) {
            reqBuilder.addHeader("Cookie", cookie);
        }
        reqBuilder.addHeader("User-Agent", "Android");

        // The merge uses putAll after any caller headers, so a common entry replaces a caller
        // entry with the same key; a non-null caller map is changed in place.
        Map<String, String> commonHeaders = ParamsHelper.getCommonParams(context);
        if (headers == null) {
            headers = new LinkedHashMap<String, String>();
        }
        headers.putAll(commonHeaders);

        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // OkHttp rejects null header values, so nulls are sent as empty strings.
                if (value == null) {
                    value = "";
                }
                // addHeader appends rather than replaces, so a key already set above, such as
                // User-Agent, can appear twice.
                reqBuilder.addHeader(key, value);
            }
        }

    }

}
