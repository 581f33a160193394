/*
 * Key strings for values handed between screens, covering idiom-guessing bundles and beans, splash
 * options, login source, a generic object and app install type.
 */
package common.constant;

public class IntentKey {

    public static final String COMMON_USE_IDIOM_DETAIL = "key_common_use_idiom_detail";
    public static final String GUESS_IDIOM_BUNDLE = "key_guess_idiom_bundle";
    public static final String GUESS_IDIOM_COMPLET_BUNDLE = "key_guess_idiom_complet_bundle";
    public static final String GUESS_IDIOM_START_BEAN_INFO = "key_guess_idiom_start_bean_info";
    public static final String GUESS_IDIOM_COMPLET_BEAN_INFO = "key_guess_idiom_complet_bean_info";
    public static final String SPLASH_ADS_BUNDLE = "key_splash_ads_bundle";
    public static final String IDIOM_JUDGE_INFO_BEAN = "key_idiom_judge_info_bean";
    public static final String SPLASH_HOT_START = "key_splash_hot_start";
    public static final String SPLASH_SHOW_AD = "key_splash_show_ad";
    /**
     * 登录方式
     */
    public static final String SPLASH_LOGIN_FROM = "key_splash_login_from";

    /**
     * Unlike the key_-prefixed literals around it, this one is a dotted upper-case string, and
     * sender and receiver must use it exactly as written.
     */
    public static final String INTENT_OBJ = "INTENT.OBJ";
    /**
     * 应用安装类型
     */
    public static final String APP_INSTALL_TYPE = "key_app_install_type";
}
