/*
 * Key strings for values kept in persistent preferences, as WithdrawProgressAdapter does with
 * SharedPrefs.getValue for LOTTERY_EXPIRY and WITHDRAW_EXPIRY. Each literal is the stored key
 * itself, so renaming a constant is harmless, but editing its string leaves previously saved
 * values under the old key where they are no longer read. Three keys, HOME_GUESS_IDIOM_TIPS_CLICK,
 * HOME_LOTTERY_TIPS_CLICK and HOME_JUDGE_TIPS_CLICK, append ClientInfo.getVersionName(), so their
 * flags are looked up under a different key whenever that value changes.
 */
package common.constant;

import app.util.ClientInfo;

/**
 * The plain literals are compile-time constants and are copied into callers, but the three fields
 * built with ClientInfo.getVersionName() are not; they are computed once when SpKey initializes,
 * which happens the first time one of them is read, and keep that value for the life of the
 * process.
 */
public class SpKey {
    /**
     *    首次进入游戏的时候展示开始游戏按钮
     */
    public static final String GAME_SHOW_START_GAME = "game.show.start.game";
    /**
     * 首页引导
     */
    public static final String HOME_GUIDE = "sp_cda_home_guide";
    /**
     *  首页第一个tips只显示一次
     */
    public static final String HOME_FIRST_TIPS = "is_home_first_tips";
    /**
     *   记录 apk 是否第一次安装成功, 首次安装成功不在展示了
     */
    public static final String APK_FIRST_INSTALL = "apk_first_install_apk";
    /**
     *  引导时，第一关点击下一关时，结束引导 true:结束
     */
    public static final String ONE_CHAPTER_GUIDE_NEXT = "one_chapter_guide_next";
    /**
     * 引导时，第二关点击下一条时，结束引导 true:结束
     */
    public static final String TWO_CHAPTER_GUIDE_NEXT = "two_chapter_guide_next";
    /**
     * 签到引导结束
     */
    public static final String POPUP_GUIDE = "porup_guide";
    /**
     *   首页广告布局数据配置
     */
    public static final String ADS_LAYOUT_JSON = "ads.layout.json.data";
    /**
     *   首页赚道具红包按钮移动配置基准点
     */
    public static final String HOME_PROP_RED_PACKAGE_X = "sp_home_prop_red_package_position_x";
    /**
     * Y of the same base point as HOME_PROP_RED_PACKAGE_X; the two coordinates live under separate
     * keys and are read and written independently.
     */
    public static final String HOME_PROP_RED_PACKAGE_Y = "sp_home_prop_red_package_position_y";
    /**
     * Width and height of that button are two more separate keys, which together with the X and Y
     * entries describe its full rectangle.
     */
    public static final String HOME_PROP_RED_PACKAGE_WIDTH = "sp_home_prop_red_package_width";
    public static final String HOME_PROP_RED_PACKAGE_HEIGHT = "sp_home_prop_red_package_height";

    /**
     * Position keys for the dialog copy of the prop red-package button, kept apart from the
     * home-page keys above so the two positions are stored independently; this file has no size
     * keys for the dialog copy.
     */
    public static final String HOME_DIALOG_PROP_RED_PACKAGE_X = "sp_home_dialog_prop_red_package_position_x";
    public static final String HOME_DIALOG_PROP_RED_PACKAGE_Y = "sp_home_dialog_prop_red_package_position_y";
    /**
     * 应用开屏广告展示频率,全局变量
     */
    public static final String SPLASH_AD_EXPOSURE_GAP = "sp_app_splash_ad_show_exposure_gap";
    /**
     * 后台停留时长采样周期,全局变量
     */
    public static final String ENTER_BACKGROUND_TIME_SAMPLE = "sp_app_enter_background_time_sample";
    /**
     * 记录每种新人红包是否显示过
     */
    public static final String NEW_REWARD_SHOW_PREFIX = "sp_app_new_reward_show_";
    /**
     *  是首次进入首页, 显示铅笔引导是否展示过
     */
    public static final String HOME_GUESS_IDIOM_TIPS_CLICK = "sp_home_guess_idiom_tips_click" + ClientInfo.getVersionName();
    /**
     *   是首次进入首页, 显示抽奖引导是否展示过
     */
    public static final String HOME_LOTTERY_TIPS_CLICK = "sp_home_lottery_tips_click" + ClientInfo.getVersionName();
    /**
     *   记录是否点击了邀请码输入框
     */
    public static final String CLICK_INPUT_INVITE_CODE = "sp_click_input_invite_code";
    /**
     *   记录自定义广告，进入完成章节的游戏红包是否领取
     */
    public static final String GAME_CENTER_CHAPTER_RED_PKG = "sp_game_center_chapter_red_pkg";
    /**
     *   记录主控跳转到完成章节成功情况
     */
    public static final String MAIN_GAME_TO_COMPLET_CHAPTER = "sp_main_game_to_complet_chapter";
    /**
     *   抽奖倒计时时长
     */
    public static final String LOTTERY_EXPIRY = "sp_withdraw_lottery_list_lottery_expiry";
    /**
     *   提现倒计时时长
     */
    public static final String WITHDRAW_EXPIRY = "sp_withdraw_lottery_list_withdraw_expiry";
    /**
     *   提现引导
     */
    public static final String WITHDRAW_GUIDE = "sp_withdraw_guide";
    /**
     * 定位城市
     */
    public static final String LOCATION_CITY = "sp_location_city";

