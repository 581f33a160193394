/*
 * Stand-in for the game's server (test code, not part of the app): the fixed data it serves, in
 * its plainest working form. Crossword chapters of common four-character idioms placed on the
 * 9-column board the app reads (start positions 1-based, direction 0 across and 1 down, a '0' in
 * blank marks a cell to fill, crossing idioms share their character and agree on its blank), an
 * idiom dictionary for the detail screens, guess-the-idiom rounds, one idiom-judge paper, missions
 * with a 7-day sign, lottery prizes, withdrawal amounts, the hero/house/retainer props, pet levels,
 * the ad groups of every ad scene, and the H5 pages.
 */
package gameserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Data {
    private Data() {
    }

    /** One idiom of a chapter: "idiom row col direction blank" on the 9-column source board. */
    static final String[][] CHAPTERS = {
            {"一心一意 2 1 0 1101", "心想事成 2 2 1 1010"},
            {"马到成功 1 1 0 1011", "成千上万 1 3 1 1101", "万众一心 4 3 0 1100"},
            {"画龙点睛 1 1 0 1101", "龙飞凤舞 1 2 1 1010", "手舞足蹈 4 1 0 1001", "足智多谋 4 3 1 0110"},
            {"风和日丽 2 0 0 1011", "一帆风顺 0 0 1 1110", "日新月异 2 2 1 1010", "异口同声 5 2 0 0101"},
            {"四面八方 1 2 0 1101", "面目一新 1 3 1 1010", "方兴未艾 1 5 1 1001", "焕然一新 4 0 0 1010",
                    "兴高采烈 2 5 0 0110"},
    };

    static final int BOARD_COLUMNS = 9;

    /** idiom, pinyin, meaning, source ("" when none is given). */
    static final String[][] IDIOMS = {
            {"一心一意", "yī xīn yī yì", "只有一个心思，没有别的念头。形容专心致志。", ""},
            {"心想事成", "xīn xiǎng shì chéng", "心里想的事都能办成。", ""},
            {"马到成功", "mǎ dào chéng gōng", "战马一到就取得胜利。比喻事情一开始就顺利取得成功。", ""},
            {"成千上万", "chéng qiān shàng wàn", "形容数量非常多。", ""},
            {"万众一心", "wàn zhòng yī xīn", "千万人一条心。形容团结一致。", ""},
            {"画龙点睛", "huà lóng diǎn jīng", "比喻在关键处用一两句话点明要旨，使内容更加生动传神。", "唐·张彦远《历代名画记》"},
            {"龙飞凤舞", "lóng fēi fèng wǔ", "形容书法笔势舒展活泼，灵动奔放。", ""},
            {"手舞足蹈", "shǒu wǔ zú dǎo", "两手舞动，两脚跳跃。形容高兴到了极点。", "《毛诗序》"},
            {"足智多谋", "zú zhì duō móu", "富有智慧，善于谋划。", ""},
            {"风和日丽", "fēng hé rì lì", "微风和煦，阳光明丽。形容天气晴朗暖和。", ""},
            {"一帆风顺", "yī fān fēng shùn", "船挂着满帆顺风行驶。比喻非常顺利，没有阻碍。", ""},
            {"日新月异", "rì xīn yuè yì", "每天都在更新，每月都有变化。形容发展、进步很快。", ""},
            {"异口同声", "yì kǒu tóng shēng", "不同的嘴说出相同的话。指大家说得都一样。", "《宋书·庾炳之传》"},
            {"四面八方", "sì miàn bā fāng", "指周围各地或各个方面。", ""},
            {"面目一新", "miàn mù yī xīn", "样子完全改变，呈现出崭新的面貌。", ""},
            {"方兴未艾", "fāng xīng wèi ài", "事物正在兴起、发展，一时不会终止。", ""},
            {"焕然一新", "huàn rán yī xīn", "形容出现了崭新的面貌。", ""},
            {"兴高采烈", "xìng gāo cǎi liè", "原指文章志趣高尚，言辞犀利。后形容兴致高，情绪热烈。", "南朝梁·刘勰《文心雕龙·体性》"},
            {"再接再厉", "zài jiē zài lì", "比喻一次又一次地继续努力。", ""},
            {"一筹莫展", "yī chóu mò zhǎn", "一点计策也施展不出，一点办法也想不出来。", ""},
            {"谈笑风生", "tán xiào fēng shēng", "有说有笑，兴致很高。", ""},
            {"破釜沉舟", "pò fǔ chén zhōu", "比喻下定决心，不顾一切干到底。", "《史记·项羽本纪》"},
            {"走投无路", "zǒu tóu wú lù", "无路可走。比喻处境极其困难，找不到出路。", ""},
            {"直截了当", "zhí jié liǎo dàng", "形容说话做事爽快，不绕弯子。", ""},
            {"按部就班", "àn bù jiù bān", "按照一定的条理，遵循一定的程序办事。", ""},
            {"对牛弹琴", "duì niú tán qín", "比喻对不懂道理的人讲道理，也用来讥笑说话的人不看对象。", ""},
            {"井底之蛙", "jǐng dǐ zhī wā", "井底下的青蛙只能看到井口那么大的天。比喻见识狭小的人。", "《庄子·秋水》"},
            {"画蛇添足", "huà shé tiān zú", "画蛇时给蛇添上脚。比喻做了多余的事，反而不恰当。", "《战国策·齐策二》"},
            {"守株待兔", "shǒu zhū dài tù", "比喻死守狭隘经验，不知变通；也比喻妄想不劳而得。", "《韩非子·五蠹》"},
    };

    static String[] idiom(String idiom) {
        for (String[] row : IDIOMS) {
            if (row[0].equals(idiom)) {
                return row;
            }
        }
        return null;
    }

    static int idiomId(String idiom) {
        for (int i = 0; i < IDIOMS.length; i++) {
            if (IDIOMS[i][0].equals(idiom)) {
                return 1001 + i;
            }
        }
        return 0;
    }

    /** The idioms of chapter (1-based) as IdiomChapterBean rows. */
    static List<Map<String, Object>> chapter(int chapter) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] rows = CHAPTERS[chapter - 1];
        for (int i = 0; i < rows.length; i++) {
            String[] f = rows[i].split(" ");
            int startPos = Integer.parseInt(f[1]) * BOARD_COLUMNS + Integer.parseInt(f[2]) + 1;
            list.add(GameServer.map("id", chapter * 100 + i + 1, "idiom", f[0], "idiomId", idiomId(f[0]),
                    "blank", f[4], "description", idiom(f[0])[2], "direction", Integer.parseInt(f[3]),
                    "startPos", startPos, "chapterNum", chapter));
        }
        return list;
    }

    /** Guess-the-idiom rounds: idiom, the other 17 characters of the 21-character choice grid. */
    static final String[][] GUESS = {
            {"对牛弹琴", "马羊鸡犬琵琶吹唱听说看"},
            {"井底之蛙", "河边上鱼龟鸭天地观"},
            {"画蛇添足", "写龙加手脚尾头笔"},
            {"守株待兔", "等树林狐狸鸟看望"},
    };
    static final int GUESS_MAX_TIPS = 3;
    static final int GUESS_MAX_DISTURB = 2;
    static final int GUESS_DISTURB_WORDS = 7;
    static final int GUESS_DAILY_ROUNDS = 20;
    static final int GUESS_REWARD = 50;
    static final int GUESS_VIDEO_REWARD = 150;

    /** Every third picture chapter is locked until a video unlocks it. */
    static boolean guessLocked(int chapter) {
        return chapter % 3 == 0;
    }

    static Map<String, Object> guessRound(int chapter) {
        String[] g = GUESS[chapter - 1];
        String pool = g[0] + g[1] + "春夏秋冬东南西北金木水火土";
        List<String> chars = new ArrayList<>();
        for (int i = 0; i < pool.length() && chars.size() < 21; i++) {
            String c = pool.substring(i, i + 1);
            if (i < 4 || !chars.contains(c)) {
                chars.add(c);
            }
        }
        Collections.shuffle(chars, new Random(chapter));
        String[] d = idiom(g[0]);
        List<String> next = new ArrayList<>();
        if (chapter < GUESS.length) {
            next.add("/pic-idiom/q" + (chapter + 1) + ".png");
        }
        return GameServer.map("id", chapter, "chapterNum", chapter, "idiom", g[0], "words", String.join("", chars),
                "path", "/pic-idiom/q" + chapter + ".png", "pathNext", next, "description", d[2], "source", d[3],
                "maxUseTips", GUESS_MAX_TIPS, "maxUseDisturb", GUESS_MAX_DISTURB, "wordsUseDisturb", GUESS_DISTURB_WORDS);
    }

    /** Judge questions: idiom, 1-based blank position, the wrong word offered beside the right one. */
    static final String[][] JUDGE = {
            {"再接再厉", "4", "励"}, {"一筹莫展", "2", "愁"}, {"谈笑风生", "4", "声"}, {"破釜沉舟", "2", "斧"},
            {"走投无路", "2", "头"}, {"直截了当", "2", "接"}, {"按部就班", "2", "步"},
    };
    static final int JUDGE_DAILY_REPEATS = 3;
    static final int JUDGE_COUNTDOWN = 10;
    static final int JUDGE_ADD_TIME = 10;

    static List<Map<String, Object>> judgeQuestions(int paperId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < JUDGE.length; i++) {
            String[] q = JUDGE[i];
            int space = Integer.parseInt(q[1]);
            list.add(GameServer.map("id", paperId * 100 + i + 1, "paperId", paperId, "questionNo", i + 1,
                    "idiom", q[0], "idiomId", idiomId(q[0]), "space", space,
                    "rightWord", q[0].substring(space - 1, space), "wrongWord", q[2]));
        }
        return list;
    }

    /** Daily missions: code, name, target, reward, client route. */
    static final String[][] DAILY_MISSIONS = {
            {"DAILY_CHAPTER", "完成3个成语接龙关卡", "3", "100", "idiom://gameCenter"},
            {"DAILY_GUESS", "看图猜成语2次", "2", "80", "idiom://guessIdiom"},
            {"DAILY_LOTTERY", "幸运抽奖1次", "1", "60", "idiom://lotteryPage"},
            {"DAILY_VIDEO", "观看视频3次", "3", "120", "idiom://watchvideo"},
            {"OPEN_SIGN_NOTICE", "开启签到提醒", "1", "50", "idiom://opensignNotice"},
            {"BIND_PHONE", "绑定手机号", "1", "200", "idiom://bindMobilePhone"},
            {"BIND_WECHAT", "绑定微信", "1", "200", "idiom://bindwechat"},
            {"INPUT_INVITE_CODE", "填写邀请码", "1", "100", "idiom://inputInviteCode"},
            {"INVITE_FRIEND", "邀请好友", "1", "500", "idiom://inviteFriend"},
    };
    /** Game missions: pass chapter n. */
    static final int[] GAME_MISSION_CHAPTERS = {1, 3, 5};
    static final int[] SIGN_REWARDS = {20, 30, 40, 60, 80, 100, 150};
    static final String NEW_USER_REWARD = "NEW_USER_REWARD";
    static final int NEW_USER_REWARD_NUM = 5000;

    /** Lottery prizes: id, type (1 coin, 2 power, 3 tips, 4 guess tips, 5 guess disturb), value, weight. */
    static final int[][] PRIZES = {
            {1, 1, 100, 25}, {2, 2, 2, 15}, {3, 3, 2, 10}, {4, 1, 300, 4},
            {5, 4, 2, 8}, {6, 1, 50, 30}, {7, 5, 2, 7}, {8, 1, 1000, 1},
    };
    static final int LOTTERY_FREE_TIMES = 8;
    static final int LOTTERY_COIN_TIMES = 5;
    static final int LOTTERY_COIN_COST = 500;

    /** Withdrawal amounts in fen, the chapters that must be passed first, the invites needed. */
    static final int[][] AMOUNTS = {{30, 1, 0}, {100, 3, 0}, {500, 5, 0}, {1000, 5, 1}, {3000, 5, 2}, {5000, 5, 3}};
    static final int RMB_COINE = 10000;
    static final int WITHDRAW_CHANCE_STEP = 3;
    static final int WITHDRAW_EXPIRY = 600;
    static final int LOTTERY_EXPIRY = 600;

    /** Props: id, type (1 hero, 2 house, 3 retainer), level, name, chapters passed to earn it, part. */
    static final String[][] PROPS = {
            {"1", "1", "1", "童生", "0", "书院"}, {"2", "1", "2", "秀才", "1", "书院"},
            {"3", "1", "3", "举人", "3", "书院"}, {"4", "1", "4", "进士", "5", "书院"},
            {"11", "2", "1", "茅草屋", "0", "宅院"}, {"12", "2", "2", "青砖瓦房", "2", "宅院"},
            {"13", "2", "3", "四合院", "4", "宅院"},
            {"21", "3", "1", "书童", "1", "文"}, {"22", "3", "1", "账房先生", "2", "文"},
            {"23", "3", "1", "护院武师", "3", "武"}, {"24", "3", "1", "厨娘", "4", "武"},
            {"25", "3", "1", "说书先生", "5", "文"},
    };
    static final String[] PROP_TYPE_NAMES = {"", "官职", "宅院", "门客"};

    static String[] prop(int id) {
        for (String[] p : PROPS) {
            if (Integer.parseInt(p[0]) == id) {
                return p;
            }
        }
        return null;
    }

    static Map<String, Object> petLevel(int level) {
        return GameServer.map("petLevel", level, "completeSize", 10 * level, "splitBubbleEvery", 3,
                "coineInBubble", 10 * level, "bubbleAdditionalRewardNum", 5 * level, "nextUnlockSize", 10 * (level + 1),
                "nextUnlockCoine", 10 * (level + 1), "nextUnlckAdditionalRewardNum", 5 * (level + 1));
    }

    /**
     * Ad scenes as AppScenRewardEnum's constants, numbered from 1 in this order (the order of
     * shared/notes/ads.md §2 "Constants used").
     */
    static final List<String> AD_SCENES = Arrays.asList(
            "COMPLETE_GAME_AD", "COMPLETE_GAME_ALL_VIDEO", "COMPLETE_GAME_COINE_AD", "COMPLETE_GAME_COINE_VIDEO",
            "COMPLETE_GAME_REDENVELOPE_AD", "COMPLETE_GAME_REDENVELOPE_BIG_VIDEO", "COMPLETE_GAME_REDENVELOPE_VIDEO",
            "COMPLET_COIN_REWARD_AD", "COMPLET_LOTTERY_LOCK_VIDEO", "GAME_CHAPTER_BOX_RED_PKG_AD",
            "GAME_CHAPTER_BOX_RED_PKG_DOUBLE_AD", "GAME_CHAPTER_BOX_RED_PKG_VIDEO", "GAME_COMPLETE_TUIA_BANNER",
            "GAME_LOTTERY_2_VIDEO", "GAME_MISSION_AD", "GAME_MISSION_VIDEO", "GUESS_COMPLETE_GAME_AD",
            "GUESS_COMPLET_COIN_REWARD_AD", "GUESS_IDIOM_DISTURB_VIDEO", "GUESS_IDIOM_SUPER_REWARD_VIDEO",
            "GUESS_IDIOM_TIPS_VIDEO", "GUESS_IDIOM_UNLOCK_VIDEO", "INPUT_INVITE_CODE_SUC_AD", "JUDGE_ERROR_VIDEO",
            "JUDGE_LOTTERY_AGAIN_VIDEO", "JUDGE_TIME_OUT_VIDEO", "MONITOR_PHONE_INSTALL_AD",
            "MONITOR_PHONE_LOCKSCREEN_AD", "MONITOR_PHONE_UNINSTALL_AD", "NEW_USER_REWARD_VIDEO",
            "PET_SPIT_BUBBLE_AD", "PET_SPIT_BUBBLE_VIDEO", "POWER_AD", "POWER_VIDEO", "PROPERTY_AD",
            "PROP_RED_PKG_VIDEO", "RAIN_REWARD_AD", "REDENVELOPE_RAIN_GET", "REDENVELOPE_RAIN_REDENVELOPE",
            "REDENVELOPE_RAIN_UPPER", "SIGNIN_AD", "SIGNIN_DOUBLE_AD", "SIGNIN_VIDEO", "SPLASH_AD", "TIPS_VIDEO",
            "TODAY_MISSION_AD", "TODAY_MISSION_VIDEO", "TODAY_MISSION_VIDEO_AFTER_AD", "UNLOCK_PET_LEVEL_AD",
            "UNLOCK_PET_LEVEL_VIDEO", "USER_CENTER_AD");

    static final long AD_GROUP_VERSION = 1;

    /**
     * Two rows per scene (platform 1 and 2, weights 9000 and 1000), ids 2*scene-1 and 2*scene.
     * adsType 3 splash, 4 full-screen video, 1 feed; rewardType and rewardAmount say what a video
     * of the scene pays (1 coins, 2 power, 3 tips, 4 guess tips, 5 guess disturb).
     */
    static List<Map<String, Object>> adGroupList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < AD_SCENES.size(); i++) {
            for (int platform = 1; platform <= 2; platform++) {
                list.add(adConfig(i + 1, platform));
            }
        }
        return list;
    }

    static Map<String, Object> adConfig(int scene, int platform) {
        String name = AD_SCENES.get(scene - 1);
        boolean video = name.endsWith("VIDEO");
        int rewardType = 1;
        int amount = video ? 100 : 0;
        if (name.equals("POWER_VIDEO")) {
            rewardType = 2;
            amount = 2;
        } else if (name.equals("TIPS_VIDEO")) {
            rewardType = 3;
            amount = 1;
        } else if (name.equals("GUESS_IDIOM_TIPS_VIDEO")) {
            rewardType = 4;
            amount = 1;
        } else if (name.equals("GUESS_IDIOM_DISTURB_VIDEO")) {
            rewardType = 5;
            amount = 1;
        }
        String codeId = (platform == 1 ? "9450" : "4040") + String.format("%05d", scene);
        return GameServer.map("id", 2 * scene - 2 + platform, "codeId", codeId,
                "adsType", name.equals("SPLASH_AD") ? 3 : video ? 4 : 1, "appScen", scene, "rewardType", rewardType,
                "rewardAmount", amount, "weight", platform == 1 ? 9000 : 1000, "platform", platform);
    }

    /** Whether codeId is the code of a full-screen video of some ad scene (adsType 4). */
    static boolean videoCode(String codeId) {
        for (Map<String, Object> ad : adGroupList()) {
            if (ad.get("codeId").equals(codeId)) {
                return (Integer) ad.get("adsType") == 4;
            }
        }
        return false;
    }

    /** Outside-the-app screens: install 0, uninstall 1, lock screen 2. */
    static List<Map<String, Object>> phoneMonitors() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"安装", "卸载", "锁屏"};
        for (int i = 0; i < names.length; i++) {
            list.add(GameServer.map("id", i + 1, "operationType", i, "operationName", names[i], "display", true,
                    "initTime", 3600, "intervalTime", 1800, "cityFilter", ""));
        }
        return list;
    }

    static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("aboutus", new String[]{"关于我们", "<p>成语游戏：成语接龙、看图猜成语、成语判官。</p>"});
        PAGES.put("faq", new String[]{"常见问题", "<p>体力用完后可等待恢复，或观看视频领取。</p><p>金币可在钱包中提现。</p>"});
        PAGES.put("support", new String[]{"联系客服", "<p>客服工作时间：每天 9:00-18:00。</p>"});
        PAGES.put("privacy", new String[]{"隐私政策", "<p>我们只收集运行游戏所需的设备信息，不向第三方出售。</p>"});
        PAGES.put("service-agreement", new String[]{"用户协议", "<p>使用本游戏即表示同意遵守本协议。</p>"});
        PAGES.put("invite", new String[]{"邀请好友", "<p>把邀请码分享给好友，好友填写后双方都有金币奖励。</p>"});
        PAGES.put("feedback", new String[]{"意见反馈", "<select id='item'><option>游戏问题</option><option>提现问题</option>"
                + "<option>其他</option></select><textarea id='msg'></textarea>"
                + "<button onclick=\"app.invok(JSON.stringify({method:'feedback',data:{item:document.getElementById('item')"
                + ".value,msg:document.getElementById('msg').value}}))\">提交</button>"});
        PAGES.put("logoff", new String[]{"注销账号", "<p>注销后账号数据将被清除，且无法恢复。</p>"
                + "<button onclick=\"app.invok(JSON.stringify({method:'logoff'}))\">确认注销</button>"
                + "<button onclick=\"app.invok(JSON.stringify({method:'logoffcancel'}))\">取消</button>"});
    }

    static String page(String name) {
        String[] p = PAGES.get(name);
        if (p == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' "
                + "content='width=device-width,initial-scale=1'><title>" + p[0] + "</title></head><body><h3>" + p[0]
                + "</h3>" + p[1] + "</body></html>";
    }

    /** An 8x8 orange PNG for every image path the server names. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4sMIBK2IYWhIAs1xyAWDSYKwAAAAASUVORK5CYII=";
}
