/*
 * Holds the server's endpoint addresses, each built by appending a fixed path to BASE_URL, plus
 * two board layout numbers. BASE_URL and every address built from it are computed once, when the
 * class is initialised, because System.getProperty is not a compile-time constant. Setting the
 * property after that changes nothing. Endpoints sit under /api/<area>/<action> and web pages
 * under /h5/<name>.html, listed in alphabetical order of constant name.
 */
package app.config;

/**
 * Addresses of the game's server and its pages. All of them hang off BASE_URL, one setting: the
 * system property "idiom.server", else this machine (where the server's stand-in, stubs/server,
 * listens).
 */
public class ApiUrls {

    /**
     * Read once at class initialisation. With the property set to some address A, every URL below
     * becomes A followed by its path, so URL_LOGOUT is A + /api/logout.
     */
    public static final String BASE_URL = System.getProperty("idiom.server", "http://localhost:18080");

    /** Images the server names by a relative path. */
    public static final String IMAGE_BASE_URL = BASE_URL + "/img";

    /** Cells per side of the crossword board; GridLayoutHelper sets it to the chapter's size. */
    public static int BOARD_SIDE = 9;

    /** Columns of the guess-idiom choice grid (21 characters in 3 rows). */
    public static final int CHOICE_COLUMNS = 7;

