/*
 * OkHttp callback that decrypts the "data" field of a JSON body and parses the result into a
 * CommonResponse<T>, with T taken from the subclass's generic superclass. Every outcome reaches
 * the single abstract onResponse. A network error, a non-200 status, an exception or a null parse
 * becomes a synthetic response with success false and code "404". Callbacks are posted through a
 * shared static main-looper handler unless shouldInMainThread returns false. A failed response
 * that fails the token check is dropped with no callback at all.
 */
package com.selraro.idiom.app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.http.BaseController;
import app.net.http.OkHttpHelper;

import app.util.Logger;

import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.encryptutil.EncryptUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class HttpCallback<T> implements Callback {

    final static public String TAG = "HttpCallback";

    /**
     * Reads the static flag in BaseController, so the setting applies to every callback unless a
     * subclass overrides this method.
     */
    public boolean isCheckToken() {
        return BaseController.tokenCheckEnabled;
    }

    /**
     * A single static handler bound to the main looper, shared by all instances.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onFailure(Call call, IOException e) {
        // When the handler is null, or when main-thread delivery is turned off, onFailure runs
        // directly on the OkHttp thread.
        if (shouldInMainThread() && handler != null) {
            handler.post(this::onFailure);
        } else {
            onFailure();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                String jsonString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonString);
                String result = EncryptUtil.decrypt(jsonObject.getString("data"));
                Logger.debug(TAG, result);
                CommonResponse<T> commonResponse;
                // Only the immediate superclass is inspected. For new HttpCallback<Foo>(){...} the
                // type becomes Foo. If that superclass is not parameterized, Object.class is used
                // instead.
                Type resultType = getClass().getGenericSuperclass();
                Type type = Object.class;
                if (resultType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) resultType;
                    type = parameterizedType.getActualTypeArguments()[0];
                }

                commonResponse = CommonResponse.fromJson(result, type);

                // The cookie is stored before delivery, even when the parse produced null.
                String cookie = response.header("Set-Cookie");

                if (!TextUtils.isEmpty(cookie)) {
                    OkHttpHelper.getInstance().setCookie(cookie);
                }

                if (commonResponse == null) {
                    if (shouldInMainThread() && handler != null) {
                        handler.post(this::onFailure);
                    } else {
                        onFailure();
                    }
                } else {
                    // When the response failed, token checking is on and checkToken returns false,
                    // the method returns without calling onResponse or onFailure.
                    if (!commonResponse.isSuccess() && isCheckToken() && !BaseController.checkToken(
                            commonResponse.getCode())) {
                        return;
                    }
                    if (shouldInMainThread() && handler != null) {
                        handler.post(() -> HttpCallback.this.onResponse(commonResponse));
                    } else {
                        onResponse(commonResponse);
                    }
                }
            } else {
                // 请求返回错误
                Logger.debug(TAG, "response:" + response.code() + " message:" + response.message());
                // On a non-200 status the body is never read, so the response is closed here.
                response.close();
                if (shouldInMainThread() && handler != null) {
                    handler.post(this::onFailure);
                } else {
                    onFailure();
                }
            }
        } catch (Exception e) {
            // Errors from reading the body, building the JSON, decrypting or parsing all end here.
            // When delivery runs directly, an exception thrown by the subclass's onResponse also
            // ends here, which triggers a second, failure callback.
            e.printStackTrace();
            if (shouldInMainThread() && handler != null) {
                handler.post(this::onFailure);
            } else {
                onFailure();
            }
        }
    }

    /**
     * Builds the synthetic failure response. Its code is always "404" and its message is empty,
     * whatever the real cause was.
     */
    private void onFailure() {
        CommonResponse<T> commonResponse = new CommonResponse<>();
        commonResponse.setSuccess(false);
        commonResponse.setCode("404");
        commonResponse.setMsg("");
        onResponse(commonResponse);
    }

    public abstract void onResponse(CommonResponse<T> commonResponse);

    /**
     * 默认在主线程回调, 可以重写为false在非主线程回调
     */
    public boolean shouldInMainThread() {
        // If a subclass returns false, every callback runs on the OkHttp thread that delivered the
        // result.
        return true;
    }
}
