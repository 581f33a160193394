/*
 * Holds the analytics event keys as public static String fields of one class, with no methods or
 * logic. A caller reads a field and passes its string on to record the event. Most keys are
 * '+'-joined segments naming a screen, an element and a kind (page, popup, button or an action
 * such as how_click), then a dot and an optional source suffix. The suffix separates one element
 * by where it was opened. Some fields are final compile-time constants and others are plain
 * mutable statics, and several fields hold the same string.
 */
package app.analytics;

/**
 * Every member is static, so nothing here needs an instance; code reads keys through the class
 * name, for example TrackingEvents.homePage.
 */
public class TrackingEvents {
    /**
     * Not final, so any code can reassign this field at run time and every later reader in the
     * process sees the new key. The static final keys further down can't change, and the compiler
     * copies their values into the classes that use them.
     */
    public static String homeVoiceOnButton = "home+voice_on+button.";
    /**
     * The text after the last dot, home_not_start_tips, is the source suffix; keys ending in a
     * bare dot, like home+voice_on+button., have an empty suffix. Splitting this value on '+'
     * gives power_claim and popup.home_not_start_tips.
     */
    public static String powerClaimPopupHomeNotStartTips = "power_claim+popup.home_not_start_tips";//荒诞值弹窗展示（荒诞值缺币首页语音开启提示）
    /**
     * Grouping by first segment puts this key with me+ad+button., me+login+button. and the other
     * me+ keys, since me is the whole first segment.
     */
    public static String meWalletButton = "me+wallet+button.";//奖励
    /**
     * Three levels, me, setting and delete, come before the kind segment; a '+' split yields four
     * parts, the last being button. with the dot still attached.
     */
    public static String meSettingDeleteButton = "me+setting+delete+button.";//弹窗（账号注销）
    /**
     * A hyphen stays inside its segment: delete-success is one part, so a '+' split gives me,
     * setting, delete-success and page.
     */
    public static String meSettingDeleteSuccessPage = "me+setting+delete-success+page.";//账号注销成功联系客服
    /**
     * Kind segment page marks a screen view rather than a tap; this key has only the wallet screen
     * and the kind, with no sublevel between them.
     */
    public static String walletPage = "wallet+page.";//钱包页面

    /**
     * A static final String with a literal initializer is a compile-time constant, so it can be a
     * case label in a switch on strings; the non-final keys cannot. Changing its value needs the
     * classes that use it recompiled, because they hold a copy.
     */
    public static final String guessPicturePageHowClick = "guess_picture_page+how_click.";//点击导入如何获得
    /**
     * Pairs with home+guess_video_click. further down; both share the home+guess_video stem before
     * the underscore, and show records a display while click records a tap.
     */
    public static final String homeGuessVideoShow = "home+guess_video_show.";//视频播放时间(猜图)(home+guess_video_show.)
    /**
     * The action sits inside the last segment joined by underscore, not in a separate +button
     * part. blank_click is also a substring of nonblank_click in the next group, so a substring
     * match on it catches both; compare whole strings.
     */
    public static final String solitairePageBlankClick = "solitaire_page+blank_click.";//缺空格填字
    /**
     * No '+' at all: a '+' split returns the single element record_popup_show. with its trailing
     * dot.
     */
    public static final String recordPopupShow = "record_popup_show.";

    /**
     * The digit in how_popup4 is the page of a multi-page popup; keys for pages 1 to 4 each have
     * popup, close, next and previous forms, all with empty suffix.
     */
    public static final String homeHowPopup4CloseButton = "home+how_popup4+close+button.";//关闭按钮点击（知乐新手引导弹窗第四页）
    /**
     * Button keys on a popup write the popup as one underscored segment, power_claim_popup, while
     * the show key for the same popup, powerClaimPopupHomePopupNext, writes it as power_claim then
     * popup.
     */
    public static final String powerClaimPopupNextButtonHomePopupNext = "power_claim_popup+next+button.home_popup_next";//跳过按钮点击（荒诞值弹窗跳过按钮点击）
    /**
     * The withdraw suffix marks the source; the same one_click_tab button also exists with
     * suffixes me, me_delete, setting_logout, me_setting and start, each as its own field.
     */
    public static final String phoneLoginPopupOneClickTabButtonWithdraw = "phone_login_popup+one_click_tab+button.withdraw";//切换到验证码登录tab（手机号一键登录弹窗切换到验证码登录tab入口统计）

    /**
     * Differs from homeVoiceOnButton only in off versus on inside the second segment, so the two
     * can't be told apart by prefix or by kind.
     */
    public static String homeVoiceOffButton = "home+voice_off+button.";
    /**
     * The text before the dot equals that of powerClaimPopupNextButtonHomePopupNext; grouping on
     * that part alone merges the home_not_start_tips and home_popup_next sources.
     */
    public static String powerClaimPopupNextButtonHomeNotStartTips = "power_claim_popup+next+button.home_not_start_tips";//跳过按钮点击（荒诞值缺币首页语音开启提示）
    public static String meAdButton = "me+ad+button.";//广告
    /**
     * The popup that follows and its confirm and cancel keys name the element as
     * logout_popup_confirm and logout_popup_cancel, each one segment, not logout_popup then
     * confirm.
     */
    public static String meSettingLogoutButton = "me+setting+logout+button.";//弹窗（退出）
    /**
     * Here delete-success-close is one hyphenated segment, unlike delete-success in the page key,
     * so the two share the me+setting prefix but not their third segment.
     */
    public static String meSettingDeleteSuccessCloseButton = "me+setting+delete-success-close+button.";//关闭按钮点击
    /**
     * Suffix-free; the source-specific forms add .me, .me_delete, .setting_logout and .start after
     * the same login+wechat+button prefix, so a prefix match counts all five.
     */
    public static String loginWechatButton = "login+wechat+button.";//微信登录按钮

    /**
     * guessPictureHowPopupShowCopy holds this same string, so a consumer keyed on the value can't
     * tell which field sent it.
     */
    public static final String guessPictureHowPopupShow = "guess_picture_how_popup_show.";//导入如何获得弹窗(导入网络图片的提示弹窗)
    /**
     * Pairs with home+guess_pictures_click. further down, with the same home+guess_pictures stem.
     */
    public static final String homeGuessPicturesShow = "home+guess_pictures_show.";//home+guess_pictures_show.
    public static final String solitairePageNonblankClick = "solitaire_page+nonblank_click.";//非空格填字
    /**
     * Show and close share the record_popup stem; close replaces show as the final underscore
     * word, still with no '+'.
     */
    public static final String recordPopupClose = "record_popup_close.";

    /**
     * Show key of the reward popup for the home_sign_in source; its next, double and ad button
     * keys use reward_popup as one first segment with the same suffix.
     */
    public static final String rewardPopupHomeSignIn = "reward+popup.home_sign_in";//弹出成功弹窗(知乐首页荒诞值满，弹获得币成功弹窗)
    /**
     * The no_chance popup has only show and close keys per source; no key starts
     * power_no_chance_popup with an ad or next button.
     */
    public static final String powerNoChancePopupHomePopupNext = "power_no_chance+popup.home_popup_next";//幸运币不足弹窗(知乐首页荒诞值满，弹幸运币不足弹窗)
    /**
     * Here login is its own segment between one_click_tab and button; the start-suffixed form
     * joins it as one_click_tab_login, so match each value exactly.
     */
    public static final String phoneLoginPopupOneClickTabLoginButtonWithdraw = "phone_login_popup+one_click_tab+login+button.withdraw";//一键登录按钮点击（手机号一键登录弹窗一键登录入口统计）

    public static String homeAvatarButton = "home+avatar+button.";//头像
    /**
     * The ad segment names the button that plays an ad for the reward; the same ad button key
     * exists for the home_not_start_replay, home_popup_next and home_candidate_word suffixes.
     */
    public static String powerClaimPopupAdButtonHomeNotStartTips = "power_claim_popup+ad+button.home_not_start_tips";//看广告得荒诞值按钮点击（荒诞值缺币首页语音开启提示）
    public static String meLoginButton = "me+login+button.";//登录（游客）（我的点击登录）
    public static String meSettingLogoutPopup = "me+setting+logout+popup.";//退出弹窗
    /**
     * The login page keys differ only in suffix: me_delete here, and me, setting_logout and start
     * in the others.
     */
    public static String loginPageMeDelete = "login+page.me_delete";//登录页面（我的页进入注销）
    /**
     * loginPhoneButtonCopy holds the same string as a final constant; reassigning this mutable
     * field would make the two diverge.
     */
    public static String loginPhoneButton = "login+phone+button.";//手机号登录按钮

    /**
     * guessPictureHowPopupGotItCloseCopy holds the same string.
     */
    public static final String guessPictureHowPopupGotItClose = "guess_picture_how_popup+got_it_close.";//好的导入素材弹窗好的按钮点击(导入网络图片的提示弹窗)(guess_picture_how_popup+got_it_close.)
    public static final String homeWithdrawTipClick = "home+withdraw_tip_click.";//（提现文案点击统计）
    /**
     * The element name contains underscores, candidate_word_click, so split keys on '+' and '.'
     * only; splitting on '_' breaks the element apart.
     */
    public static final String solitairePageCandidateWordClick = "solitaire_page+candidate_word_click.";//候选词点击
    /**
     * Popup and action are two '+' segments here, while the show and close keys for this popup are
     * one segment with no '+'.
     */
    public static final String recordPopupSlipClick = "record_popup+slip_click.";//上下滑动列表

    public static final String rewardPopupNextButtonHomeSignIn = "reward_popup+next+button.home_sign_in";//跳过按钮点击（知乐首页荒诞值满，弹获得币成功弹窗）
    public static final String powerNoChancePopupCloseButtonHomePopupNext = "power_no_chance_popup+close+button.home_popup_next";//关闭按钮点击（知乐首页荒诞值满，弹幸运币不足弹窗）
    /**
     * The verification_tab keys cover popup, button, get, regain and confirm for each source; a
     * final popup segment marks the tab being shown, not a tap.
     */
    public static final String phoneLoginPopupVerificationTabPopupWithdraw = "phone_login_popup+verification_tab+popup.withdraw";//验证码登录弹窗展示（手机号一键登录弹窗切换到验证码登录入口统计）

    /** The home withdraw button with no balance case told apart (HomeAct). */
    public static String homeWithdrawButton = "home+withdraw+button.";//提现

    /**
     * These fields only hold strings; which of less_1 or more_1 is sent depends on the caller,
     * which must check the balance before choosing.
     */
    public static String homeWithdrawButtonLess1 = "home+withdraw+button.less_1";//余额不足1元
    /**
     * powerNoChancePopupHomeNotStartTipsCopy holds this same value as a final constant.
     */
    public static String powerNoChancePopupHomeNotStartTips = "power_no_chance+popup.home_not_start_tips";//幸运币不足弹窗（知乐首页语音开启弹窗，弹幸运币不足弹窗）
    /**
     * loginPageMeCopy holds this same value as a final constant.
     */
    public static String loginPageMe = "login+page.me";//登录弹窗展示（我的页进入登录）
    public static String meSettingLogoutPopupConfirmButton = "me+setting+logout_popup_confirm+button.";//退出按钮点击
    public static String loginWechatButtonMeDelete = "login+wechat+button.me_delete";//微信登录按钮（我的页进入注销）
    /**
     * The close and claim button keys for this popup write it as newcomer_popup, one segment,
     * following the show/button split used elsewhere.
     */
    public static String marketingNewcomerPopup = "marketing+newcomer+popup.";//新人营销弹窗展示(活动特训—我的页下新人营销弹窗)

    /**
     * tips_click and tips_video_click share the tips stem; only the video variant has a matching
     * show key, guess_picture_page+tips_video_show.
     */
    public static final String guessPicturePageTipsClick = "guess_picture_page+tips_click.";//tips按钮点击(猜图关卡页tips,广告按钮改成tips)(guess_picture_page+tips_click.)
    /**
     * Carries the start suffix, but its kind is a separate click segment rather than the +button
     * ending of the phone_login_popup start keys.
     */
    public static final String loginOneClickClickStart = "login+one_click+click.start";//一键登录点击
    public static final String solitairePageGoldClick = "solitaire_page+gold_click.";//消费金币
    /**
     * Like record_popup_show., a single segment with an empty suffix.
     */
    public static final String rulePopupShow = "rule_popup_show.";

    public static final String rewardPopupDoubleButtonHomeSignIn = "reward_popup+double+button.home_sign_in";//翻倍按钮点击（知乐首页荒诞值满，弹获得币成功弹窗）
    /**
     * The free popup has show and next-button keys per source and no ad button key.
     */
    public static final String powerFreePopupNextButtonHomePopupNext = "power_free_popup+next+button.home_popup_next";//跳过按钮点击（知乐首页荒诞值满，弹免费补充荒诞值弹窗）
    public static final String phoneLoginPopupVerificationTabButtonWithdraw = "phone_login_popup+verification_tab+button.withdraw";//验证码登录弹窗登录按钮点击（手机号一键登录弹窗切换到验证码登录统计）

    /**
     * homeWithdrawButtonMore1Copy repeats this value as a final constant.
     */
    public static String homeWithdrawButtonMore1 = "home+withdraw+button.more_1";//余额大于1元
    public static String powerNoChancePopupCloseButtonHomeNotStartTips = "power_no_chance_popup+close+button.home_not_start_tips";//关闭按钮点击（知乐首页语音开启弹窗，弹幸运币不足弹窗）
    /**
     * loginWechatButtonMeCopy holds the same value.
     */
    public static String loginWechatButtonMe = "login+wechat+button.me";//微信登录按钮（我的页进入登录）
    public static String meSettingLogoutPopupCancelButton = "me+setting+logout_popup_cancel+button.";//取消按钮点击
    public static String loginPhoneButtonMeDelete = "login+phone+button.me_delete";//手机号登录按钮（我的页进入注销）
    /**
     * Starts with wallet like walletPage and walletBackButton, so the three group under one first
     * segment.
     */
    public static String walletWithdrawButton = "wallet+withdraw+button.";//钱包页面-提现按钮

