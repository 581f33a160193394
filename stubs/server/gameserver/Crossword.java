/*
 * Stand-in for the game's server (test code, not part of the app): the idiom crossword. Starting a
 * chapter costs one power ("-400" when power is out and the day's free power is still there,
 * "-123" when it is gone, "-136" when every chapter is passed); passing one moves the user to the
 * next and holds its gold for the settlement claim; tips ("-135": the day's tip rewards are used
 * up), power rewards ("-132"), the chapter red envelopes (every second pass offers one, see
 * redEnvelope) and the pet with its bubbles.
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Crossword {
    static final int CHAPTER_RED_ENVELOPE = 100;
    static final int CHAPTER_RED_ENVELOPE_ADDITIONAL = 50;

    private Crossword() {
    }

    static void register(GameServer s) {
        s.post("/api/game/start", Crossword::start);
        s.post("/api/game/complete-v3", Crossword::complete);
        s.get("/api/game/reward-normal", c -> settle(c, false));
        s.get("/api/game/reward-all", c -> settle(c, true));
        s.post("/api/game/additional-coin", c -> {
            int chapter = passed(c).getKey();
            claimOnce(c.user(), "coin:" + chapter);
            c.user().addCoins(GameServer.adReward(c, 100), "通关额外金币");
            return Collections.emptyMap();
        });
        s.post("/api/game/red-envelopes", c -> {
            Map.Entry<Integer, Map<String, Object>> done = passed(c);
            boolean big = "1".equals(c.str("isSuper"));
            if (redEnvelope(done.getKey()) != (big ? 5 : 4)) {
                throw new Fail("-124", "没有奖励可领取");
            }
            claimOnce(c.user(), "red:" + done.getKey());
            c.user().addCoins((Integer) ((Map<?, ?>) done.getValue().get("gameLevelBean")).get("red_gold"),
                    big ? "超级红包" : "通关红包");
            return Collections.emptyMap();
        });
        s.post("/api/chapter/reward", c -> {
            claimOnce(c.user(), "box:" + boxChapter(c));
            c.user().addCoins(CHAPTER_RED_ENVELOPE, "关卡红包");
            return Collections.emptyMap();
        });
        s.post("/api/chapter/reward-double", c -> {
            int chapter = boxChapter(c);
            if (!c.user().claimed.contains("box:" + chapter)) {
                throw new Fail("-124", "没有奖励可领取");
            }
            claimOnce(c.user(), "boxDouble:" + chapter);
            c.user().addCoins(CHAPTER_RED_ENVELOPE_ADDITIONAL, "关卡红包翻倍");
            return GameServer.map("chapterRedEnvelopesAdditional", CHAPTER_RED_ENVELOPE_ADDITIONAL);
        });
        s.post("/api/tips/use", Crossword::useTip);
        s.post("/api/tips/reward", c -> {
            User u = c.user();
            if (u.tipsRewardsToday >= GameState.DAILY_TIPS_REWARDS) {
                throw new Fail("-135", "今日提示奖励已达上限");
            }
            u.tipsRewardsToday++;
            u.tips += GameServer.adReward(c, 1);
            return Collections.emptyMap();
        });
        s.post("/api/power/reward", c -> {
            User u = c.user();
            if (u.powerRewardsToday >= GameState.DAILY_POWER_REWARDS) {
                throw new Fail("-132", "今日体力奖励已达上限");
            }
            u.powerRewardsToday++;
            u.power += GameServer.adReward(c, 2);
            return Collections.emptyMap();
        });
        s.post("/api/power/free-get", c -> {
            User u = c.user();
            if (u.freePowerTaken) {
                throw new Fail("-127", "今日免费体力已领取");
            }
            if (u.power > 0) {
                throw new Fail("-124", "体力充足，无需领取");
            }
            u.freePowerTaken = true;
            u.power += GameState.FREE_POWER;
            return Collections.emptyMap();
        });
        s.post("/api/power/countdown", c -> GameServer.user(c.user()));
        s.post("/api/pet/info", c -> GameServer.map("userInfoBean", GameServer.user(c.user()),
                "petLevelBean", Data.petLevel(c.user().petLevel)));
        s.post("/api/pet/select-bubble", Crossword::offerBubble);
        s.post("/api/pet/bubble", Crossword::takeBubble);
        s.post("/api/pet/unlock", Crossword::unlockPet);
    }

    /** The chapter to play, with the user's power and withdrawal progress; exCode when refused. */
    private static Object start(Call c) {
        User u = c.user();
        String exCode = null;
        List<Map<String, Object>> idioms;
        if (u.level > Data.CHAPTERS.length) {
            exCode = "-136";
            idioms = new ArrayList<>();
        } else {
            idioms = Data.chapter(u.level);
            if (u.power <= 0) {
                exCode = u.freePowerTaken ? "-123" : "-400";
            } else {
                u.usePower();
            }
        }
        Map<String, Object> ex = GameServer.map("chapter", u.level, "petLevel", u.petLevel, "petINum", u.petINum,
                "exCode", exCode, "newReward", u.newReward, "power", u.power, "powerCountDown", u.powerCountDown(),
                "freePowerNum", u.freePowerTaken ? 0 : GameState.FREE_POWER, "powerRewardStatus", GameServer.powerStatus(u),
                "chapterRedEnvelopes", CHAPTER_RED_ENVELOPE, "chapterRedEnvelopesAdditional", CHAPTER_RED_ENVELOPE_ADDITIONAL,
                "receivedChapterRE", u.claimed.contains("box:" + u.level) ? 1 : 0, "rewardType", 1, "rewardId", 0);
        ex.putAll(Money.withdrawProgress(u));
        return GameServer.map("idioms", idioms, "exBean", ex);
    }

    /** Passes the chapter being played (or answers again for one already passed). */
    private static Object complete(Call c) {
        User u = c.user();
        int chapter = c.num("chapter", u.level);
        if (u.chapters.containsKey(chapter)) {
            return u.chapters.get(chapter);
        }
        if (chapter != u.level || chapter > Data.CHAPTERS.length) {
            throw new Fail("-1", "关卡未开始");
        }
        List<Map<String, Object>> idioms = Data.chapter(chapter);
        u.level++;
        u.chaptersToday++;
        u.petINum += idioms.size();
        u.bubbles.clear();
        Money.chapterPassed(u);
        int gold = 20 + 10 * chapter;
        int red = redEnvelope(chapter);
        List<Map<String, Object>> idiomList = new ArrayList<>();
        for (Map<String, Object> i : idioms) {
            idiomList.add(GameServer.map("idiomId", i.get("idiomId"), "idiom", i.get("idiom")));
        }
        Map<String, Object> level = GameServer.map("style", 1, "level", chapter, "gold", gold, "health_cost", 1,
                "rewardType", 1, "missionFlag", Missions.flag(u), "withdrawGuideAmount", Data.AMOUNTS[0][0],
                "withdrawGuide", u.hasWithdraw ? 0 : 1, "red_num", red == 0 ? 0 : 1,
                "red_gold", red == 0 ? 0 : CHAPTER_RED_ENVELOPE * (red - 3), "forcedWatchStep", c.state.forcedWatchStep,
                "additionalRewardNum", 2 * gold);
        level.putAll(Money.withdrawProgress(u));
        List<Map<String, Object>> pending = Home.pending(u);
        if (red != 0) {
            pending.add(0, GameServer.map("id", 0, "level", 0, "name", red == 5 ? "超级红包" : "通关红包", "type", red));
        }
        Map<String, Object> upPropInfo = GameServer.map("forecast", Home.forecasts(u), "isUp", pending.isEmpty() ? 0 : 1,
                "upProp", pending.isEmpty() ? Collections.emptyMap() : pending.get(0));
        Map<String, Object> result = GameServer.map("gameLevelBean", level, "userInfoBean", GameServer.user(u),
                "passPageBean", GameServer.map("idiomList", idiomList, "upPropInfo", upPropInfo));
        u.chapters.put(chapter, result);
        return result;
    }

    /**
     * The red envelope a chapter's pass offers in place of the raised prop, which waits for the
     * next pass and the home screen: 4 after every second chapter, 5 (super, twice the coins) after
     * every fourth; 0 none.
     */
    private static int redEnvelope(int chapter) {
        return chapter % 4 == 0 ? 5 : chapter % 2 == 0 ? 4 : 0;
    }

    /** The passed chapter a request names, with its completion; "-124" when it is not passed. */
    private static Map.Entry<Integer, Map<String, Object>> passed(Call c) {
        int chapter = c.num("chapter", c.user().level - 1);
        Map<String, Object> done = c.user().chapters.get(chapter);
        if (done == null) {
            throw new Fail("-124", "没有奖励可领取");
        }
        return new AbstractMap.SimpleEntry<>(chapter, done);
    }

    /** The settlement gold of a passed chapter, once: plain, or with the video's extra. */
    private static Object settle(Call c, boolean withVideo) {
        Map.Entry<Integer, Map<String, Object>> done = passed(c);
        User u = c.user();
        claimOnce(u, "gold:" + done.getKey());
        Map<?, ?> level = (Map<?, ?>) done.getValue().get("gameLevelBean");
        int gold = (Integer) level.get("gold") + (withVideo ? (Integer) level.get("additionalRewardNum") : 0);
        u.addCoins(gold, withVideo ? "通关奖励翻倍" : "通关奖励");
        return GameServer.user(u);
    }

    /** The chapter box red envelope belongs to a chapter started or passed. */
    private static int boxChapter(Call c) {
        int chapter = c.num("chapter", c.user().level);
        if (chapter < 1 || chapter > c.user().level || chapter > Data.CHAPTERS.length) {
            throw new Fail("-124", "没有奖励可领取");
        }
        return chapter;
    }

    static void claimOnce(User u, String what) {
        if (!u.claimed.add(what)) {
            throw new Fail("-127", "奖励已经领取");
        }
    }

    private static Object useTip(Call c) {
        User u = c.user();
        if (u.tips <= 0) {
            String status = GameServer.tipsStatus(u);
            throw new Fail("-135".equals(status) ? status : "-134",
                    "-135".equals(status) ? "今日提示次数已用完" : "提示次数已用完，看视频可领取提示");
        }
        u.tips--;
        return GameServer.map("tips", u.tips, "tipsRewardStatus", GameServer.tipsStatus(u));
    }

    /** A bubble comes every splitBubbleEvery idioms solved (inum is the running count). */
    private static Object offerBubble(Call c) {
        User u = c.user();
        Map<String, Object> pet = Data.petLevel(u.petLevel);
        int inum = c.num("inum", 0);
        int reachable = u.petINum + (u.level <= Data.CHAPTERS.length ? Data.CHAPTERS[u.level - 1].length : 0);
        if (inum <= u.petINum || inum > reachable || inum % (Integer) pet.get("splitBubbleEvery") != 0) {
            throw new Fail("-124", "没有可领取的气泡");
        }
        if (u.bubblesTaken.contains(inum)) {
            throw new Fail("-127", "奖励已经领取");
        }
        u.bubbles.put(inum, (Integer) pet.get("coineInBubble"));
        return bubble(pet, (Integer) pet.get("coineInBubble"));
    }

    private static Object takeBubble(Call c) {
        User u = c.user();
        int inum = c.num("inum", 0);
        Integer coins = u.bubbles.remove(inum);
        if (coins == null) {
            throw u.bubblesTaken.contains(inum) ? new Fail("-127", "奖励已经领取") : new Fail("-124", "没有可领取的气泡");
        }
        u.bubblesTaken.add(inum);
        u.addCoins(coins, "宠物气泡");
        return bubble(Data.petLevel(u.petLevel), coins);
    }

    private static Object unlockPet(Call c) {
        User u = c.user();
        Map<String, Object> pet = Data.petLevel(u.petLevel);
        if (u.petINum < (Integer) pet.get("completeSize")) {
            throw new Fail("-124", "宠物还不能升级");
        }
        u.petLevel++;
        int coins = (Integer) pet.get("nextUnlockCoine");
        u.addCoins(coins, "宠物升级");
        return GameServer.map("additionalRewardNum", pet.get("nextUnlckAdditionalRewardNum"), "rewardAmount", coins,
                "type", 1);
    }

    private static Map<String, Object> bubble(Map<String, Object> pet, int coins) {
        return GameServer.map("additionalRewardNum", pet.get("bubbleAdditionalRewardNum"), "rewardAmount", coins,
                "type", 1);
    }
}
