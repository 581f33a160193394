package app.login.event;

/**
 * The WeChat openId and access token that an auth code was exchanged for; both are empty when the
 * exchange failed.
 */
public class WechatAuthEvent {
    private final String openId;
    private final String accessToken;

    public WechatAuthEvent(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