    public static final String guessPicturePageTipsVideoClick = "guess_picture_page+tips_video_click.";//视频tips按钮点击（猜图关卡页tipsAdPop视频tips按钮改成看广告使用tips）(guess_picture_page+tips_video_click.)
    /**
     * login_phone_popup is a different first segment from phone_login_popup; the words match but
     * the order differs, so match the full segment, not its parts.
     */
    public static final String loginPhonePopupShow = "login_phone_popup_show.";//登录弹窗页面(资源管理页的手机号登录按钮，点击弹出登录弹窗)
    public static final String solitairePageHomeClick = "solitaire_page+home_click.";//回到首页
    public static final String rulePopupClose = "rule_popup_close.";//规则弹窗关闭按钮

    /**
     * powerFreePopupHomeNotStartReplayCopy holds the same value.
     */
    public static final String powerFreePopupHomeNotStartReplay = "power_free+popup.home_not_start_replay";//免费补充荒诞弹窗展示（好友知乐首页语音开启提示弹窗）
    /**
     * sign_in_video and sign_in differ by the _video ending; each has a button key and a
     * button_show key with the home suffix.
     */
    public static final String signInVideoButtonHome = "sign_in_video+button.home";//按钮点击
    public static final String phoneLoginPopupVerificationTabGetButtonWithdraw = "phone_login_popup+verification_tab+get+button.withdraw";//验证码登录弹窗获取验证码按钮点击（手机号一键登录弹窗切换到验证码登录统计）

    public static String homeWithdrawButtonWithdrawn = "home+withdraw+button.withdrawn";//已提现
    /**
     * powerFreePopupHomeNotStartTipsCopy holds the same value as a final constant.
     */
    public static String powerFreePopupHomeNotStartTips = "power_free+popup.home_not_start_tips";//免费补充荒诞弹窗展示（知乐首页语音开启提示弹窗）
    public static String loginPhoneButtonMe = "login+phone+button.me";//手机号登录按钮（我的页进入登录）
    public static String loginPageSettingLogout = "login+page.setting_logout";//登录弹窗展示（设置页进入登录）
    public static String phoneLoginPopupOneClickTabPopupMeDelete = "phone_login_popup+one_click_tab+popup.me_delete";//一键登录弹窗展示（我的页进入注销）
    /**
     * A substring match on marketing+claim_popup_show also hits the show_again key, which starts
     * with that text; compare whole strings to keep them apart.
     */
    public static String marketingClaimPopupShow = "marketing+claim_popup_show.";//新人营销补领弹窗展示(首页补领入口)
    public static String marketingClaimPopupShowAgain = "marketing+claim_popup_show_again.";//新人营销补领弹窗再次展示

    public static final String guessPicturePageRemoveClick = "guess_picture_page+remove_click.";//去掉一些点击(猜图关卡页去掉槽位复制按钮及点播播放按钮)(guess_picture_page+remove_click.)
    /**
     * Phone and code input keys exist for both login_phone_popup and bind_phone_popup; only the
     * bind versions have a copy with the withdraw suffix.
     */
    public static final String loginPhonePopupPhoneInputClick = "login_phone_popup+phone_input_click.";//输入手机号点击（资源管理页的手机号登录按钮）
    /**
     * pass_page, pass_page_home and guess_pass_page are three first segments; a prefix match on
     * pass_page also hits every pass_page_home key.
     */
    public static final String passPageShow = "pass_page_show.";//通关页展示
    /**
     * The draw suffix follows the dot; the guess_picture_pass form of this show key exists both
     * with and without a trailing dot.
     */
    public static final String rewardPopupShowDraw = "reward_popup_show.draw";//奖励弹窗,抽奖页

    /**
     * Equal to loginPageMe's string, so events sent through either field are the same key.
     */
    public static final String loginPageMeCopy = "login+page.me";//登录页面（我的页进入登录）
    public static final String rewardPopupAdButtonHomeSignIn = "reward_popup+ad+button.home_sign_in";//看广告领取荒诞值按钮点击（知乐首页荒诞值满，弹获得币成功弹窗）
    public static final String phoneLoginPopupVerificationTabRegainButtonWithdraw = "phone_login_popup+verification_tab+regain+button.withdraw";//再次获取验证码按钮点击（手机号一键登录弹窗切换到验证码登录统计）

    public static String homePowerButton = "home+power+button.";//荒诞值
    public static String powerFreePopupNextButtonHomeNotStartTips = "power_free_popup+next+button.home_not_start_tips";//跳过按钮点击（知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupOneClickTabPopupMe = "phone_login_popup+one_click_tab+popup.me";
    //一键登录弹窗展示（我的页进入登录）
    public static String loginWechatButtonSettingLogout = "login+wechat+button.setting_logout";//微信登录按钮（设置页进入登录）
    public static String phoneLoginPopupOneClickTabButtonMeDelete = "phone_login_popup+one_click_tab+button.me_delete";//切换到验证码登录tab（手机号一键登录弹窗切换到验证码登录tab入口统计）
    public static String marketingNewcomerPopupCloseButton = "marketing+newcomer_popup+close+button.";//新人营销弹窗关闭按钮点击(活动特训—我的页下新人营销弹窗)

    /**
     * remove_click and remove_video_click follow the same plain-and-video pair as tips_click and
     * tips_video_click.
     */
    public static final String guessPicturePageRemoveVideoClick = "guess_picture_page+remove_video_click.";//视频去掉一些点击按钮(猜图关卡页去掉槽位复制按钮及点播播放按钮)(guess_picture_page+remove_video_click.)
    public static final String loginPhonePopupCodeInputClick = "login_phone_popup+code_input_click.";//输入验证码点击（资源管理页的手机号登录按钮）
    public static final String passPageIdiomClick = "pass_page+idiom_click.";//通关页成语点击
    /**
     * The only reward_popup action with the draw suffix; the other draw screen keys use draw_page
     * as their first segment.
     */
    public static final String rewardPopupContinueClickDraw = "reward_popup+continue_click.draw";//继续点击,抽奖页

    /**
     * Equal to loginWechatButtonMe; being final, this copy keeps the string fixed even if the
     * mutable one is reassigned.
     */
    public static final String loginWechatButtonMeCopy = "login+wechat+button.me";//微信登录按钮（我的页进入登录）
    /**
     * Same string as meAdButton.
     */
    public static final String meAdButtonCopy = "me+ad+button.";//广告
    /**
     * signInButtonShowHomeCopy holds the same value.
     */
    public static final String signInButtonShowHome = "sign_in+button_show.home";//挂件展示

    /**
     * The got_it key writes this popup as power_description_popup, one segment, the same
     * show-versus-button split as the power_* popups.
     */
    public static String homePowerDescriptionPopup = "home+power_description+popup.";//荒诞弹窗功能介绍
    /**
     * not_start is a middle segment here; elsewhere it appears only inside suffixes such as
     * home_not_start_tips. homeNotStartReplayButtonCopy holds the same value.
     */
    public static String homeNotStartReplayButton = "home+not_start+replay+button.";//回放
    public static String phoneLoginPopupOneClickTabButtonMe = "phone_login_popup+one_click_tab+button.me";
    //切换到验证码登录tab（手机号一键登录弹窗展示（我的页进入登录））
    public static String loginPhoneButtonSettingLogout = "login+phone+button.setting_logout";//手机号登录按钮（设置页进入登录）
    public static String phoneLoginPopupOneClickTabLoginButtonMeDelete = "phone_login_popup+one_click_tab+login+button.me_delete";//一键登录按钮点击（手机号一键登录弹窗一键登录入口统计）
    public static String marketingNewcomerPopupClaimButton = "marketing+newcomer_popup+claim+button.";//新人营销弹窗领取按钮点击(活动特训—我的页下新人营销弹窗)

    public static final String guessPicturePageEmptyClick = "guess_picture_page+empty_click.";//槽位和空余区域点击(猜图关卡页去掉空余区域点击调换候选词和槽位空余位置)(guess_picture_page+empty_click.)
    public static final String loginPhonePopupGetCodeClick = "login_phone_popup+get_code_click.";//获取验证码点击（资源管理页的手机号登录按钮）
    /**
     * guess_pass_page+next_click. ends with this whole string, so a suffix match on it catches
     * both keys.
     */
    public static final String passPageNextClick = "pass_page+next_click.";//通关页下一关点击
    /**
     * Show and close are one segment; continue and more split into coin_popup and the action.
     */
    public static final String coinPopupShow = "coin_popup_show.";//奖励弹窗弹出(猜图第一次奖励弹窗)

    /**
     * Same value as loginPhoneButtonMe.
     */
    public static final String loginPhoneButtonMeCopy = "login+phone+button.me";//手机号登录按钮（我的页进入登录）
    /**
     * meSettingServiceInfoBackButtonCopy holds the same value.
     */
    public static final String meSettingServiceInfoBackButton = "me+setting+service_info-back+button.";//联系客服返回
    /**
     * signInVideoButtonShowHomeCopy holds the same value.
     */
    public static final String signInVideoButtonShowHome = "sign_in_video+button_show.home";//挂件展示（视频）

    public static String homePowerDescriptionPopupGotItButton = "home+power_description_popup+got_it+button.";//荒诞值功能介绍弹窗好的
    /**
     * powerVideoPopupHomeNotStartReplayCopy holds the same value.
     */
    public static String powerVideoPopupHomeNotStartReplay = "power_video+popup.home_not_start_replay";//补充荒诞值弹窗展示（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupOneClickTabLoginButtonMe = "phone_login_popup+one_click_tab+login+button.me";
    //一键登录按钮点击（手机号一键登录弹窗切换到验证码登录tab入口统计）
    public static String phoneLoginPopupOneClickTabPopupSettingLogout = "phone_login_popup+one_click_tab+popup.setting_logout";//一键登录弹窗展示（设置页进入登录）
    public static String phoneLoginPopupVerificationTabPopupMeDelete = "phone_login_popup+verification_tab+popup.me_delete";//验证码登录弹窗展示（手机号一键登录弹窗展示（我的页进入登录））
    /**
     * Its claim button field, marketingSignInPopupCalimButton, spells that segment calim in its
     * value; a search for claim among sign_in_popup keys finds only double_claim_click.
     */
    public static String marketingSignInPopup = "marketing+sign_in+popup.";//新人营销签到弹窗展示(活动特训—首页首页底部下新用户营销签到)

    public static final String guessPictureNoChancePopupShow = "guess_picture_no_chance_popup_show.";//幸运币不足弹窗弹出(猜图幸运币不足弹窗)(guess_picture_no_chance_popup_show.)
    public static final String loginPhonePopupConfirmClick = "login_phone_popup+confirm_click.";//确认按钮点击（资源管理页的手机号登录按钮）
    /**
     * Differs from passPageHomeClick2's pass_page_home_click. only by '+' versus '_', so the two
     * are distinct strings.
     */
    public static final String passPageHomeClick = "pass_page+home_click.";//通关页回首页按钮点击
    public static final String coinPopupClose = "coin_popup_close.";//奖励弹窗关闭(猜图第一次奖励弹窗)

    /**
     * Despite the how_popup in its name, the value is guess_picture_page+how_click., the same
     * string as guessPicturePageHowClick.
     */
    public static final String guessPictureHowPopupClickCopy = "guess_picture_page+how_click.";//点击导入如何获得
    /**
     * QQ is upper case, and string comparison is case-sensitive, so a lower-case qq key would be a
     * different event. meSettingServiceInfoQqButtonCopy holds the same value.
     */
    public static final String meSettingServiceInfoQqButton = "me+setting+service_info-QQ+button.";//客服QQ点击

    public static String homeTipsButton = "home+tips+button.";//使用提示
    /**
     * powerVideoPopupCloseButtonHomeNotStartReplayCopy holds the same value.
     */
    public static String powerVideoPopupCloseButtonHomeNotStartReplay = "power_video_popup+close+button.home_not_start_replay";
    //关闭按钮点击（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupVerificationTabPopupMe = "phone_login_popup+verification_tab+popup.me";
    //验证码登录弹窗展示（手机号一键登录弹窗展示（我的页进入登录））
    public static String phoneLoginPopupOneClickTabButtonSettingLogout = "phone_login_popup+one_click_tab+button.setting_logout";
    //切换到验证码登录tab（手机号一键登录弹窗展示（设置页进入登录））
    public static String phoneLoginPopupVerificationTabButtonMeDelete = "phone_login_popup+verification_tab+button.me_delete";
    //验证码登录弹窗登录按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String marketingSignInPopupCloseButton = "marketing+sign_in_popup+close+button.";//新人营关闭按钮点击销活动弹窗展示(活动特训—首页首页底部下新用户营销签到)

    /**
     * Ends in a dot after the suffix; rewardPopupShowGuessPicturePassDone holds the same text
     * without that final dot, so they are two keys.
     */
    public static final String rewardPopupShowGuessPicturePass = "reward_popup_show.guess_picture_pass.";//通关弹窗，猜图界面通关(猜图界面通关后弹窗)
    public static final String loginPhonePopupClose = "login_phone_popup_close.";//关闭登录弹窗弹窗（资源管理页的手机号登录按钮）
    public static final String passPageFreePopupShow = "pass_page_free_popup_show.";//免费补币弹窗弹出(猜图通关后免费补币)(pass_page_free_popup_show)
    public static final String coinPopupContinueClick = "coin_popup+continue_click.";//弹窗继续领取按钮点击(猜图第一次奖励弹窗)(coin_popup+continue_click.)

    /**
     * Same value as guessPictureHowPopupShow.
     */
    public static final String guessPictureHowPopupShowCopy = "guess_picture_how_popup_show.";//导入如何获得弹窗(导入网络图片的提示弹窗)
    /**
     * meSettingSuggestPageCopy holds the same value.
     */
    public static final String meSettingSuggestPage = "me+setting+suggest+page.";//意见反馈

