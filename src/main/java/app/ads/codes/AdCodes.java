/*
 * Integer ad code constants: a default code, start and end pairs for banner, interstitial, splash,
 * native, reward and feed ads, a draw start code and a fallback code.
 */
package app.ads.codes;

/**
 * 广告代码号常量
 *
 */
public class AdCodes {

    // 默认的广告代码
    public static final int CODE_DEFAULT = 1;

    //开始
    public static final int CODE_BANNER_START = 101;
    //结束
    public static final int CODE_BANNER_END   = 102;

    //开始
    public static final int CODE_INTERSTITIAL_START = 201;
    //结束
    public static final int CODE_INTERSTITIAL_END   = 202;

    //开始
    public static final int CODE_SPLASH_START = 301;
    //结束
    public static final int CODE_SPLASH_END   = 302;

    //开始
    public static final int CODE_NATIVE_START = 501;
    //结束
    public static final int CODE_NATIVE_END   = 502;

    //开始
    public static final int  CODE_REWARD_START  = 801;
    public static final int  CODE_REWARD_END    = 161;

    /**
     * Draw has only a start code here.
     */
    public static final int  CODE_DRAW_START    = 162;

    //信息流，开始
    public static final int  CODE_FEED_START = 181;
    //信息流，结束
    public static final int  CODE_FEED_END   = 182;

    // 备用的广告code
    public static final int CODE_FALLBACK = 190;

}
