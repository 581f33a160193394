package app.login.wechat;

import android.content.Context;

import app.config.ApiUrls;
import app.login.event.WechatAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Exchanges the auth code WeChat returned for the user's openId and access token at WeChat's OAuth
 * server, and posts them as a WechatAuthEvent. A failed exchange posts empty values, which the
 * subscribers answer with their "could not get the WeChat info" toast.
 */
public class WechatLogin {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * WeChat's OAuth server is one setting: the system property "wechat.server", else the game
     * server's address on this machine (ApiUrls.BASE_URL), where its stand-in answers the exchange.
     */
    public static final String ACCESS_TOKEN_URL = System.getProperty("wechat.server", ApiUrls.BASE_URL)
            + "/sns/oauth2/access_token";

    public static void requestAccessToken(Context context, String code) {
        HttpUrl url = HttpUrl.get(ACCESS_TOKEN_URL).newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new WechatAuthEvent("", ""));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String openId = "";
                String accessToken = "";
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    openId = json.optString("openid");
                    accessToken = json.optString("access_token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new WechatAuthEvent(openId, accessToken));
            }
        });
    }
}