    /**
     * home+tips_no+button. and tips_no+popup.home are different keys: here home is the first
     * segment with an empty suffix; there home is the suffix.
     */
    public static String homeTipsNoButton = "home+tips_no+button.";//不提示
    /**
     * powerVideoPopupVideoButtonHomeNotStartReplayCopy holds the same value.
     */
    public static String powerVideoPopupVideoButtonHomeNotStartReplay = "power_video_popup+video+button.home_not_start_replay";
    //观看广告视频补充获得荒诞值按钮点击（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupVerificationTabButtonMe = "phone_login_popup+verification_tab+button.me";
    //登录按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String phoneLoginPopupOneClickTabLoginButtonSettingLogout = "phone_login_popup+one_click_tab+login+button.setting_logout";
    //一键登录按钮点击（手机号一键登录弹窗展示（设置页进入登录））
    public static String phoneLoginPopupVerificationTabGetButtonMeDelete = "phone_login_popup+verification_tab+get+button.me_delete";
    //获取验证码按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String marketingSignInPopupCalimButton = "marketing+sign_in_popup+calim+button.";//新人营销计领取按钮点击活动弹窗展示(活动特训—首页首页底部下新用户营销签到)

    /**
     * rewardPopupNextCloseGuessPicturePassEnd holds the same text without the final dot.
     */
    public static final String rewardPopupNextCloseGuessPicturePass = "reward_popup+next_close.guess_picture_pass.";//跳过按钮点击(猜图界面通关)
    /**
     * bind_phone_popup has show, phone input, code input, get code, confirm and close keys, each
     * once with an empty suffix and once with .withdraw.
     */
    public static final String bindPhonePopupShow = "bind_phone_popup_show.";//绑定手机号页面弹窗(本地账户传手 机号)(bind_phone_popup_show.)
    public static final String passPageFreePopupClick = "pass_page_free_popup_click.";//免费补币弹窗补充按钮页面展示(猜图通关后免费补币)
    public static final String coinPopupMoreClick = "coin_popup+more_click.";//弹窗更多按钮点击(猜图第一次奖励弹窗)(coin_popup+more_click.)

    /**
     * Same value as guessPictureHowPopupGotItClose.
     */
    public static final String guessPictureHowPopupGotItCloseCopy = "guess_picture_how_popup+got_it_close.";//好的导入素材弹窗好的按钮点击(导入网络图片的提示弹窗)
    /**
     * meSettingSuggestSubmitButtonCopy holds the same value.
     */
    public static final String meSettingSuggestSubmitButton = "me+setting+suggest-submit+button.";//意见反馈提交

    /**
     * The tips, tips_receive and tips_no popups all use the home suffix; show keys split as X then
     * popup, and button keys start with X_popup.
     */
    public static String tipsPopupHome = "tips+popup.home";//提示弹窗（荒诞值首页语音开启提示）
    public static String powerClaimPopupHomeNotStartReplay = "power_claim+popup.home_not_start_replay";
    //领取荒诞值弹窗展示（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupVerificationTabGetButtonMe = "phone_login_popup+verification_tab+get+button.me";
    //获取验证码按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String phoneLoginPopupVerificationTabPopupSettingLogout = "phone_login_popup+verification_tab+popup.setting_logout";
    //验证码登录弹窗展示（设置页进入登录）
    public static String phoneLoginPopupVerificationTabRegainButtonMeDelete = "phone_login_popup+verification_tab+regain+button.me_delete";
    //再次获取验证码按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String rewardPopupSignInPopup = "reward+popup.sign_in_popup";//知乐侧滑弹窗屏蔽首页和设置页入口展示

    /**
     * rewardPopupDoubleClickGuessPicturePassCopy and ...Copy2 both hold this text without the
     * final dot and are equal to each other.
     */
    public static final String rewardPopupDoubleClickGuessPicturePass = "reward_popup+double_click.guess_picture_pass.";//通关后翻倍领取(猜图界面通关后弹窗)(reward_popup+double_click.guess_picture_pass.)
    public static final String bindPhonePopupPhoneInputClick = "bind_phone_popup+phone_input_click.";//绑定手机号页面输入手机号点击(本地账户传手机号)
    public static final String passPageFreePopupClose = "pass_page_free_popup_close.";//免费补币弹窗关闭按钮点击(猜图通关后免费补币)
    /**
     * The home_pass suffix covers this show key with next, double and ad buttons, and also the
     * red_pocket, common_red_pocket and last_level popups.
     */
    public static final String rewardPopupHomePass = "reward+popup.home_pass";//猜图后获得奖励（猜图后弹获得奖励弹窗）

    /**
     * homeHowButtonCopy holds the same value but is not final.
     */
    public static final String homeHowButton = "home+how+button.";//知乐如何玩
    public static final String meSettingSuggestBackButton = "me+setting+suggest-back+button.";//意见反馈返回

    public static String tipsPopupCloseButtonHome = "tips_popup+close+button.home";//关闭按钮点击（荒诞值首页语音开启提示）
    public static String powerClaimPopupNextButtonHomeNotStartReplay = "power_claim_popup+next+button.home_not_start_replay";
    //跳过按钮点击（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupVerificationTabRegainButtonMe = "phone_login_popup+verification_tab+regain+button.me";
    //再次获取验证码按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String phoneLoginPopupVerificationTabButtonSettingLogout = "phone_login_popup+verification_tab+button.setting_logout";
    //验证码登录弹窗登录按钮点击（手机号一键登录弹窗展示（设置页进入登录））
    public static String phoneLoginPopupVerificationTabConfirmButtonMeDelete = "phone_login_popup+verification_tab+confirm+button.me_delete";
    //验证码登录弹窗确认按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String rewardPopupNextButtonSignInPopup = "reward_popup+next+button.sign_in_popup";//跳过按钮点击（知乐侧滑弹窗屏蔽首页和设置页入口展示）

    /**
     * rewardPopupAdClickGuessPicturePassEnd holds the same text without the final dot.
     */
    public static final String rewardPopupAdClickGuessPicturePass = "reward_popup+ad_click.guess_picture_pass.";//看广告奖励翻倍(猜图界面通关后奖励翻倍)(reward_popup+ad_click.guess_picture_pass.)
    public static final String bindPhonePopupCodeInputClick = "bind_phone_popup+code_input_click.";//绑定手机号页面输入验证码点击(本地账户传手机号)(bind_phone_popup+code_input_click.)
    /**
     * First segment withdraw, then record_tip_click; the withdraw_record keys use withdraw_record
     * as one first segment, so a prefix match on withdraw+ finds this key but not those.
     */
    public static final String withdrawRecordTipClick = "withdraw+record_tip_click.";//提现记录提示
    public static final String rewardPopupNextButtonHomePass = "reward_popup+next+button.home_pass";//跳过按钮点击（猜图奖励弹窗）

    /**
     * homeHowPopup1PopupCopy holds the same value.
     */
    public static final String homeHowPopup1Popup = "home+how_popup1+popup.";//知乐新手引导弹窗第一页
    /**
     * QA is upper case in the value; meSettingQaPageCopy holds the same string.
     */
    public static final String meSettingQaPage = "me+setting+QA+page.";//常见问题

    public static String tipsPopupVideoButtonHome = "tips_popup+video+button.home";//使用tips按钮点击（荒诞值首页语音开启提示）
    public static String powerClaimPopupAdButtonHomeNotStartReplay = "power_claim_popup+ad+button.home_not_start_replay";
    //看广告领取荒诞值按钮点击（好友知乐首页语音开启提示弹窗）
    public static String phoneLoginPopupVerificationTabConfirmButtonMe = "phone_login_popup+verification_tab+confirm+button.me";
    //验证码登录弹窗登录按钮点击（手机号一键登录弹窗展示（我的页进入登录））
    public static String phoneLoginPopupVerificationTabGetButtonSettingLogout = "phone_login_popup+verification_tab+get+button.setting_logout";
    //获取验证码按钮点击（手机号一键登录弹窗展示（设置页进入登录））
    public static String loginServiceAgreementButtonMeDelete = "login+service_agreement+button.me_delete";
    //服务协议按钮点击（登录页面（我的页进入注销））
    public static String rewardPopupDoubleButtonSignInPopup = "reward_popup+double+button.sign_in_popup";//奖励翻倍按钮点击（知乐侧滑弹窗屏蔽首页和设置页入口展示）

    public static final String guessPicturePassRewardPopupShow = "guess_picture_pass_reward_popup_show.";//奖励弹窗弹出(猜图第一关之后的翻倍奖励弹窗)(guess_picture_pass_reward_popup_show.)
    public static final String bindPhonePopupGetCodeClick = "bind_phone_popup+get_code_click.";//绑定手机号页面获取验证码点击(本地账户传手机号)(bind_phone_popup+get_code_click.)
    public static final String walletBackButton = "wallet+back+button.";//返回按钮点击（钱包页面）
    public static final String rewardPopupDoubleButtonHomePass = "reward_popup+double+button.home_pass";//奖励翻倍按钮点击（猜图奖励弹窗）

    /**
     * about_us-privacy is one hyphenated segment. meSettingAboutUsPrivacyButtonCopy holds the same
     * value.
     */
    public static final String meSettingAboutUsPrivacyButton = "me+setting+about_us-privacy+button.";//个人隐私保护指引
    public static final String meSettingQaBackButton = "me+setting+QA-back+button.";//常见问题返回

    public static String tipsReceivePopupHome = "tips_receive+popup.home";//提示领取弹窗（荒诞值首页语音开启提示）
    public static String powerNoChancePopupHomeNotStartReplay = "power_no_chance+popup.home_not_start_replay";
    //幸运币不足弹窗（免费补充荒诞值弹窗）
    public static String loginServiceAgreementButtonMe = "login+service_agreement+button.me";
    //我的页进入登录
    public static String phoneLoginPopupVerificationTabRegainButtonSettingLogout = "phone_login_popup+verification_tab+regain+button.setting_logout";
    //再次获取验证码按钮点击（手机号一键登录弹窗展示（设置页进入登录））
    public static String loginPrivacyAgreementButtonMeDelete = "login+privacy_agreement+button.me_delete";
    //隐私协议按钮点击（登录页面（我的页进入注销））
    public static String rewardPopupAdButtonSignInPopup = "reward_popup+ad+button.sign_in_popup";//看广告领取按钮点击（知乐侧滑弹窗屏蔽首页和设置页入口展示）

    public static final String guessPicturePassRewardPopup100GoldVideoClick = "guess_picture_pass_reward_popup+100_gold_video_click.";//视频领取100金币之后的奖励(猜图第一关之后的100金币弹窗)(guess_picture_pass_reward_popup+100_gold_video_click.)
    public static final String bindPhonePopupConfirmClick = "bind_phone_popup+confirm_click.";//绑定手机号页面确认按钮点击(本地账户传手机号)(bind_phone_popup+confirm_click.)
    public static final String bindPhonePopupShowWithdraw = "bind_phone_popup_show.withdraw";//绑定手机号弹窗(提现时，输入手机号码绑定微信)(bind_phone_popup_show.)
    /**
     * Without the trailing dot this differs from rewardPopupShowGuessPicturePass; code that trims
     * trailing dots before comparing would merge them.
     */
    public static final String rewardPopupShowGuessPicturePassDone = "reward_popup_show.guess_picture_pass";//通关弹窗，猜图界面通关(猜图界面通关后弹窗)

    public static final String phoneLoginPopupVerificationTabConfirmButtonWithdraw = "phone_login_popup+verification_tab+confirm+button.withdraw";//验证码登录弹窗确认按钮点击（手机号一键登录弹窗切换到验证码登录统计）
    /**
     * meSettingPushButtonCopy holds the same value.
     */
    public static final String meSettingPushButton = "me+setting+push+button.";//通知栏点击统计按钮

    /**
     * tipsReceivePopupCloseButtonHomeCopy holds the same value.
     */
    public static String tipsReceivePopupCloseButtonHome = "tips_receive_popup+close+button.home";//关闭按钮点击（荒诞值首页语音开启提示）
    /**
     * Same string as powerNoChancePopupCloseButtonHomeNotStartReplayCopy2; no field without a Copy
     * ending holds it.
     */
    public static String powerNoChancePopupCloseButtonHomeNotStartReplayCopy = "power_no_chance_popup+close+button.home_not_start_replay";
    //关闭按钮点击（好友知乐首页语音开启提示弹窗）
    public static String loginPrivacyAgreementButtonMe = "login+privacy_agreement+button.me";
    //我的页进入登录
    public static String phoneLoginPopupVerificationTabConfirmButtonSettingLogout = "phone_login_popup+verification_tab+confirm+button.setting_logout";
    //验证码登录弹窗确认按钮点击（手机号一键登录弹窗展示（设置页进入登录））
    public static String deleteLoginPopupMeDelete = "delete_login+popup.me_delete";
    //刷新登录状态弹窗来源(我的页面分组注销流程)
    public static String marketingClaimPopupClose = "marketing+claim_popup_close.";//关闭按钮点击活动补领活动弹窗

    public static final String guessPicturePassRewardPopup10GoldClick = "guess_picture_pass_reward_popup+10_gold_click.";//点击领取10金币之后的奖励(猜图第一关之后的10金币弹窗)(guess_picture_pass_reward_popup+10_gold_click.)
    public static final String bindPhonePopupClose = "bind_phone_popup_close.";//关闭绑定手机号页面弹窗(本地账户传手机号)
    public static final String bindPhonePopupPhoneInputClickWithdraw = "bind_phone_popup+phone_input_click.withdraw";//绑定手机号弹窗手机号输入点击(提现时，输入手机号码绑定微信)
    public static final String rewardPopupNextCloseGuessPicturePassEnd = "reward_popup+next_close.guess_picture_pass";//跳过按钮点击(猜图界面通关)

    /**
     * homeHowPopup4NextButtonCopy holds the same value.
     */
    public static final String homeHowPopup4NextButton = "home+how_popup4+next+button.";//下一页（知乐新手引导弹窗第四页）
    public static final String loginServiceAgreementButtonMeDeleteCopy = "login+service_agreement+button.me_delete";//服务协议按钮点击（登录页面（我的页进入注销））

