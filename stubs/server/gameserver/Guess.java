/*
 * Stand-in for the game's server (test code, not part of the app): guess the idiom from a picture.
 * The round to play, its tips and disturb removals (counts of the user; "-503" and "-504" at the
 * round's caps), the answer, the round's coin rewards, and the refusals the client handles: "-500"
 * every round passed, "-501" the day's rounds used up, "-502" the round is locked until a video
 * unlocks it.
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.Map;

final class Guess {
    private Guess() {
    }

    static void register(GameServer s) {
        s.post("/api/game/p-start", Guess::start);
        s.post("/api/game/p-tips-use", c -> {
            User u = c.user();
            int chapter = playing(c);
            if (u.picTipsUsed.getOrDefault(chapter, 0) >= Data.GUESS_MAX_TIPS) {
                throw new Fail("-503", "当前关卡提示已到上限");
            }
            if (u.picTips <= 0) {
                throw new Fail("-1", "提示次数不足");
            }
            u.picTips--;
            u.picTipsUsed.merge(chapter, 1, Integer::sum);
            return use(u, 1);
        });
        s.post("/api/game/p-tips-get", c -> {
            c.user().picTips += GameServer.adReward(c, 1);
            return use(c.user(), 0);
        });
        s.post("/api/game/p-disturb-use", c -> {
            User u = c.user();
            int chapter = playing(c);
            if (u.picDisturbUsed.getOrDefault(chapter, 0) >= Data.GUESS_MAX_DISTURB) {
                throw new Fail("-504", "当前关卡去干扰已到上限");
            }
            if (u.picDisturb <= 0) {
                throw new Fail("-1", "去干扰次数不足");
            }
            u.picDisturb--;
            u.picDisturbUsed.merge(chapter, 1, Integer::sum);
            return use(u, Data.GUESS_DISTURB_WORDS);
        });
        s.post("/api/game/p-disturb-get", c -> {
            c.user().picDisturb += GameServer.adReward(c, 1);
            return use(c.user(), 0);
        });
        s.post("/api/game/p-complete", Guess::complete);
        s.post("/api/game/p-reward", c -> reward(c, "guess:", Data.GUESS_REWARD, "看图猜成语奖励"));
        s.post("/api/game/p-reward-video", c -> reward(c, "guessVideo:", Data.GUESS_VIDEO_REWARD, "看图猜成语超级红包"));
        s.post("/api/game/p-unlock", c -> {
            int chapter = c.num("chapter", c.user().picLevel);
            if (chapter < 1 || chapter > Data.GUESS.length) {
                throw new Fail("-500", "已经全部通关");
            }
            c.user().picUnlocked.add(chapter);
            return null;
        });
    }

    /** Why the user's next round can't start, or null. */
    private static String refusal(User u) {
        if (u.picLevel > Data.GUESS.length) {
            return "-500";
        }
        if (u.picRoundsToday >= Data.GUESS_DAILY_ROUNDS) {
            return "-501";
        }
        return "-502".equals(picCode(u)) ? "-502" : null;
    }

    /** "-502" while the round to play is locked, else "0" (UserInfoObj.picCode). */
    static String picCode(User u) {
        return u.picLevel <= Data.GUESS.length && Data.guessLocked(u.picLevel) && !u.picUnlocked.contains(u.picLevel)
                ? "-502" : "0";
    }

    private static Object start(Call c) {
        User u = c.user();
        String exCode = refusal(u);
        return GameServer.map("exCode", exCode, "chapter", u.picLevel, "picTips", u.picTips, "picDisturb", u.picDisturb,
                "bean", exCode == null ? Data.guessRound(u.picLevel) : null);
    }

    /** The round a request acts on, which must be the one being played. */
    private static int playing(Call c) {
        int chapter = c.num("chapter", c.user().picLevel);
        if (chapter != c.user().picLevel || refusal(c.user()) != null) {
            throw new Fail("-1", "关卡不存在");
        }
        return chapter;
    }

    /** GuessIdiomFunctionUseBean: the counts after the change; wordNum characters to remove. */
    private static Map<String, Object> use(User u, int wordNum) {
        return GameServer.map("wordNum", wordNum, "balance", u.coins, "picLevel", u.picLevel, "picTips", u.picTips,
                "picDisturb", u.picDisturb);
    }

    private static Object complete(Call c) {
        User u = c.user();
        int chapter = playing(c);
        if (!Data.GUESS[chapter - 1][0].equals(c.str("idiom"))) {
            throw new Fail("-1", "答案不正确");
        }
        u.picLevel++;
        u.picRoundsToday++;
        u.guessToday++;
        Map<String, Object> level = GameServer.map("chapterNum", chapter, "rewardType", 1,
                "rewardNum", Data.GUESS_REWARD, "videoRewardNum", Data.GUESS_VIDEO_REWARD, "additionalRewardNum", 0,
                "style", 1);
        return GameServer.map("exCode", refusal(u), "wordNum", "0", "balance", u.coins, "missionFlag", Missions.flag(u),
                "picLevel", u.picLevel, "picTips", u.picTips, "picDisturb", u.picDisturb,
                "reward", String.valueOf(Data.GUESS_REWARD), "levelBean", level);
    }

    private static Object reward(Call c, String what, int coins, String name) {
        User u = c.user();
        int chapter = c.num("chapter", u.picLevel - 1);
        if (chapter < 1 || chapter >= u.picLevel) {
            throw new Fail("-124", "没有奖励可领取");
        }
        Crossword.claimOnce(u, what + chapter);
        u.addCoins(coins, name);
        return use(u, 0);
    }
}