    /**
     * Account and app-level endpoints: the segment after /api names the area, so URL_APP_STARTUP
     * and URL_APP_UPGRADE share /api/app.
     */
    public static final String URL_ACCOUNT_DESTROY = BASE_URL + "/api/account/destroy";
    public static final String URL_APP_STARTUP = BASE_URL + "/api/app/startup";
    public static final String URL_APP_UPGRADE = BASE_URL + "/api/app/upgrade";
    /**
     * The doubled reward has its own path, /reward-double, rather than a parameter on /reward.
     */
    public static final String URL_CHAPTER_REWARD = BASE_URL + "/api/chapter/reward";
    public static final String URL_CHAPTER_REWARD_DOUBLE = BASE_URL + "/api/chapter/reward-double";
    public static final String URL_COIN_LIST = BASE_URL + "/api/coin/list";
    public static final String URL_GAME_ADDITIONAL_COIN = BASE_URL + "/api/game/additional-coin";
    /**
     * Only the -v3 path of game completion is defined in this class.
     */
    public static final String URL_GAME_COMPLETE_V3 = BASE_URL + "/api/game/complete-v3";
    /**
     * The p- prefixed game endpoints form their own series (start, complete, reward, reward-video,
     * tips get and use, disturb get and use, unlock). They are separate from the plain
     * /api/game/start and /api/game/complete-v3.
     */
    public static final String URL_GAME_P_COMPLETE = BASE_URL + "/api/game/p-complete";
    public static final String URL_GAME_P_DISTURB_GET = BASE_URL + "/api/game/p-disturb-get";
    public static final String URL_GAME_P_DISTURB_USE = BASE_URL + "/api/game/p-disturb-use";
    public static final String URL_GAME_P_REWARD = BASE_URL + "/api/game/p-reward";
    public static final String URL_GAME_P_REWARD_VIDEO = BASE_URL + "/api/game/p-reward-video";
    public static final String URL_GAME_P_START = BASE_URL + "/api/game/p-start";
    public static final String URL_GAME_P_TIPS_GET = BASE_URL + "/api/game/p-tips-get";
    public static final String URL_GAME_P_TIPS_USE = BASE_URL + "/api/game/p-tips-use";
    public static final String URL_GAME_P_UNLOCK = BASE_URL + "/api/game/p-unlock";
    /**
     * These reward paths sit under /api/game and are distinct from /api/chapter/reward and
     * /api/reward/put.
     */
    public static final String URL_GAME_RED_ENVELOPES = BASE_URL + "/api/game/red-envelopes";
    public static final String URL_GAME_REWARD_ALL = BASE_URL + "/api/game/reward-all";
    public static final String URL_GAME_REWARD_NORMAL = BASE_URL + "/api/game/reward-normal";
    public static final String URL_GAME_START = BASE_URL + "/api/game/start";
    /**
     * Home page data comes from an /api endpoint, unlike the /h5 pages further down.
     */
    public static final String URL_HOME_PAGE = BASE_URL + "/api/home/page";
    public static final String URL_HOUSE_PROMOTION = BASE_URL + "/api/house/promotion";
    public static final String URL_IDIOM_DETAIL = BASE_URL + "/api/idiom/detail";
    public static final String URL_INVITE_CODE = BASE_URL + "/api/invite/code";
    /**
     * Start, paper, finish, reward and video are five separate paths under /api/justice.
     */
    public static final String URL_JUSTICE_FINISH = BASE_URL + "/api/justice/finish";
    public static final String URL_JUSTICE_PAPER = BASE_URL + "/api/justice/paper";
    public static final String URL_JUSTICE_REWARD = BASE_URL + "/api/justice/reward";
    public static final String URL_JUSTICE_START = BASE_URL + "/api/justice/start";
    public static final String URL_JUSTICE_VIDEO = BASE_URL + "/api/justice/video";
    public static final String URL_LOGOUT = BASE_URL + "/api/logout";
    /**
     * Logging endpoints share /api/log; the ad event log is a separate path from the general event
     * log.
     */
    public static final String URL_LOG_ADS_EVENT = BASE_URL + "/api/log/ads-event";
    public static final String URL_LOG_EVENT = BASE_URL + "/api/log/event";
    public static final String URL_LOG_INSTALL = BASE_URL + "/api/log/install";
    public static final String URL_LOG_OPEN = BASE_URL + "/api/log/open";
    /**
     * Drawing has both /draw and /draw-v2, and withdrawal uses two distinct paths, withdraw-get
     * and withdraw-post.
     */
    public static final String URL_LOTTERY_DRAW = BASE_URL + "/api/lottery/draw";
    public static final String URL_LOTTERY_DRAW_V2 = BASE_URL + "/api/lottery/draw-v2";
    public static final String URL_LOTTERY_INFO = BASE_URL + "/api/lottery/info";
    public static final String URL_LOTTERY_RECORD = BASE_URL + "/api/lottery/record";
    public static final String URL_LOTTERY_UNLOCK = BASE_URL + "/api/lottery/unlock";
    public static final String URL_LOTTERY_WITHDRAW_GET = BASE_URL + "/api/lottery/withdraw-get";
    public static final String URL_LOTTERY_WITHDRAW_POST = BASE_URL + "/api/lottery/withdraw-post";
    /**
     * Mission completion has four paths: plain, -additional, -double and -reward.
     */
    public static final String URL_MISSION_COMPLETE = BASE_URL + "/api/mission/complete";
    public static final String URL_MISSION_COMPLETE_ADDITIONAL = BASE_URL + "/api/mission/complete-additional";
    public static final String URL_MISSION_COMPLETE_DOUBLE = BASE_URL + "/api/mission/complete-double";
    public static final String URL_MISSION_COMPLETE_REWARD = BASE_URL + "/api/mission/complete-reward";
    public static final String URL_MISSION_DAY_SIGN = BASE_URL + "/api/mission/day-sign";
    public static final String URL_MISSION_LIST = BASE_URL + "/api/mission/list";
    public static final String URL_ONE_KEY_LOGIN = BASE_URL + "/api/one/key-login";
    /**
     * Web pages live under /h5 rather than /api and end in .html.
     */
    public static final String URL_PAGE_ABOUTUS = BASE_URL + "/h5/aboutus.html";
    public static final String URL_PAGE_FAQ = BASE_URL + "/h5/faq.html";
    public static final String URL_PAGE_FEEDBACK = BASE_URL + "/h5/feedback.html";
    public static final String URL_PAGE_INVITE = BASE_URL + "/h5/invite.html";
    public static final String URL_PAGE_LOGOFF = BASE_URL + "/h5/logoff.html";
    public static final String URL_PAGE_PRIVACY = BASE_URL + "/h5/privacy.html";
    public static final String URL_PAGE_SERVICE_AGREEMENT = BASE_URL + "/h5/service-agreement.html";
    public static final String URL_PAGE_SUPPORT = BASE_URL + "/h5/support.html";
    /**
     * Pet endpoints; bubble and select-bubble are distinct paths.
     */
    public static final String URL_PET_BUBBLE = BASE_URL + "/api/pet/bubble";
    public static final String URL_PET_INFO = BASE_URL + "/api/pet/info";
    public static final String URL_PET_SELECT_BUBBLE = BASE_URL + "/api/pet/select-bubble";
    public static final String URL_PET_UNLOCK = BASE_URL + "/api/pet/unlock";
    /**
     * Both word orders exist as separate paths, bind-sms and sms-bind, login-sms and sms-login, so
     * swapping the words names a different endpoint.
     */
    public static final String URL_PHONE_BIND_SMS = BASE_URL + "/api/phone/bind-sms";
    public static final String URL_PHONE_FAST_BIND = BASE_URL + "/api/phone/fast-bind";
    public static final String URL_PHONE_LOGIN_SMS = BASE_URL + "/api/phone/login-sms";
    public static final String URL_PHONE_SMS_BIND = BASE_URL + "/api/phone/sms-bind";
    public static final String URL_PHONE_SMS_LOGIN = BASE_URL + "/api/phone/sms-login";
    public static final String URL_POWER_COUNTDOWN = BASE_URL + "/api/power/countdown";
    public static final String URL_POWER_FREE_GET = BASE_URL + "/api/power/free-get";
    public static final String URL_POWER_REWARD = BASE_URL + "/api/power/reward";
    public static final String URL_PROPS_GET = BASE_URL + "/api/props/get";
    public static final String URL_PROPS_RETAINER = BASE_URL + "/api/props/retainer";
    public static final String URL_RAIN_DOUBLE = BASE_URL + "/api/rain/double";
    public static final String URL_RAIN_END = BASE_URL + "/api/rain/end";
    public static final String URL_RAIN_START_V2 = BASE_URL + "/api/rain/start-v2";
    public static final String URL_REWARD_PUT = BASE_URL + "/api/reward/put";
    public static final String URL_STATISTIC_LOCATION = BASE_URL + "/api/statistic/location";
    /**
     * These are /api/tips paths; the game's p-tips-get and p-tips-use above are different
     * endpoints.
     */
    public static final String URL_TIPS_REWARD = BASE_URL + "/api/tips/reward";
    public static final String URL_TIPS_USE = BASE_URL + "/api/tips/use";
    public static final String URL_USER_CENTER_INFO = BASE_URL + "/api/user/center-info";
    public static final String URL_USER_FEEDBACK = BASE_URL + "/api/user/feedback";
    public static final String URL_USER_INIT = BASE_URL + "/api/user/init";
    /**
     * WeChat login and binding have their own paths, apart from the phone login and bind ones.
     */
    public static final String URL_WECHAT_BIND = BASE_URL + "/api/wechat/bind";
    public static final String URL_WECHAT_LOGIN = BASE_URL + "/api/wechat/login";
    /**
     * URL_WITHDRAW is the bare /api/withdraw path, which is also the prefix of every other
     * withdraw path below.
     */
    public static final String URL_WITHDRAW = BASE_URL + "/api/withdraw";
    public static final String URL_WITHDRAW_AMOUNT_LIST = BASE_URL + "/api/withdraw/amount-list";
    public static final String URL_WITHDRAW_CHANCE = BASE_URL + "/api/withdraw/chance";
    public static final String URL_WITHDRAW_FLIPPER = BASE_URL + "/api/withdraw/flipper";
    public static final String URL_WITHDRAW_LIST = BASE_URL + "/api/withdraw/list";
    public static final String URL_WITHDRAW_PAGE = BASE_URL + "/api/withdraw/page";
}