    /**
     * tipsReceivePopupAdButtonHomeCopy holds the same value.
     */
    public static String tipsReceivePopupAdButtonHome = "tips_receive_popup+ad+button.home";//看激励视频和插屏广告领取提示按钮点击（荒诞值首页语音开启提示）
    /**
     * Same string as powerFreePopupHomeNotStartReplay.
     */
    public static String powerFreePopupHomeNotStartReplayCopy = "power_free+popup.home_not_start_replay";
    //免费补充荒诞值弹窗展示（好友知乐首页语音开启提示弹窗）
    public static String guestLoginPopupMe = "guest_login+popup.me";
    //刷新登录状态弹窗展示（我的页面分组注销流程）
    public static String loginServiceAgreementButtonSettingLogout = "login+service_agreement+button.setting_logout";
    //服务协议按钮点击（登录页面（设置页进入登录））
    public static String deleteLoginPopupYesButtonMeDelete = "delete_login_popup+yes+button.me_delete";
    //刷新登录状态弹窗是的按钮点击（我的页面分组注销流程）
    public static String internetPopup = "internet+popup.";//网络弹窗

    public static final String guessPictureClearancePopupShow = "guess_picture_clearance_popup_show.";//通关弹窗弹出(猜图关卡页通关获得金币弹窗)(guess_picture_clearance_popup_show.)
    /**
     * The sd, device and location permission groups each have show, allow_click and reject_click
     * keys; the show keys are one segment with no '+'.
     */
    public static final String permissionSdShow = "permission_sd_show.";
    public static final String bindPhonePopupCodeInputClickWithdraw = "bind_phone_popup+code_input_click.withdraw";//绑定手机号弹窗验证码输入点击(提现时，输入手机号码绑定微信)
    public static final String rewardPopupAdClickGuessPicturePassEnd = "reward_popup+ad_click.guess_picture_pass";//看广告奖励翻倍(猜图界面通关后奖励翻倍)

    /**
     * homeHowPopup4PreviousButtonCopy holds the same value.
     */
    public static final String homeHowPopup4PreviousButton = "home+how_popup4+previous+button.";//上一页（知乐新手引导弹窗第四页）
    public static final String loginPrivacyAgreementButtonMeDeleteCopy = "login+privacy_agreement+button.me_delete";//隐私协议按钮点击（登录页面（我的页进入注销））

    public static String tipsNoPopupHome = "tips_no+popup.home";
    /**
     * powerFreePopupNextButtonHomeNotStartReplayCopy holds the same value.
     */
    public static String powerFreePopupNextButtonHomeNotStartReplay = "power_free_popup+next+button.home_not_start_replay";
    //跳过按钮点击（好友知乐首页语音开启提示弹窗）
    public static String guestLoginPopupContinueButtonMe = "guest_login_popup+continue+button.me";
    //继续使用游客模式按钮点击（我的页面分组注销流程）
    public static String loginPrivacyAgreementButtonSettingLogout = "login+privacy_agreement+button.setting_logout";
    //隐私协议按钮点击（登录页面（设置页进入登录））
    public static String deleteLoginPopupNoButtonMeDelete = "delete_login_popup+no+button.me_delete";
    //刷新登录状态弹窗否的按钮点击（我的页面分组注销流程）

    public static final String adsVideoRewardFailed = "ads_video_reward_failed";//广告：视频广告奖励未发放
    public static final String guessPictureClearancePopupHomeClose = "guess_picture_clearance_popup+home_close.";//关闭按钮点击(猜图关卡页通关获得金币弹窗)(guess_picture_clearance_popup+home_close.)
    public static final String permissionSdAllowClick = "permission_sd+allow_click.";//去授权按钮点击(了解了政策)
    public static final String bindPhonePopupGetCodeClickWithdraw = "bind_phone_popup+get_code_click.withdraw";//绑定手机号弹窗获取验证码点击(提现时，输入手机号码绑定微信)
    public static final String homeWithdrawButtonMore1Copy = "home+withdraw+button.more_1";//余额大于1元

    public static final String homeNotStartReplayButtonCopy = "home+not_start+replay+button.";//回放
    /**
     * The me-setting suffix uses a hyphen, unlike the me_setting suffix on the login and update
     * popups, so the two suffixes never match as strings. pushBackButtonMeSettingCopy holds the
     * same value.
     */
    public static final String pushBackButtonMeSetting = "push+back+button.me-setting";//回到app的me-setting点击回到app(从通知界面回到app)

    /**
     * home is both the first segment and the suffix here. homeCloseButtonHomeCopy holds the same
     * value.
     */
    public static String homeCloseButtonHome = "home+close+button.home";//退出（荒诞值首页语音开启提示）
    /**
     * homeNotStartHowButtonCopy holds the same value.
     */
    public static String homeNotStartHowButton = "home+not_start+how+button.";//如何获得
    public static String guestLoginPopupCancelButtonMe = "guest_login_popup+cancel+button.me";
    //使用第三方登录按钮点击（我的页面分组注销流程）
    public static String deleteLoginPopupSettingLogout = "delete_login+popup.setting_logout";
    //刷新登录状态弹窗来源(设置页面分组注销流程)
    public static String loginCloseButtonMeDelete = "login+close+button.me_delete";
    //登录入口（我的页进入注销）

    public static final String onekeyLoginAuthPage = "onekey_login_auth_page";//一键登录-发起取号请求
    public static final String guessFirstWordGuideShow = "guess+first_word_guide_show.";//第一个字引导的图片展示(首页引导的第一个字)
    public static final String permissionSdRejectClick = "permission_sd+reject_click.";//拒绝授权按钮点击
    public static final String bindPhonePopupConfirmClickWithdraw = "bind_phone_popup+confirm_click.withdraw";//绑定手机号弹窗确认按钮点击(提现时，输入手机号码绑定微信)
    public static final String tipsReceivePopupAdButtonHomeCopy = "tips_receive_popup+ad+button.home";//看激励视频和插屏广告领取提示按钮点击（荒诞值首页语音开启提示）
    public static final String powerVideoPopupHomeNotStartReplayCopy = "power_video+popup.home_not_start_replay";//补充荒诞值弹窗展示（好友知乐首页语音开启提示弹窗）
    public static final String meSettingAboutUsPage = "me+setting+about_us+page.";//关于我们

    /**
     * Non-final, with the same string as homeHowButton.
     */
    public static String homeHowButtonCopy = "home+how+button.";//知乐如何玩
    /**
     * The common red pocket show key starts common_red_pocket, but its button keys start
     * commom_red_pocket_popup, so a match on the show key's stem misses those buttons.
     */
    public static String redPocketPopupHomePass = "red_pocket+popup.home_pass";//红包来源弹窗
    /**
     * delete_login popup keys exist for the me, me_delete, setting_logout and start suffixes, each
     * with yes and no button keys.
     */
    public static String deleteLoginPopupMe = "delete_login+popup.me";//刷新登录状态弹窗来源(我的页面分组注销流程)
    public static String deleteLoginPopupYesButtonSettingLogout = "delete_login_popup+yes+button.setting_logout";
    //刷新登录状态弹窗是的按钮点击（我的页面分组注销流程）
    public static String updatePopupMeSetting = "update+popup.me_setting";//获取新版本提示弹窗(来源：我的设置页点击检查更新)
    /**
     * Underscores only, no '+' or dot; its one_key prefix differs from the onekey of
     * onekeyLoginAuthPage, so no single prefix selects both.
     */
    public static final String oneKeyLoginSdkVerfail = "one_key_login_sdk_verfail";
    public static final String guessCompleteFirstWordGuideShow = "guess+complete_first_word_guide_show.";//完成第一个字引导图片展示
    public static final String permissionDeviceShow = "permission_device_show.";

    public static final String bindPhonePopupCloseWithdraw = "bind_phone_popup_close.withdraw";//关闭绑定手机号弹窗(提现时，输入手机号码绑定微信)
    /**
     * home+not_start+replay+button. also ends with replay+button., so a suffix match on that
     * catches both.
     */
    public static final String homeReplayButton = "home+replay+button.";//回放
    public static final String powerVideoPopupCloseButtonHomeNotStartReplayCopy = "power_video_popup+close+button.home_not_start_replay";
    //关闭按钮点击（好友知乐首页语音开启提示弹窗）
    public static final String meSettingAboutUsBackButton = "me+setting+about_us-back+button.";//关于我们返回

    public static String homeHowPopup1PopupCopy = "home+how_popup1+popup.";//知乐新手引导弹窗第一页
    public static String redPocketPopupClaimButtonHomePass = "red_pocket_popup+claim+button.home_pass";//红包领取弹窗
    public static String deleteLoginPopupYesButtonMe = "delete_login_popup+yes+button.me";
    //刷新登录状态弹窗是的按钮点击（我的页面分组注销流程）
    public static String deleteLoginPopupNoButtonSettingLogout = "delete_login_popup+no+button.setting_logout";
    //刷新登录状态弹窗否的按钮点击（我的页面分组注销流程）
    public static String updatePopupCloseButtonMeSetting = "update_popup+close+button.me_setting";//获取新版本提示弹窗关闭按钮点击（来源：我的设置页点击检查更新）
    /**
     * Ad keys use underscores only, with no '+' and no dot, so a parser expecting the
     * segment.suffix form gets one segment and no suffix.
     */
    public static final String adsCsjRequest = "ads_csj_request";//穿山甲请求
    public static final String guessUnlockPopupShow = "guess_unlock_popup_show.";//解锁乱序弹窗展示(猜图解锁弹窗)
    public static final String permissionDeviceAllowClick = "permission_device+allow_click.";//了解了政策按钮点击
    public static final String passPageHomeNewcomerPopupShow = "pass_page_home+newcomer_popup_show.";//引导弹窗弹出(猜图后首页的乱序弹窗)(pass_page_home+newcomer_popup_show.)

    /**
     * powerClaimPopupNextButtonHomeCandidateWordCopy holds the same value.
     */
    public static final String powerClaimPopupNextButtonHomeCandidateWord = "power_claim_popup+next+button.home_candidate_word";
    public static final String taskGamePageTodayClick = "task_game_page+today_click.";//任务游戏页补充到点按钮点击
    public static final String deleteLoginPopupMeDeleteCopy = "delete_login+popup.me_delete";//刷新登录状态弹窗来源(我的页面分组注销流程)
    /**
     * homeHowPopup1CloseButtonCopy holds the same value.
     */
    public static String homeHowPopup1CloseButton = "home+how_popup1+close+button.";//关闭（知乐新手引导弹窗第一页）
    public static String redPocketPopupPocketButtonHomePass = "red_pocket_popup+pocket+button.home_pass";//拆红包按钮点击

    public static String deleteLoginPopupNoButtonMe = "delete_login_popup+no+button.me";
    //刷新登录状态弹窗否的按钮点击（我的页面分组注销流程）
    public static String clickLoginCloseButtonSettingLogout = "click login+close+button.setting_logout";
    //登录入口（设置退出）
    public static String updatePopupUpdateButtonMeSetting = "update_popup+update+button.me_setting";//获取新版本提示弹窗点击更新按钮点击（来源：我的设置页点击检查更新）
    /**
     * Starts with the whole ads_csj_request key, so a prefix match on the request key also catches
     * this failure key.
     */
    public static final String adsCsjRequestFail = "ads_csj_request_fail";//穿山甲请求失败
    public static final String guessUnlockPopupHomeClick = "guess_unlock_popup+home_click.";//点击关闭按钮(猜图解锁弹窗)(guess_unlock_popup+home_click.)
    public static final String permissionDeviceRejectClick = "permission_device+reject_click.";//拒绝授权按钮点击
    public static final String passPageHomeNewcomerPopupOpenClick = "pass_page_home+newcomer_popup_open_click.";
    //解锁乱序弹窗展示点击(猜图后首页的乱序弹窗-点击开启按钮)(pass_page_home+newcomer_popup_open_click.)

    public static final String powerClaimPopupAdButtonHomeCandidateWord = "power_claim_popup+ad+button.home_candidate_word";//领取荒诞值弹窗（知乐首页候选词引导弹窗）
    /**
     * Same string as powerClaimPopupNextButtonHomeNotStartReplay.
     */
    public static final String powerClaimPopupNextButtonHomeNotStartReplayCopy = "power_claim_popup+next+button.home_not_start_replay";
    public static final String deleteLoginPopupYesButtonMeDeleteCopy = "delete_login_popup+yes+button.me_delete";
    //刷新登录状态弹窗是的按钮点击（我的页面分组注销流程）
    public static String homeHowPopup1NextButton = "home+how_popup1+next+button.";//下一页（知乐新手引导弹窗第一页）
    public static String redPocketPopupCloseButtonHomePass = "red_pocket_popup+close+button.home_pass";//拆红包弹窗关闭按钮点击
    /**
     * login+close+button keys exist for the me, me_delete, setting_logout and start suffixes.
     */
    public static String loginCloseButtonMe = "login+close+button.me";//登录入口（我的）

    /**
     * clickLoginCloseButtonSettingLogout holds this text with 'click ' and a space in front, so it
     * is a separate key.
     */
    public static String loginCloseButtonSettingLogout = "login+close+button.setting_logout";//登录入口（设置退出）
    /**
     * withdraw+record+button. and withdraw+bind_wechat+button. also start with withdraw+; the
     * withdraw_record keys do not.
     */
    public static String withdrawPage = "withdraw+page.";//提现
    public static final String adsCsjCreate = "ads_csj_create";//穿山甲创建
    public static final String guessUnlockPopupVideoClick = "guess_unlock_popup+video_click.";//点击领取(猜图解锁弹窗)(guess_unlock_popup+video_click.)
    public static final String permissionLocationShow = "permission_location_show.";
    public static final String passPageHomeNewcomerPopupClose = "pass_page_home+newcomer_popup_close.";
    //引导弹窗点击关闭(猜图后首页的乱序弹窗-点击关闭按钮)(pass_page_home+newcomer_popup_close.)

