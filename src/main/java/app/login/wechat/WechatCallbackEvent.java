package app.login.wechat;

/**
 * Asks the open mission page to start a WeChat auth for binding.
 */
public class WechatCallbackEvent {
}
