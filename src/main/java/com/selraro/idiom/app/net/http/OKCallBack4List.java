/*
 * Follows the same flow as OKCallBack but parses into a CommonResponse4List<T> and passes that to
 * onSuccess. On a server-side failure the message comes from getMsg, and checkToken runs once more
 * after onError. Every callback is posted to the main thread through the static mainHandler. Local
 * failures call onError("404", defaultMessage). Exceptions thrown by the subclass callbacks are
 * caught and printed.
 */
package com.selraro.idiom.app.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.http.BaseController;
import app.kit.common.base.net.http.TypeArgumentResolver;
import app.util.ErrorUtil;
import app.util.Logger;

import com.selraro.idiom.app.net.response.CommonResponse4List;
import com.selraro.idiom.app.util.encryptutil.EncryptUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class OKCallBack4List<T> extends BaseController implements Callback {

    /**
     * TAG is an instance field here, unlike the static TAG in OKCallBack.
     */
    public final String TAG = "OKCallBack4List";

    /**
     * This context is used only for the error toast.
     */
    public Context context;

    public OKCallBack4List(Context context) {
        this.context = context;
    }

    // 主线程Handler
    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 默认返回提示(网络连接异常等问题时回调提示)
     */
    public String defaultMessage;


    /**
     * 异步请求出现异常
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Only the stack trace is printed. onError receives the generic code and the default
        // message.
        e.printStackTrace();

        // 回调到主线程
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onError("404", defaultMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步请求接收到服务器响应结果
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.code() == 200) {
                // The body is consumed on the network thread, and only the parsed result is handed
                // to the main thread.
                String jsonString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonString);
                
                String result = EncryptUtil.decrypt(jsonObject.getString("data"));
                Logger.warn(TAG, result);

                // 解析jsonText为目标对象(CommonResponse)
                Type type = TypeArgumentResolver.resolveTypeArgument(this.getClass());
                // Declared final because the posted runnable captures it.
                final CommonResponse4List<T> commonResponse = CommonResponse4List.fromJson(result, type);

                // 回调到主线程
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (commonResponse == null) {
                                onError("404", defaultMessage);
                                return;
                            }

                            // 请求成功
                            if (commonResponse.isSuccess()) {
                                onSuccess(commonResponse);
                            }
                            // 返回错误信息
                            else {
                                String errorCode = ErrorUtil.orDefault(commonResponse.getCode(), "404");
                                // The message comes from getMsg, where OKCallBack uses
                                // getErrorInfo.
                                String errorMessage = ErrorUtil.orDefault(commonResponse.getMsg(), defaultMessage);

                                // 校验是否是登录失效状态码
                                if(isTokenCheckEnabled()) {
                                    boolean isCheckToken = BaseController.checkToken(errorCode);
                                    if (!isCheckToken) {
                                        return;
                                    }
                                }

                                // 弹出错误提示
                                showToast(context, errorMessage);
                                onError(errorCode, errorMessage);

                                // 校验是否为登录相关状态码
                                if(!commonResponse.isSuccess()) {
                                    BaseController.checkToken(commonResponse.getCode());
                                }
                            }

                        } catch (Exception e) {
                            // An exception thrown by onSuccess, onError or checkToken is only
                            // printed here.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Logger.debug(TAG, "response:" + response.code() + " message:" + response.message());
                // A non-200 body is never read, so the response is closed here.
                response.close();

                // 回调到主线程
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any non-200 status, whatever its value, is reported as code "404".
                            onError("404", defaultMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure before the post, such as bad JSON or a failed decrypt, is printed and
            // reported through onError.
            e.printStackTrace();

            // 回调到主线程
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onError("404", defaultMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 请求成功回调
     */
    public abstract void onSuccess(CommonResponse4List<T> response) throws Exception;

    /**
     * 请求失败回调
     */
    public abstract void onError(String errorCode, String errorMessage) throws Exception;

}