    public static final String powerFreePopupHomeCandidateWord = "power_free+popup.home_candidate_word";//免费补充荒诞弹窗（知乐首页候选词引导弹窗）
    /**
     * Same string as powerNoChancePopupHomeNotStartReplay.
     */
    public static final String powerNoChancePopupHomeNotStartReplayCopy = "power_no_chance+popup.home_not_start_replay";
    //幸运币不足弹窗（好友知乐首页语音开启提示弹窗）
    public static final String deleteLoginPopupNoButtonMeDeleteCopy = "delete_login_popup+no+button.me_delete";
    //刷新登录状态弹窗否的按钮点击（我的页面分组注销流程）
    public static String homeHowPopup2NextButton = "home+how_popup2+next+button.";//下一页（知乐新手引导弹窗第二页）
    public static String commonRedPocketPopupHomePass = "common_red_pocket+popup.home_pass";//普通红包来源弹窗
    /**
     * Its Copy ending doesn't mark a duplicate here: the value names a copy button, and no other
     * field holds it.
     */
    public static String meCopyButton = "me+copy+button.";//复制按钮点击（我的）
    public static String meSettingBindPage = "me+setting+bind+page.";//用户绑定
    public static String withdrawBackButton = "withdraw+back+button.";//提现返回
    public static final String adsCsjExposure = "ads_csj_exposure";//广告：视频广告上报曝光
    public static final String rewardPopupDoubleClickGuessPicturePassCopy = "reward_popup+double_click.guess_picture_pass";
    //通关后翻倍领取(猜图界面通关后弹窗)
    public static final String permissionLocationAllowClick = "permission_location+allow_click.";//了解了政策按钮点击
    public static final String passPageHomeClaimPopupShow = "pass_page_home+claim_popup_show.";//未主动领取弹窗展示(猜图后首页的领取补充弹窗)


    /**
     * homeNotStartTipsButtonCopy holds the same value.
     */
    public static final String homeNotStartTipsButton = "home+not_start+tips+button.";//温馨提醒
    public static final String powerNoChancePopupCloseButtonHomeNotStartReplayCopy2 = "power_no_chance_popup+close+button.home_not_start_replay";
    //关闭按钮点击（好友知乐首页语音开启提示弹窗）
    public static final String loginCloseButtonMeDeleteCopy = "login+close+button.me_delete";//登录入口（我的页进入注销）
    /**
     * homeHowPopup3NextButtonCopy holds the same value.
     */
    public static String homeHowPopup3NextButton = "home+how_popup3+next+button.";//下一页（知乐新手引导弹窗第三页）
    /**
     * Begins commom_red_pocket_popup as written, not the common_red_pocket stem of
     * commonRedPocketPopupHomePass.
     */
    public static String commomRedPocketPopupClaimButtonHomePass = "commom_red_pocket_popup+claim+button.home_pass";
    //普通红包来源弹窗领取按钮点击

    public static String meSettingPage = "me+setting+page.";//设置
    /**
     * The value begins with 'click ' and a space before me+setting+bind_phone+button., so it is a
     * different key from meSettingBindPhoneButton's.
     */
    public static String clickMeSettingBindPhoneButton = "click me+setting+bind_phone+button.";//绑定手机
    public static String withdrawRecordButton = "withdraw+record+button.";//提现记录
    public static final String adsCsjExposureFail = "ads_csj_exposure_fail";//广告：视频广告上报曝光失败
    public static final String bindPhoneSuccessfullyPopupShowWithdraw = "bind_phone_successfully_popup_show.withdraw";
    //绑定手机号后领取奖励(提现时，输入手机号码绑定微信成功后获得6币弹窗)
    public static final String permissionLocationRejectClick = "permission_location+reject_click.";//拒绝授权按钮点击
    public static final String passPageHomeClaimPopupWithdrawClick = "pass_page_home+claim_popup_withdraw_click.";
    //未主动领取弹窗点击领取按钮(猜图后首页的领取补充弹窗-点击领取按钮)(pass_page_home+claim_popup_withdraw_click.)

    public static final String powerVideoPopupVideoButtonHomeNotStartTips = "power_video_popup+video+button.home_not_start_tips";
    //广告好友知乐首页语音开启提示弹窗-点击观看广告按钮点击
    public static final String guessUnlockPopupVideoShow = "guess_unlock_popup+video_show.";
    //视频广告奖励成功弹出来的解锁乱序弹窗(视频广告奖励成功弹出来的解锁乱序弹窗)(guess_unlock_popup+video_show.)
    public static final String meSettingAboutUsServiceButton = "me+setting+about_us-service+button.";//服务协议
    public static String homeHowPopup4NextButtonCopy = "home+how_popup4+next+button.";//下一页（知乐新手引导弹窗第四页）

    public static String commomRedPocketPopupPocketButtonHomePass = "commom_red_pocket_popup+pocket+button.home_pass";
    //普通红包来源弹窗拆红包按钮点击
    public static String meSettingBackButton = "me+setting+back+button.";//设置（返回）
    /**
     * bind_phone and binded_phone are different segments; a match on bind_phone finds this key but
     * not meSettingBindedPhoneButton.
     */
    public static String meSettingBindPhoneButton = "me+setting+bind_phone+button.";//绑定手机号
    public static String withdrawBindWechatButton = "withdraw+bind_wechat+button.";//提现绑定微信
    public static final String adsCsjDownloadSuc = "ads_csj_download_suc";//广告：视频广告下载完成
    public static final String bindPhoneSuccessfullyPopupWithdrawClickWithdraw = "bind_phone_successfully_popup+withdraw_click.withdraw";
    //绑定手机号后领取奖励(提现时，输入手机号码绑定微信成功后获得6币弹窗点击领取按钮)
    public static final String guessPicturePageTipsVideoShow = "guess_picture_page+tips_video_show.";
    //看广告使用tips按钮点击(猜图关卡页tipsAdPop视频tips按钮改成看广告使用tips,展示视频tips弹窗)(guess_picture_page+tips_video_show.)
    public static final String passPageHomeClaimPopupClose = "pass_page_home+claim_popup_close.";//未主动领取弹窗关闭(猜图后首页的领取补充弹窗)
    public static final String powerVideoPopupVideoButtonHomeNotStartReplayCopy = "power_video_popup+video+button.home_not_start_replay";
    //观看广告视频补充获得荒诞值按钮点击（好友知乐首页语音开启提示弹窗）

    public static final String rewardPopupDoubleClickGuessPicturePassCopy2 = "reward_popup+double_click.guess_picture_pass";
    //通关后翻倍领取(猜图界面通关后弹窗)
    public static final String loginWechatButtonSettingLogoutCopy = "login+wechat+button.setting_logout";//微信登录按钮（设置页进入登录)

    public static String startError = "start_error";//启动异常
    /**
     * homeHowPopup1PreviousButtonCopy holds the same value.
     */
    public static String homeHowPopup1PreviousButton = "home+how_popup1+previous+button.";
    //上一页（知乐新手引导弹窗第一页）
    public static String redPocketPopupNextButtonHomePass = "red_pocket_popup+next+button.home_pass";//拆红包弹窗跳过按钮点击
    public static String meSettingClearCacheButton = "me+setting+clear_cache+button.";//清理缓存
    /**
     * me_setting is a separate suffix from me and setting_logout, so each source of this popup is
     * counted on its own.
     */
    public static String phoneLoginPopupOneClickTabPopupMeSetting = "phone_login_popup+one_click_tab+popup.me_setting";
    //一键登录弹窗展示（来源：我的设置页-登录）

    public static String withdrawNowButton = "withdraw+now+button.";//提现立刻赚
    public static final String adsCsjDownloadFail = "ads_csj_download_fail";//广告：视频广告下载失败
    public static final String bindPhoneSuccessfullyPopupCloseWithdraw = "bind_phone_successfully_popup_close.withdraw";
    //关闭绑定手机号后领取奖励(提现时，输入手机号码绑定微信成功后获得6币弹窗)
    public static final String guessPicturePageRemoveVideoShow = "guess_picture_page+remove_video_show.";
    //视频弹窗去掉一些按钮点击(猜图关卡页去掉槽位复制按钮及点播播放按钮，视频tips弹窗)(guess_picture_page+remove_video_show.)
    public static final String homeGuessTipShow = "home+guess_tip_show.";//第一次进入首页弹窗统计（专属题库）(home+guess_tip_show.)
    /**
     * Same string as powerClaimPopupAdButtonHomeNotStartReplay.
     */
    public static final String powerClaimPopupAdButtonHomeNotStartReplayCopy = "power_claim_popup+ad+button.home_not_start_replay";
    //看广告领取荒诞值按钮点击（知乐首页语音开启提示弹窗）

    public static final String meSettingBackButtonCopy = "me+setting+back+button.";//设置（返回）
    /**
     * Same string as loginPhoneButtonSettingLogout.
     */
    public static final String loginPhoneButtonSettingLogoutCopy = "login+phone+button.setting_logout";//手机号登录按钮（设置页进入登录）
    /**
     * Here start is the first segment; the login keys carry start as a suffix after the dot, as in
     * login+page.start.
     */
    public static String startPage = "start+page.";//启动页
    public static String homeHowPopup2PreviousButton = "home+how_popup2+previous+button.";
    //上一页（知乐新手引导弹窗第二页）
    public static String rewardPopupAdButtonHomePass = "reward_popup+ad+button.home_pass";//看广告领取按钮点击（猜图奖励弹窗）
    /**
     * meSettingBindPage differs from this key only in its kind segment, page instead of button.
     */
    public static String meSettingBindButton = "me+setting+bind+button.";//绑定微信
    public static String phoneLoginPopupOneClickTabButtonMeSetting = "phone_login_popup+one_click_tab+button.me_setting";
    //切换到验证码登录tab（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String withdrawSuccessfulPopup = "withdraw+successful+popup.";//提现成功弹窗
    public static final String adsCsjClick = "ads_csj_click";//广告：视频广告点击
    public static final String bindWechatSuccessfullyPopupShowWithdraw = "bind_wechat_successfully_popup_show.withdraw";
    //绑定微信后领取奖励(提现时，绑定微信后获得2币弹窗)
    public static final String guessPassPageShow = "guess_pass_page_show.";//关卡通关页(关卡通关结束后页面)
    public static final String homeGuessTipClick = "home+guess_tip_click.";//第一次进入首页弹窗操作流程监控（专属题库）(home+guess_tip_click.)
    /**
     * powerClaimPopupHomePopupNextCopy holds the same value.
     */
    public static final String powerClaimPopupHomePopupNext = "power_claim+popup.home_popup_next";
    //显示对话框，即奖励弹窗对话框显示

    public static final String homeCompleteFirstWordGuidePage = "home+complete_first_word_guide+page.";
    //完成第一个字引导页展示西安出最后一个填空题的页面(来源首页)
    public static final String phoneLoginPopupOneClickTabPopupSettingLogoutCopy = "phone_login_popup+one_click_tab+popup.setting_logout";
    //一键登录弹窗展示（设置页进入登录）
    public static String startAgreementPopup = "start+agreement+popup.";//启动服务协议弹窗初始化统计
    /**
     * homeHowPopup3PreviousButtonCopy holds the same value.
     */
    public static String homeHowPopup3PreviousButton = "home+how_popup3+previous+button.";
    //上一页（知乐新手引导弹窗第三页）
    public static String lastLevelPopupHomePass = "last_level+popup.home_pass";//最后一关弹窗
    public static String meSettingServiceInfoButton = "me+setting+service_info+button.";//联系客服
    public static String phoneLoginPopupOneClickTabLoginButtonMeSetting = "phone_login_popup+one_click_tab+login+button.me_setting";
    //一键登录按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String withdrawSuccessfulPopupCloseButton = "withdraw+successful_popup+close+button.";//提现成功关闭弹窗
    public static final String adsCsjInstall = "ads_csj_install";//广告：视频广告安装
    public static final String bindWechatSuccessfullyPopupWithdrawClickWithdraw = "bind_wechat_successfully_popup+withdraw_click.withdraw";
    //绑定微信后领取奖励(提现时，绑定微信后获得2币弹窗点击领取按钮)
    public static final String guessPassPageAvatarClick = "guess_pass_page+avatar_click.";//关卡通关页点击发送到群聊(guess_pass_page+avatar_click.)
    public static final String passPageHomeAnswerShow = "pass_page_home+answer_show.";//查看答案弹窗展示(猜图解锁弹窗)(pass_page_home+answer_show.)

    /**
     * powerFreePopupHomePopupNextCopy holds the same value.
     */
    public static final String powerFreePopupHomePopupNext = "power_free+popup.home_popup_next";
    /**
     * The show key is internet+popup.; retry and close use internet_popup as one first segment.
     */
    public static final String internetPopupRetryButton = "internet_popup+retry+button.";//重试
    /**
     * Same string as phoneLoginPopupOneClickTabButtonSettingLogout.
     */
    public static final String phoneLoginPopupOneClickTabButtonSettingLogoutCopy = "phone_login_popup+one_click_tab+button.setting_logout";
    //切换到验证码登录tab（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String startAgreementPopupAgreeButton = "start+agreement_popup+agree+button.";//同意启动服务协议点击
    public static String homeHowPopup4PreviousButtonCopy = "home+how_popup4+previous+button.";
    //上一页（知乐新手引导弹窗第四页）
    public static String lastLevelPopupCloseButtonHomePass = "last_level_popup+close+button.home_pass";//最后一关弹窗关闭按钮点击
    public static String meSettingServiceInfoPage = "me+setting+service_info+page.";//联系客服
    public static String phoneLoginPopupVerificationTabPopupMeSetting = "phone_login_popup+verification_tab+popup.me_setting";
    //验证码登录弹窗展示（手机号一键登录弹窗切换到验证码登录tab入口统计（来源：我的设置页-登录））
    public static String withdrawSuccessfulPopupContinueButton = "withdraw+successful_popup+continue+button.";//提现成功继续领取按钮点击
    /**
     * Mixed case, WeChat, is part of the key; matching is by exact string.
     */
    public static final String weChatAuthorizePageShow = "WeChat_authorize_page_show.";//微信授权页
    public static final String bindWechatSuccessfullyPopupCloseWithdraw = "bind_wechat_successfully_popup_close.withdraw";
    //关闭绑定微信后领取奖励(提现时，绑定微信后获得2币弹窗)
    public static final String guessPassPageWithdrawClick = "guess_pass_page+withdraw_click.";//关卡通关页点击领取补充(guess_pass_page+withdraw_click.)
    public static final String passPageHomeAnswerClick = "pass_page_home+answer_click.";//未主动领取弹窗点击查看答案按钮(猜图后首页的领取补充弹窗-点击查看答案按钮)(pass_page_home+answer_click.)