    /**
     * app启动
     */
    public static final String APP_LAUNCHED = "app_lacunhid";
    /**
     * app第一启动进程为HOT
     */
    public static final String APP_LAUNCH_PROCESS_HOT = "app_lacunh_process_hot";
    /**
     * 是否第一次记录安装及第一次记录升级
     */
    public static final String RECORD_FIRST_INSTALL_TIME_FLAG = "sp_is_record_first_install_time";
    /**
     * 安装时间
     */
    public static final String FIRST_INSTALL_TIME = "sp_first_install_time";
    /**
     * app第一次启动版本
     */
    public static final String APP_FIRST_START_VERSION = "sp_app_first_start_version";

    /**
     * 广告是否显示
     */
    public static final String APP_ADS_SHOW = "sp_app_ads_show";
    /**
     * 记录安装启动的时间
     */
    public static final String OUT_REALIZE_INSTALL_TIME = "sp_out_realize_record_time_install";
    /**
     * 广告声音是否开启
     */
    public static final String APP_ADS_VOICE_ENABLE = "sp_app_ads_voice_enable";
    /**
     * 记录卸载广告的时间
     */
    public static final String OUT_REALIZE_UNINSTALL_TIME = "sp_out_realize_record_time_uninstall";
    /**
     * 广告版本号
     */
    public static final String APP_ADS_VERSION = "sp_app_ads_version";
    /**
     * 记录锁屏广告展现时间
     */
    public static final String OUT_REALIZE_LOCK_SCREEN_TIME = "sp_out_realize_record_time_lock_screen";
    /**
     * 广告最大缓存size
     */
    public static final String APP_ADS_CACHE_MAX_SIZE = "sp_app_ads_cacheMaxSize";
    /**
     * 用户主动设置了壁纸
     */
    public static final String USER_SET_WALLPAPER = "sp_user_have_set_wallpaer";
    /**
     * 记录屏显广告类型安装类型
     */
    public static final String APP_OUT_REALIZE_INSTALL_TYPE = "sp_app_out_realize_install_type";
    /**
     * 广告缓存周期
     */
    public static final String APP_ADS_CACHE_TIME = "sp_app_ads_cacheTime";
    /**
     * 广告步骤
     */
    public static final String APP_ADS_STEP = "sp_app_ads_step";
    /**
     * 保存获取章节的时间
     */
    public static final String HTTP_INTERCEPT_GET_CHAPTER_TIME = "sp_http_intercept_get_chapter_time";
    /**
     * 点击提现开关
     */
    public static final String USER_CLICK_WITHDRAW = "sp_user_click_withdraw";
    /**
     * 保存完成章节的时间
     */
    public static final String HTTP_INTERCEPT_COMPLET_TIME = "sp_http_intercept_complet_time";
    /**
     * 点击猜成语开关
     */
    public static final String USER_CLICK_GUESS_IDIOM = "sp_user_click_guess_idiom";
    /**
     * 是否显示过签到引导
     */
    public static final String SHOW_SIGN_GUIDE = "show_sign_guide_is_show";
    /**
     * 手机屏幕高,宽
     */
    public static final String SCREEN_HEIGHT = "sp_screen_height";
    /**
     * 本地保存做完章节的数量
     */
    public static final String PRO_COUNT_CHAPTER_NUM = "cda_pro_count_chapter_num";