    /**
     * powerVideoPopupHomeNotStartTipsCopy holds the same value.
     */
    public static final String powerVideoPopupHomeNotStartTips = "power_video+popup.home_not_start_tips";//广告好友知乐首页语音开启提示弹窗
    public static final String internetPopupCloseButton = "internet_popup+close+button.";//关闭
    public static final String phoneLoginPopupOneClickTabLoginButtonSettingLogoutCopy = "phone_login_popup+one_click_tab+login+button.setting_logout";//一键登录按钮点击（设置页进入登录）
    public static String startAgreementPopupDisagreeButton = "start+agreement_popup+disagree+button.";//不同意启动服务协议点击
    /**
     * homeHowPopup2PopupCopy holds the same value.
     */
    public static String homeHowPopup2Popup = "home+how_popup2+popup.";//知乐新手引导弹窗第二页
    public static String homeClearancePage = "home+clearance+page.";//通关奖励页
    public static String meSettingServiceInfoBackButtonCopy = "me+setting+service_info-back+button.";//联系客服返回
    public static String phoneLoginPopupVerificationTabButtonMeSetting = "phone_login_popup+verification_tab+button.me_setting";
    //登录按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String phoneLoginPopupOneClickTabPopupWithdraw = "phone_login_popup+one_click_tab+popup.withdraw";
    //一键登录弹窗展示（来源：提现或我的钱包页面）
    public static final String adsCsjVideoBarClick = "ads_csj_video_bar_click";//广告：视频预览区域点击

    public static final String homeAnswerClick = "home+answer_click.";//第一次进入首页蒙层弹窗提示点击（专属题库）(home+answer_click.)
    public static final String passPageAvatarClick = "pass_page+avatar_click.";//关卡通关页点击发送到群聊(pass_page+avatar_click.)
    public static final String passPageHomeNextShow = "pass_page_home+next_show.";//未主动领取弹窗展示(猜图后首页的领取补充弹窗)(pass_page_home+next_show.)
    /**
     * Same string as powerVideoPopupCloseButtonHomeNotStartTipsCopy2; no field without a Copy
     * ending holds it.
     */
    public static final String powerVideoPopupCloseButtonHomeNotStartTipsCopy = "power_video_popup+close+button.home_not_start_tips";
    //关闭按钮点击（好友知乐首页语音开启提示弹窗）
    public static final String homeNotStartPage = "home+not_start+page.";//弹窗页

    /**
     * Same string as phoneLoginPopupVerificationTabPopupSettingLogout.
     */
    public static final String phoneLoginPopupVerificationTabPopupSettingLogoutCopy = "phone_login_popup+verification_tab+popup.setting_logout";
    //验证码登录弹窗展示（手机号一键登录弹窗切换到验证码登录tab入口统计（来源：设置页-登录））
    public static String loginPageStart = "login+page.start";
    /**
     * homeHowPopup2CloseButtonCopy holds the same value.
     */
    public static String homeHowPopup2CloseButton = "home+how_popup2+close+button.";//关闭（知乐新手引导弹窗第二页）
    public static String powerVideoPopupHomePopupNext = "power_video+popup.home_popup_next";//补充荒诞值弹窗展示（好友知乐首页候选词引导弹窗）
    public static String meSettingServiceInfoQqButtonCopy = "me+setting+service_info-QQ+button.";//客服QQ点击

    public static String phoneLoginPopupVerificationTabGetButtonMeSetting = "phone_login_popup+verification_tab+get+button.me_setting";
    //获取验证码按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String phoneLoginPopupOneClickTabButtonWithdrawCopy = "phone_login_popup+one_click_tab+button.withdraw";
    //切换到验证码登录tab（手机号一键登录弹窗展示（提现））
    public static final String adsCsjVideoClosed = "ads_csj_video_closed";//广告：视频广告关闭

    public static final String homeHouseClick = "home+house_click.";//第一次进入首页蒙层弹窗操作流程监控（专属题库）(home+house_click.)
    /**
     * guess_pass_page+withdraw_click. ends with this whole value.
     */
    public static final String passPageWithdrawClick = "pass_page+withdraw_click.";//关卡通关页点击领取补充(pass_page+withdraw_click.)
    public static final String passPageHomeNextClick = "pass_page_home+next_click.";//未主动领取弹窗点击领取按钮(猜图后首页的领取补充弹窗-点击领取按钮)(pass_page_home+next_click.)
    /**
     * Same string as powerClaimPopupHomeNotStartTips.
     */
    public static final String powerClaimPopupHomeNotStartTipsCopy = "power_claim+popup.home_not_start_tips";
    //显示对话框，即补充荒诞值对话框显示
    public static final String powerNoChancePopupCloseButtonHomeCandidateWord = "power_no_chance_popup+close+button.home_candidate_word";
    //幸运币不足弹窗-候选词引导弹窗-关闭按钮点击
    public static final String phoneLoginPopupVerificationTabButtonSettingLogoutCopy = "phone_login_popup+verification_tab+button.setting_logout";
    //登录按钮点击（手机号一键登录弹窗展示（来源：设置页-登录））

    public static String loginWechatButtonStart = "login+wechat+button.start";//微信登录入口统计
    /**
     * homeHowPopup3PopupCopy holds the same value.
     */
    public static String homeHowPopup3Popup = "home+how_popup3+popup.";//知乐新手引导弹窗第三页
    public static String powerVideoPopupCloseButtonHomePopupNext = "power_video_popup+close+button.home_popup_next";//关闭按钮点击（知乐首页候选词引导弹窗）
    /**
     * suggest+button. is the entry tap and suggest+page. the view; submit and back use suggest-
     * with a hyphen inside one segment.
     */
    public static String meSettingSuggestButton = "me+setting+suggest+button.";//意见反馈

    public static String phoneLoginPopupVerificationTabRegainButtonMeSetting = "phone_login_popup+verification_tab+regain+button.me_setting";
    //再次获取验证码按钮点击（手机号一键登录弹窗展示（来源：设置页-登录））
    public static String phoneLoginPopupOneClickTabLoginButtonWithdrawCopy = "phone_login_popup+one_click_tab+login+button.withdraw";
    //一键登录按钮点击（手机号一键登录弹窗展示（提现））
    public static final String adsCsjVideoComplete = "ads_csj_video_complete";//广告：视频广告完整的看完

    /**
     * homeGuestPopupShow and homeGuestPopupClose hold home_guset_popup_ values, with an underscore
     * after home and guset as written, so they share no '+' prefix with this key.
     */
    public static final String homeGuestClick = "home+guest_click.";//(home+guest_click.)
    public static final String guessPassPageHomeClose = "guess_pass_page+home_close.";//关卡通关页关闭(包含发送到群聊和领取补充)(guess_pass_page+home_close.)
    public static final String marketingSignInPopupDoubleClaimClick = "marketing+sign_in_popup+double_claim_click.";
    //新人营销签到完成后,双倍领取
    public static final String powerClaimPopupNextButtonHomeNotStartTipsCopy = "power_claim_popup+next+button.home_not_start_tips";
    //跳过按钮点击（荒诞值领取弹窗展示（来源：首页语音开启提示弹窗））
    public static final String servePopup = "serve+popup.";//服务协议弹窗初始化统计
    public static final String phoneLoginPopupVerificationTabGetButtonSettingLogoutCopy = "phone_login_popup+verification_tab+get+button.setting_logout";
    //获取验证码按钮点击（手机号一键登录弹窗展示（来源：设置页-登录））

    public static String loginPhoneButtonStart = "login+phone+button.start";//手机号登录入口统计
    /**
     * homeHowPopup3CloseButtonCopy holds the same value.
     */
    public static String homeHowPopup3CloseButton = "home+how_popup3+close+button.";//关闭（知乐新手引导弹窗第三页）
    public static String powerVideoPopupVideoButtonHomePopupNext = "power_video_popup+video+button.home_popup_next";
    public static String meSettingSuggestPageCopy = "me+setting+suggest+page.";
    /**
     * phoneLoginPopupVerificationTabConfirmButtonMeSettingCopy holds the same value.
     */
    public static String phoneLoginPopupVerificationTabConfirmButtonMeSetting = "phone_login_popup+verification_tab+confirm+button.me_setting";
    //验证码登录弹窗确认按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String phoneLoginPopupVerificationTabPopupWithdrawCopy = "phone_login_popup+verification_tab+popup.withdraw";
    /**
     * No ads_csj_video_verify key exists without an outcome, so verify_suc and verify_fail share
     * only a prefix, not a full base key.
     */
    public static final String adsCsjVideoVerifySuc = "ads_csj_video_verify_suc";
    //广告：视频广告校验回调true,广告奖励正常,服务端校验通过

    public static final String homeOfficialClick = "home+official_click.";//公众号点击
    public static final String guessPassPageNextClick = "guess_pass_page+next_click.";//关卡通关页点击领取补充(guess_pass_page+next_click.)
    /**
     * draw_page_show. and draw_page_close. are one segment; the other draw keys split into
     * draw_page and an action.
     */
    public static final String drawPageShow = "draw_page_show.";//抽奖页(游戏－抽奖页)
    public static final String powerClaimPopupAdButtonHomeNotStartTipsCopy = "power_claim_popup+ad+button.home_not_start_tips";
    //看广告领取荒诞值按钮点击
    public static final String servePopupRetryButton = "serve_popup+retry+button.";
    //重试
    public static final String phoneLoginPopupVerificationTabRegainButtonSettingLogoutCopy = "phone_login_popup+verification_tab+regain+button.setting_logout";
    //再次获取验证码按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String phoneLoginPopupOneClickTabPopupStart = "phone_login_popup+one_click_tab+popup.start";//一键登录弹窗展示

    /**
     * homeHowPopup4PopupCopy holds the same value.
     */
    public static String homeHowPopup4Popup = "home+how_popup4+popup.";
    public static String powerClaimPopupHomePopupNextCopy = "power_claim+popup.home_popup_next";//荒诞值领取弹窗展示（候选词首页语音开启提示）
    public static String meSettingSuggestSubmitButtonCopy = "me+setting+suggest-submit+button.";//意见反馈提交

    /**
     * meSettingBindedPhoneButtonCopy holds the same value.
     */
    public static String meSettingBindedPhoneButton = "me+setting+binded_phone+button.";//已绑定手机
    /**
     * Same string as phoneLoginPopupVerificationTabButtonWithdraw.
     */
    public static String phoneLoginPopupVerificationTabButtonWithdrawCopy = "phone_login_popup+verification_tab+button.withdraw";
    //验证码登录弹窗登录按钮点击（手机号一键登录弹窗展示（来源：设置页-登录））
    public static final String adsCsjVideoVerifyFail = "ads_csj_video_verify_fail";
    //广告：视频广告校验回调true,广告奖励正常,服务端校验失败

    public static final String homeSeekOutClick = "home+seek_out_click.";//去寻找点击(home+seek_out_click.)
    public static final String guessPassPageNextShow = "guess_pass_page+next_show.";//关卡通关页展示(guess_pass_page+next_show.)
    public static final String drawPageClose = "draw_page_close.";//抽奖页关闭按钮(抽奖点击关闭)
    public static final String powerNoChancePopupHomeNotStartTipsCopy = "power_no_chance+popup.home_not_start_tips";
    //幸运币不足弹窗（知乐首页语音开启提示弹窗）
    public static final String servePopupCloseButton = "serve_popup+close+button.";
    //关闭
    public static final String phoneLoginPopupVerificationTabConfirmButtonSettingLogoutCopy = "phone_login_popup+verification_tab+confirm+button.setting_logout";
    //验证码登录弹窗确认按钮点击（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String phoneLoginPopupOneClickTabButtonStart = "phone_login_popup+one_click_tab+button.start";
    //切换到验证码登录tab（手机号一键登录弹窗展示（设置页进入入口统计））

    public static String homeHowPopup4CloseButtonCopy = "home+how_popup4+close+button.";//关闭按钮点击（知乐新手引导弹窗第四页）
    /**
     * Same string as powerClaimPopupNextButtonHomePopupNext.
     */
    public static String powerClaimPopupNextButtonHomePopupNextCopy = "power_claim_popup+next+button.home_popup_next";
    //跳过按钮点击（显示对话框，即补充荒诞值对话框显示）
    public static String meSettingSuggestBackButtonCopy = "me+setting+suggest-back+button.";//意见反馈返回

    /**
     * meSettingBindWechatButtonCopy holds the same value.
     */
    public static String meSettingBindWechatButton = "me+setting+bind_wechat+button.";//绑定微信
    public static String phoneLoginPopupVerificationTabGetButtonWithdrawCopy = "phone_login_popup+verification_tab+get+button.withdraw";
    //获取验证码按钮点击（手机号一键登录弹窗展示（提现））
    public static final String adsGdtRequest = "ads_gdt_request";//广点通 (视频、插屏)： 广告拉取请求上报

    public static final String homeBuyClick = "home+buy_click.";//加号点击(home+buy_click.)
    public static final String guessPassPageNextVideoClick = "guess_pass_page+next_video_click.";//关卡通关页点击领取补充(guess_pass_page+next_video_click.)
    public static final String drawPageRecordClick = "draw_page+record_click.";//抽奖页记录按钮(抽奖点击记录)
    public static final String meCustomerServiceClick = "me+customer_service_click.";//客服
    /**
     * No trailing dot after ok_click, unlike most click keys, so a check that keys end with '.'
     * would reject this one.
     */
    public static final String judge2ndRewardPopupOkClick = "judge_2nd_reward_popup+ok_click";
    //2币奖励弹窗点击领取按钮(判断奖励类型是否是2monye)
    public static final String loginServiceAgreementButtonSettingLogoutCopy = "login+service_agreement+button.setting_logout";
    //服务协议按钮点击（登录页面（我的页进入注销））
    public static String phoneLoginPopupOneClickTabLoginButtonStart = "phone_login_popup+one_click_tab_login+button.start";
    //一键登录按钮点击（手机号一键登录弹窗展示（设置页进入入口统计））

    public static String homeNotStartPageCopy = "home+not_start+page.";
    /**
     * powerClaimPopupAdButtonHomePopupNextCopy holds the same value.
     */
    public static String powerClaimPopupAdButtonHomePopupNext = "power_claim_popup+ad+button.home_popup_next";
    //看广告领取荒诞值按钮点击（显示对话框，即补充荒诞值对话框显示）
    public static String meSettingQaButton = "me+setting+QA+button.";//常见问题
    /**
     * meSettingBindedWechatButtonCopy holds the same value.
     */
    public static String meSettingBindedWechatButton = "me+setting+binded_wechat+button.";//已绑定微信
    public static String phoneLoginPopupVerificationTabRegainButtonWithdrawCopy = "phone_login_popup+verification_tab+regain+button.withdraw";
    //再次获取验证码统计按钮点击（手机号一键登录弹窗展示（提现））
    public static final String adsGdtRequestFail = "ads_gdt_request_fail";//广点通 (视频、插屏)： 广告拉取请求失败

    public static final String homePromoteClick = "home+promote_click.";//宣传弹窗点击(home+promote_click.)
    public static final String guessPassPageNextVideoShow = "guess_pass_page+next_video_show.";
    //进入表现点击观看广告后的页面，即关闭广告后的页面(guess_pass_page+next_video_show.)
    public static final String drawPageRuleClick = "draw_page+rule_click.";//抽奖页规则按钮(抽奖点击规则)
    public static final String homeTaskRewardShow = "home+task_reward_show.";
    //首页任务领取完成后展示（之前任务失败后，首页任务领取后展现）

    public static final String meSettingServiceInfoPageCopy = "me+setting+service_info+page.";//联系客服
    public static final String loginPrivacyAgreementButtonSettingLogoutCopy = "login+privacy_agreement+button.setting_logout";
    //隐私协议按钮点击（登录页面（我的页进入注销））
    public static String phoneLoginPopupVerificationTabPopupStart = "phone_login_popup+verification_tab+popup.start";
    //验证码登录弹窗展示（来源：我的设置页-登录）
    public static String homeNotStartCandidateWordClick = "home+not_start+candidate_word+click.";
    //英文候选词引导弹窗-我知道了按钮点击
    public static String powerNoChancePopupHomePopupNextCopy = "power_no_chance+popup.home_popup_next";
    //幸运币不足弹窗（显示对话框，即补充荒诞值对话框显示）
    public static String meSettingQaPageCopy = "me+setting+QA+page.";
    /**
     * with_phone and no_phone unbind popups are separate keys;
     * meSettingUnbindWechatWithPhonePopupCopy holds this same string.
     */
    public static String meSettingUnbindWechatWithPhonePopup = "me+setting+unbind_wechat_with_phone+popup.";
    //解绑微信弹窗(账号绑定手机号)
    public static String phoneLoginPopupVerificationTabConfirmButtonWithdrawCopy = "phone_login_popup+verification_tab+confirm+button.withdraw";
    //登录统计按钮点击（手机号一键登录弹窗展示（提现））
    public static final String adsGdtCreate = "ads_gdt_create";//广点通 (视频、插屏)： 广告调用创建


    /**
     * home_promote_popup, home_promote_guide and home+promote_click are three different stems, so
     * no single prefix covers them all.
     */
    public static final String homePromotePopupShow = "home_promote_popup_show.";
    //宣传弹窗展示
    public static final String signInButtonShowHomeCopy = "sign_in+button_show.home";//挂件展示（游戏）
    public static final String drawPageCoinChanceShow = "draw_page+coin_chance_show.";
    //幸运币抽奖次数统计(抽奖页幸运币抽奖次数统计)
    public static final String drawPageSlipClick = "draw_page+slip_click.";//抽奖页滑动(抽奖滑动)
    public static final String homeTaskRewardClick = "home+task_reward_click.";
    //首页任务领取点击次数（之前任务失败后，首页任务领取任务次数）

    public static final String loginPhoneButtonCopy = "login+phone+button.";//手机号登录入口统计
    public static final String deleteLoginPopupSettingLogoutCopy = "delete_login+popup.setting_logout";
    //刷新登录状态弹窗来源(设置页面分组注销流程)
    public static String phoneLoginPopupVerificationTabButtonStart = "phone_login_popup+verification_tab+button.start";
    //切换到验证码登录tab（手机号一键登录弹窗展示（来源：我的设置页-登录））
    public static String powerVideoPopupHomeCandidateWord = "power_video+popup.home_candidate_word";
    /**
     * Same string as powerNoChancePopupCloseButtonHomePopupNext.
     */
    public static String powerNoChancePopupCloseButtonHomePopupNextCopy = "power_no_chance_popup+close+button.home_popup_next";
    //关闭按钮点击（显示对话框，即补充荒诞值对话框显示）
    public static String meSettingQaBackButtonCopy = "me+setting+QA-back+button.";//常见问题返回
    /**
     * meSettingUnbindWechatWithPhonePopupConfirmButtonCopy holds the same value.
     */
    public static String meSettingUnbindWechatWithPhonePopupConfirmButton = "me+setting+unbind_wechat_with_phone_popup_confirm+button.";
    //解绑微信弹窗(账号绑定手机号)确定按钮
    public static String withdrawBindPhonePopup = "withdraw+bind_phone+popup.";//绑定手机号最后弹窗
    public static final String adsGdtExposure = "ads_gdt_exposure";//广点通 (视频、插屏)： 广告上报曝光
    public static final String homeHousePopupShow = "home_house_popup_show.";//专属题库显示(home_house_popup_show.)
    public static final String homeTaskNoRewardShow = "home+task_no_reward_show.";
    public static final String tipsReceivePopupCloseButtonHomeCopy = "tips_receive_popup+close+button.home";//关闭按钮点击（荒诞值首页语音开启提示）
    public static final String deleteLoginPopupYesButtonSettingLogoutCopy = "delete_login_popup+yes+button.setting_logout";

    /**
     * With the start suffix the tab and action are joined by underscore, verification_tab_get, so
     * a '+' split gives three parts here but four for the other suffixes.
     */
    public static String phoneLoginPopupVerificationTabGetButtonStart = "phone_login_popup+verification_tab_get+button.start";
    public static String powerVideoPopupCloseButtonHomeCandidateWord = "power_video_popup+close+button.home_candidate_word";
    public static String powerFreePopupHomePopupNextCopy = "power_free+popup.home_popup_next";
    public static String meSettingPushButtonCopy = "me+setting+push+button.";
    public static String meSettingUnbindWechatWithPhonePopupCancelButton = "me+setting+unbind_wechat_with_phone_popup_cancel+button.";
    public static String withdrawBindPhonePopupCloseButton = "withdraw+bind_phone_popup+close+button.";
    public static String homeFirstWordGuidePage = "home+first_word_guide+page.";
    public static final String drawPageCoinChanceClick = "draw_page+coin_chance_click.";
    public static final String homeTaskNoRewardClick = "home+task_no_reward_click.";
    /**
     * Same string as homeCloseButtonHome.
     */
    public static final String homeCloseButtonHomeCopy = "home+close+button.home";
    public static final String phoneLoginPopupVerificationTabConfirmButtonMeSettingCopy = "phone_login_popup+verification_tab+confirm+button.me_setting";

    /**
     * Same joined form as the get key above, verification_tab_regain, unlike the +regain+ of the
     * other suffixes.
     */
    public static String phoneLoginPopupVerificationTabRegainButtonStart = "phone_login_popup+verification_tab_regain+button.start";
    public static String powerVideoPopupVideoButtonHomeCandidateWord = "power_video_popup+video+button.home_candidate_word";
    public static String powerFreePopupNextButtonHomePopupNextCopy = "power_free_popup+next+button.home_popup_next";
    /**
     * The me-setting suffix is hyphenated, like the other push keys.
     */
    public static String pushPageMeSetting = "push+page.me-setting";
    public static String meSettingUnbindWechatNoPhonePopup = "me+setting+unbind_wechat_no_phone+popup.";
    public static String withdrawBindPhonePopupContinueButton = "withdraw+bind_phone_popup+continue+button.";
    public static final String adsGdtDownloadSuc = "ads_gdt_download_suc";
    public static final String homeHousePopupClose = "home_house_popup_close.";


    public static final String adsGdtExposureFail = "ads_gdt_exposure_fail";//广点通 (视频、插屏)： 广告上报曝光失败
    /**
     * Paired with home+wrong_guide_click., which puts the action in the second segment instead of
     * a kind segment.
     */
    public static String homeWrongGuidePage = "home+wrong_guide+page.";//错题引导蒙层
    public static final String drawPageCoinNoChanceShow = "draw_page+coin_no_chance_show.";
    public static final String homeHowPopup1CloseButtonCopy = "home+how_popup1+close+button.";
    /**
     * The same string is also held by homeNotStartPage and homeNotStartPageCopy, three fields in
     * all.
     */
    public static final String homeNotStartPageCopy2 = "home+not_start+page.";//关键字和人物提示弹窗
    public static final String meSettingBindedPhoneButtonCopy = "me+setting+binded_phone+button.";//已绑定手机
    public static final String signInVideoButtonShowHomeCopy = "sign_in_video+button_show.home";//挂件展示（视频）
    /**
     * Joined as verification_tab_confirm for the start suffix, as with get and regain.
     */
    public static String phoneLoginPopupVerificationTabConfirmButtonStart = "phone_login_popup+verification_tab_confirm+button.start";
    //验证码登录弹窗确认按钮点击（手机号一键登录弹窗展示（设置页进入入口统计））
    public static String powerClaimPopupHomeCandidateWord = "power_claim+popup.home_candidate_word";
    //荒诞值领取弹窗展示（显示对话框，即补充荒诞值对话框显示）
    public static String signInButtonHome = "sign_in+button.home";//挂件点击（游戏）
    public static String pushBackButtonMeSettingCopy = "push+back+button.me-setting";
    //回到app的me-setting点击回到app(从通知界面回到app)
    public static String meSettingUnbindWechatNoPhonePopupBandButton = "me+setting+unbind_wechat_no_phone_popup_band+button.";
    //解绑微信弹窗(账号未绑定手机号)绑定手机号按钮
    public static String withdrawGoldShortagePopup = "withdraw+gold_shortage+popup.";//提现页面补币弹出浮层
    public static final String adsGdtDownloadFail = "ads_gdt_download_fail";//广点通 (视频、插屏)： 广告下载失败
    public static final String homePromotePopupClose = "home_promote_popup_close.";//宣传弹窗关闭
    public static final String homePromotePopupClick = "home_promote_popup_click.";
    /**
     * home_answer_guide_show. uses an underscore after home, while homeAnswerClick is
     * home+answer_click., so they don't share a '+' prefix.
     */
    public static final String homeAnswerGuideShow = "home_answer_guide_show.";
    //专属题库引导弹窗展示（home_answer_guide_show）
    public static final String drawPageCoinNoChanceClick = "draw_page+coin_no_chance_click.";
    public static final String homeHowPopup1NextButtonCopy = "home+how_popup1+next+button.";
    public static final String homeNotStartCandidateWordClickCopy = "home+not_start+candidate_word+click.";
    //英文候选词引导弹窗-我知道了按钮点击
    public static final String meSettingBindWechatButtonCopy = "me+setting+bind_wechat+button.";//绑定微信
    public static String loginServiceAgreementButtonStart = "login+service_agreement+button.start";//服务协议入口统计
    public static String powerClaimPopupNextButtonHomeCandidateWordCopy = "power_claim_popup+next+button.home_candidate_word";
    //跳过按钮点击（荒诞值领取弹窗展示（候选词首页语音开启提示））
    public static String signInButtonDoubleHome = "sign_in+button+double.home";//挂件双倍点击（游戏）
    /**
     * The push toggles sign_in_on, sign_in_off, power_on and power_off all carry the hyphenated
     * me-setting suffix.
     */
    public static String pushSignInOnButtonMeSetting = "push+sign_in_on+button.me-setting";
    //按钮事件，打开游戏中心
    public static String meSettingUnbindWechatNoPhonePopupCancelButton = "me+setting+unbind_wechat_no_phone_popup_cancel+button.";
    //解绑微信弹窗(账号未绑定手机号)取消按钮
    public static String withdrawGoldShortagePopupCloseButton = "withdraw+gold_shortage_popup+close+button.";
    //提现页面补币弹出浮层关闭按钮
    public static final String adsGdtClick = "ads_gdt_click";//广点通 (视频、插屏)： 广告点击


    public static final String homeHousePopupClick = "home_house_popup_click.";
    public static final String homeAnswerGuideClick = "home_answer_guide_click.";
    //专属题库引导弹窗-点击立刻获取按钮（home_answer_guide_click）
    public static final String drawPageFree1VideoShow = "draw_page+free_1_video_show.";
    public static final String homeHowPopup1PreviousButtonCopy = "home+how_popup1+previous+button.";
    /**
     * Same string as powerNoChancePopupCloseButtonHomeCandidateWord and ...Copy2.
     */
    public static final String powerNoChancePopupCloseButtonHomeCandidateWordCopy = "power_no_chance_popup+close+button.home_candidate_word";
    //幸运币不足弹窗（候选词首页语音开启提示弹窗）
    public static final String meSettingBindedWechatButtonCopy = "me+setting+binded_wechat+button.";//已绑定微信
    public static String loginPrivacyAgreementButtonStart = "login+privacy_agreement+button.start";//隐私协议
    public static String powerClaimPopupAdButtonHomeCandidateWordCopy = "power_claim_popup+ad+button.home_candidate_word";
    //看广告领取荒诞值按钮点击（荒诞值领取弹窗展示（候选词首页语音开启提示（来源：首页语音开启提示弹窗））
    public static String signInVideoButtonHomeCopy = "sign_in_video+button.home";//挂件点击（视频）
    public static String pushSignInOffButtonMeSetting = "push+sign_in_off+button.me-setting";
    //按钮事件，关闭游戏中心
    public static String meSettingBindBackButton = "me+setting+bind-back+button.";//用户绑定返回
    public static String withdrawGoldShortagePopupContinueButton = "withdraw+gold_shortage_popup+continue+button.";
    //提现页面补币弹出浮层继续领取统计按钮