    /**
     * Pairs with SCREEN_HEIGHT, whose comment covers both height and width, even though
     * PRO_COUNT_CHAPTER_NUM sits between them.
     */
    public static final String SCREEN_WIDTH = "sp_screen_width";
    /**
     * 锁屏
     */
    public static final String LOCK_SCREEN_ADS_CACHE_TIME = "sp_lock_screen_ads_show_cache_time";

    /**
     * WIFI_MAC and MAC below are two distinct keys with different literals, so a value saved under
     * one is not found under the other.
     */
    public static final String WIFI_MAC = "sp_wifi_mac";

    /**
     * Show time for lock-screen ads, kept under a key separate from LOCK_SCREEN_ADS_CACHE_TIME
     * above, so the two values never overwrite each other.
     */
    public static final String LOCK_SCREEN_ADS_SHOW_TIME = "sp_lock_screen_ads_show_time";

    public static final String MAC = "sp_mac";

    /**
     * 是否是第一次打开app弹框
     */
    public static final String JUDGE_FIRST_START_DIALOG_FLAG = "sp_judge_first_start_dialog_flag";

    /**
     * 基础属性
     */
    public static final String UTDID = "sp_utdid";

    /**
     * IP
     */
    public static final String IP = "sp_ip";

    /**
     * 新用户弹框是否显示过
     */
    public static final String NEW_USER_SHOW_DIALOG_FLAG = "sp_new_user_show_diglog_flag";

    /**
     * 新用户弹框是否点击过
     */
    public static final String NEW_USER_CLICK_DIALOG_FLAG = "sp_new_user_click_diglog_flag";

    /**
     * 广告缓存大小
     */
    public static final String ADS_GROUP_CACHE_MAX_SIZE = "sp_ads_group_cache_max_size";

    /**
     * 新用户弹框是否关闭过
     */
    public static final String NEW_USER_CLOSE_DIALOG_FLAG = "sp_new_user_close_diglog_flag";

    /**
     * 广告组缓存时间
     */
    public static final String ADS_GROUP_CACHE_TIME = "sp_ads_group_cache_time";

    /**
     * 是否领取新手奖励红包
     */
    public static final String NEW_USER_REWARD_SHOW_DIALOG_FLAG = "sp_new_user_reward_show_diglog_flag";

    /**
     * Concatenating two literals is still a constant expression, so this folds to the single key
     * "sp_guess_idiom_new_user_guide.v2" at compile time; because of the ".v2" suffix, a flag
     * stored under the stem alone is not read through this key.
     */
    public static final String GUESS_IDIOM_NEW_USER_GUIDE = "sp_guess_idiom_new_user_guide" + ".v2";

    /**
     * Shares the sp_new_user_reward_show_diglog stem with NEW_USER_REWARD_SHOW_DIALOG_FLAG but
     * ends in _to_main instead of _flag, so it is an independent entry.
     */
    public static final String NEW_USER_REWARD_SHOW_DIALOG_TO_MAIN = "sp_new_user_reward_show_diglog_to_main";

    /**
     * 手机是全面屏
     */
    public static final String PHONE_IS_NOTCH = "sp_phone_is_notch";

    /**
     * Unlike most keys here this literal has no sp_ prefix, so it must be read back with exactly
     * this string.
     */
    public static final String PROCESS_START = "process_start";

    /**
     * The literal itself ends in _v2, so any value stored under the same stem without that suffix
     * is not read through this key.
     */
    public static final String ADS_REWARD_GOLD_DIALOG = "ads_reward_gold_dlg_v2";
    /**
     *    记录首次提现的机会
     */
    public static final String FIRST_WITHDRAW_CHANCE = "first.withdrawChance";


    /**
     *  首页引导使用道具提示一次
     */
    public static final String HOME_PROP_HAS_UP = "home.prop.hasup";

    /**
     *   游戏中出题人数气泡显示
     */
    public static final String GAME_SHOW_TIPS_POP = "game.show.tips.pop.v1";

    /**
     *  首页判断提示是否点击过
     */
    public static final String HOME_JUDGE_TIPS_CLICK = "sp_home_judge_tips_click" + ClientInfo.getVersionName();

}