    public static final String adsGdtInstall = "ads_gdt_install";//广点通 (视频、插屏)： 下载成功安装
    public static final String homeSeekOutPopupShow = "home_seek_out_popup_show.";
    public static final String homePromoteGuideShow = "home_promote_guide_show.";
    public static final String drawPageFree1VideoClick = "draw_page+free_1_video_click.";//马上转动(抽奖点击开心转动转盘)
    public static final String homeHowPopup2PopupCopy = "home+how_popup2+popup.";
    /**
     * powerFreePopupNextButtonHomeCandidateWordCopy holds the same value.
     */
    public static final String powerFreePopupNextButtonHomeCandidateWord = "power_free_popup+next+button.home_candidate_word";
    //跳过按钮点击（荒诞值幸运币领取弹窗展示（候选词首页语音开启提示））
    public static final String meSettingUnbindWechatWithPhonePopupCopy = "me+setting+unbind_wechat_with_phone+popup.";
    //解绑微信弹窗(账号绑定手机号)
    public static String deleteLoginPopupStart = "delete_login+popup.start";//刷新登录状态弹窗来源(设置页面分组注销流程)
    public static String powerNoChancePopupHomeCandidateWord = "power_no_chance+popup.home_candidate_word";
    //幸运币不足弹窗（候选词首页语音开启提示）
    public static String rewardPopupHomeSignInCopy = "reward+popup.home_sign_in";//弹出成功弹窗(荒诞值首页语音开启提示弹窗点击看广告领取荒诞值)
    public static String pushPowerOnButtonMeSetting = "push+power_on+button.me-setting";
    //按钮事件，打开荒诞值
    public static String meSettingDeletePage = "me+setting+delete+page.";//账号注销入口

    public static String withdrawBindWechatPopup = "withdraw+bind_wechat+popup.";//提现页面提现绑定微信最后弹窗
    public static final String adsGdtVideoBarClick = "ads_gdt_video_bar_click";
    //广点通 (视频、插屏)： 广告预览区域点击


    public static final String homeSeekOutPopupClose = "home_seek_out_popup_close.";
    public static final String homePromoteGuideClick = "home_promote_guide_click.";//专属题库引导弹窗-关闭按钮点击（home_promote_guide_click）
    public static final String drawPageFree2VideoShow = "draw_page+free_2_video_show.";//马上转动(抽奖点击开心转动转盘)
    public static final String homeHowPopup2CloseButtonCopy = "home+how_popup2+close+button.";
    public static final String powerNoChancePopupCloseButtonHomeNotStartTipsCopy = "power_no_chance_popup+close+button.home_not_start_tips";
    public static final String meSettingUnbindWechatWithPhonePopupConfirmButtonCopy = "me+setting+unbind_wechat_with_phone_popup_confirm+button.";
    //解绑微信弹窗(账号绑定手机号)确定按钮
    public static String deleteLoginPopupYesButtonStart = "delete_login_popup+yes+button.start";
    //刷新登录状态弹窗是的按钮点击（设置页面分组注销流程）
    public static String powerNoChancePopupCloseButtonHomeCandidateWordCopy2 = "power_no_chance_popup+close+button.home_candidate_word";
    //关闭按钮点击（幸运币领取弹窗展示（候选词首页语音开启提示））
    public static String rewardPopupNextButtonHomeSignInCopy = "reward_popup+next+button.home_sign_in";//跳过按钮点击（弹出成功弹窗）
    public static String pushPowerOffButtonMeSetting = "push+power_off+button.me-setting";
    //按钮事件，关闭荒诞值
    public static String meSettingDeleteBackButton = "me+setting+delete-back+button.";//账号注销返回

    public static String withdrawBindWechatPopupCloseButton = "withdraw+bind_wechat_popup+close+button.";
    //提现页面提现绑定微信最后弹窗关闭按钮按钮
    public static final String adsGdtVideoClosed = "ads_gdt_video_closed";//广点通 (视频、插屏)： 广告视频关闭


    public static final String homeSeekOutPopupClick = "home_seek_out_popup_click.";//首页寻找点击
    /**
     * A single segment, separate from every pass_page_home+ key, even though it starts with the
     * same text.
     */
    public static final String passPageHomeShow = "pass_page_home_show.";
    public static final String drawPageFree2VideoClick = "draw_page+free_2_video_click.";//开心转动(抽奖点击开心转动转盘)
    public static final String homeHowPopup2NextButtonCopy = "home+how_popup2+next+button.";
    public static final String powerFreePopupHomeNotStartTipsCopy = "power_free+popup.home_not_start_tips";
    //免费补充荒诞弹窗展示（知乐首页语音开启提示弹窗）
    public static final String meSettingUnbindWechatWithPhonePopupCancelButtonCopy = "me+setting+unbind_wechat_with_phone_popup_cancel+button.";
    public static String deleteLoginPopupNoButtonStart = "delete_login_popup+no+button.start";
    /**
     * Same string as powerFreePopupHomeCandidateWord.
     */
    public static String powerFreePopupHomeCandidateWordCopy = "power_free+popup.home_candidate_word";
    public static String rewardPopupDoubleButtonHomeSignInCopy = "reward_popup+double+button.home_sign_in";
    public static String meSettingAboutUsButton = "me+setting+about_us+button.";
    public static String meSettingDeleteAgreementPopup = "me+setting+delete-agreement+popup.";
    public static String withdrawBindWechatPopupContinueButton = "withdraw+bind_wechat_popup+continue+button.";
    /**
     * Ends video_complet, while adsCsjVideoComplete ends video_complete, so the two differ by more
     * than the gdt and csj part.
     */
    public static final String adsGdtVideoComplete = "ads_gdt_video_complet";
    public static final String powerFreePopupNextButtonHomeNotStartTipsCopy = "power_free_popup+next+button.home_not_start_tips";
    //跳过按钮点击（免费补充荒诞弹窗展示（知乐首页语音开启提示弹窗））
    public static final String meSettingUnbindWechatNoPhonePopupCopy = "me+setting+unbind_wechat_no_phone+popup.";
    //解绑微信弹窗(账号未绑定手机号)
    public static String updatePopupStart = "update+popup.start";//获取新版本提示弹窗
    public static String powerFreePopupNextButtonHomeCandidateWordCopy = "power_free_popup+next+button.home_candidate_word";
    //跳过按钮点击（荒诞值幸运币领取弹窗展示（候选词首页语音开启提示））

    public static String rewardPopupAdButtonHomeSignInCopy = "reward_popup+ad+button.home_sign_in";
    //看广告领取按钮点击/弹出成功弹窗（幸运币领取弹窗展示（候选词首页语音开启提示））
    public static String meSettingAboutUsPageCopy = "me+setting+about_us+page.";//关于我们
    public static String meSettingDeleteNextButton = "me+setting+delete-next+button.";//账号注销下一步
    public static String withdrawRecordPage = "withdraw_record+page.";//提现记录页面统计
    public static final String adsGdtVideoVerifySuc = "ads_gdt_video_verify_suc";
    //广点通 (视频、插屏)： 广告视频校验回调true,广告奖励正常,服务端校验通过
    public static final String homeGuestPopupClose = "home_guset_popup_close.";
    public static final String homeFirstWordGuideClick = "home+first_word_guide_click.";
    public static final String drawPageFree3VideoClick = "draw_page+free_3_video_click.";
    public static final String homeHowPopup3PopupCopy = "home+how_popup3+popup.";


    public static final String homeGuestPopupShow = "home_guset_popup_show.";
    public static final String passPageHomeClick2 = "pass_page_home_click.";//第一次进入首页简单引导弹窗-关闭按钮(简单引导首页：从通关页的奖励弹窗-跳过按钮返回)(pass_page_home_click.)
    public static final String drawPageFree3VideoShow = "draw_page+free_3_video_show.";//马上转动(抽奖点击开心转动转盘)
    public static final String homeHowPopup2PreviousButtonCopy = "home+how_popup2+previous+button.";
    public static final String powerFreePopupNextButtonHomeNotStartReplayCopy = "power_free_popup+next+button.home_not_start_replay";
    //跳过按钮点击（好友知乐首页语音开启提示弹窗）
    public static final String meSettingUnbindWechatNoPhonePopupBandButtonCopy = "me+setting+unbind_wechat_no_phone_popup_band+button.";
    //解绑微信弹窗(账号未绑定手机号)绑定手机号按钮
    public static String updatePopupCloseButtonStart = "update_popup+close+button.start";
    //获取新版本提示弹窗关闭按钮点击（来源：启动更新弹窗）
    public static String homeNotStartTipsButtonCopy = "home+not_start+tips+button.";//温馨提醒

    public static String mePage = "me+page.";//我的
    public static String meSettingAboutUsBackButtonCopy = "me+setting+about_us-back+button.";
    /**
     * The delete-confirm keys cover page, back, no and yes, each as one hyphenated third segment.
     */
    public static String meSettingDeleteConfirmPage = "me+setting+delete-confirm+page.";//账号注销确认页
    public static String withdrawRecordBackButton = "withdraw_record+back+button.";//提现记录返回
    public static final String adsGdtVideoVerifyFail = "ads_gdt_video_verify_fail";
    //广点通 (视频、插屏)： 广告视频校验回调true,广告奖励正常,服务端校验失败


    public static final String homePowerPopupShow = "home_power_popup_show.";
    public static final String homeWrongGuideClick = "home+wrong_guide_click.";
    public static final String drawPageFreeChanceShow = "draw_page+free_chance_show.";
    public static final String homeHowPopup3CloseButtonCopy = "home+how_popup3+close+button.";
    public static final String homeNotStartHowButtonCopy = "home+not_start+how+button.";//如何获得
    public static final String meSettingUnbindWechatNoPhonePopupCancelButtonCopy = "me+setting+unbind_wechat_no_phone_popup_cancel+button.";
    //解绑微信弹窗(账号未绑定手机号)取消按钮
    public static String updatePopupUpdateButtonStart = "update_popup+update+button.start";//获取新版本提示弹窗点击更新按钮点击

    public static String powerVideoPopupHomeNotStartTipsCopy = "power_video+popup.home_not_start_tips";
    public static String meBackButton = "me+back+button.";
    public static String meSettingAboutUsServiceButtonCopy = "me+setting+about_us-service+button.";
    public static String meSettingDeleteConfirmBackButton = "me+setting+delete-confirm-back+button.";//账号注销确认返回
    public static String withdrawRecordQuestionMarkButton = "withdraw_record+question_mark+button.";//提现记录问号
    /**
     * ads_gdt_exposure is also held; the two keys differ only by the video_ part.
     */
    public static final String adsGdtVideoExposure = "ads_gdt_video_exposure";//广点通 (视频、插屏)： 广告上报曝光


    public static final String homePowerPopupClose = "home_power_popup_close.";
    public static final String homeTipGuideShow = "home+tip_guide_show.";
    public static final String drawPageFreeChanceClick = "draw_page+free_chance_click.";
    public static final String homeHowPopup3NextButtonCopy = "home+how_popup3+next+button.";
    public static final String passPageClose = "pass_page_close.";//继续闯关(闪过关叉去通关，最后一关提示有赏金页，和某关未领取跳转通关页)
    public static final String meSettingBindBackButtonCopy = "me+setting+bind-back+button.";//用户绑定返回
    /**
     * The start suffix here matches the other start-sourced login keys.
     */
    public static String loginCloseButtonStart = "login+close+button.start";//登录入口（启动登录）


    public static String powerVideoPopupCloseButtonHomeNotStartTipsCopy2 = "power_video_popup+close+button.home_not_start_tips";
    /**
     * me+setting+page. differs from this key only in its kind segment.
     */
    public static String meSettingButton = "me+setting+button.";//设置
    public static String meSettingAboutUsPrivacyButtonCopy = "me+setting+about_us-privacy+button.";
    public static String meSettingDeleteConfirmNoButton = "me+setting+delete-confirm-no+button.";//账号注销确认否
    public static String withdrawRecordFailurePopup = "withdraw_record+failure+popup.";//提现失败弹窗
    public static final String homeGuessPicturesClick = "home+guess_pictures_click.";

    public static final String homePowerPopupFreeClick = "home_power_popup+free_click.";//荒诞值页面免费补充按钮
    public static final String homeTipGuideClick = "home+tip_guide_click.";
    public static final String drawPageFreeNoChanceShow = "draw_page+free_no_chance_show.";
    public static final String homeHowPopup3PreviousButtonCopy = "home+how_popup3+previous+button.";
    public static final String rewardPopupAdButtonHomePassCopy = "reward_popup+ad+button.home_pass";//看广告领取按钮点击（猜图奖励弹窗）
    /**
     * selection is used as the kind segment only here; code that expects page, popup, button or an
     * action ending won't classify it.
     */
    public static final String withdrawAmountSelection = "withdraw+amount+selection.";//提现金额选择

    /**
     * Its kind is page, with home as the only other segment and an empty suffix.
     */
    public static String homePage = "home+page.";//首页
    public static String powerVideoPopupVideoButtonHomeNotStartTipsCopy = "power_video_popup+video+button.home_not_start_tips";
    public static String meWithdrawButton = "me+withdraw+button.";//奖励点击统计
    public static String meSettingUpdateButton = "me+setting+update+button.";//检查更新
    public static String meSettingDeleteConfirmYesButton = "me+setting+delete-confirm-yes+button.";//账号注销确认是
    public static String withdrawRecordFailurePopupButton = "withdraw_record+failure_popup+button.";//提现失败弹窗按钮
    public static final String guessPicturePageShow = "guess_picture_page_show.";
    public static final String homeGuessVideoClick = "home+guess_video_click.";

    /**
     * Shares the home+complete prefix with home+complete_first_word_guide+page., so a prefix match
     * on it catches both keys.
     */
    public static final String homeCompleteGuideShow = "home+complete_guide_show.";
    //在点击前展示
    public static final String drawPageFreeNoChanceClick = "draw_page+free_no_chance_click.";
    /**
     * Same string as homeHowPopup4Popup.
     */
    public static final String homeHowPopup4PopupCopy = "home+how_popup4+popup.";
    /**
     * Same string as powerClaimPopupAdButtonHomePopupNext.
     */
    public static final String powerClaimPopupAdButtonHomePopupNextCopy = "power_claim_popup+ad+button.home_popup_next";
    //看广告领取荒诞值按钮点击（显示对话框，即补充荒诞值对话框显示）
    public static final String phoneLoginPopupOneClickTabPopupWithdrawCopy = "phone_login_popup+one_click_tab+popup.withdraw";
    //一键登录弹窗展示（来源：提现或我的钱包页面）
}
