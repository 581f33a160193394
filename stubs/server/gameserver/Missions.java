/*
 * Stand-in for the game's server (test code, not part of the app): missions. Daily missions whose
 * progress comes from what the user did today (chapters, guesses, lottery draws, videos), one-time
 * ones (bind phone and WeChat, invite codes, sign notice), chapter missions, the 7-day sign with its
 * video extras, and the new-user reward; a reward is taken once ("-124" not earned, "-127" taken).
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Missions {
    private Missions() {
    }

    static void register(GameServer s) {
        s.post("/api/mission/list", c -> "2".equals(c.str("missionType")) ? gameList(c.user())
                : GameServer.map("dayList", dayList(c.user()), "signList", signList(c.user())));
        s.post("/api/mission/day-sign", c -> signList(c.user()));
        s.post("/api/mission/complete", Missions::complete);
        s.post("/api/mission/complete-reward", Missions::reward);
        s.post("/api/mission/complete-additional", c -> signExtra(c, "day:signAdditional", "签到额外奖励"));
        s.post("/api/mission/complete-double", c -> signExtra(c, "day:signDouble", "签到翻倍奖励"));
    }

    private static int progress(User u, String code) {
        switch (code) {
            case "DAILY_CHAPTER":
                return u.chaptersToday;
            case "DAILY_GUESS":
                return u.guessToday;
            case "DAILY_LOTTERY":
                return u.lotteryToday;
            case "BIND_PHONE":
                return u.phone != null ? 1 : 0;
            case "BIND_WECHAT":
                return u.openId != null ? 1 : 0;
            case "INPUT_INVITE_CODE":
                return u.invitee;
            case "INVITE_FRIEND":
                return u.invitedNum;
            default:
                return u.missionDone.getOrDefault(code, 0);
        }
    }

    private static Map<String, Object> mission(User u, String code, int type, String name, int target, int reward,
                                               int done, String route, int levelNum) {
        boolean complete = done >= target;
        return GameServer.map("missionCode", code, "missionType", type, "missionNum", target, "missionName", name,
                "rewardNum", reward, "complete", complete ? 1 : 0, "completeNum", Math.min(done, target),
                "levelNum", levelNum, "completeTime", 0L, "completeInterval", 0,
                "getReward", complete && !u.missionsRewarded.contains(code), "haveAdditional", false,
                "additional", false, "icon", "", "clientRoute", route, "reward", reward, "today", false,
                "num", Math.min(done, Math.max(target, levelNum)), "videoAd", 0);
    }

    static List<Map<String, Object>> dayList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] m : Data.DAILY_MISSIONS) {
            list.add(mission(u, m[0], 1, m[1], Integer.parseInt(m[2]), Integer.parseInt(m[3]), progress(u, m[0]), m[4], 0));
        }
        return list;
    }

    static List<Map<String, Object>> gameList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int n : Data.GAME_MISSION_CHAPTERS) {
            Map<String, Object> m = mission(u, "PASS_CHAPTER_" + n, 2, "闯过第" + n + "关", n, 100 * n,
                    u.chaptersPassed(), "idiom://gameCenter", n);
            list.add(m);
        }
        return list;
    }

    private static int todayIndex(User u) {
        return u.signedToday ? u.signedDays - 1 : u.signedDays;
    }

    static List<Map<String, Object>> signList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < Data.SIGN_REWARDS.length; i++) {
            String code = "DAY_SIGN_" + (i + 1);
            boolean today = i == todayIndex(u);
            Map<String, Object> m = mission(u, code, 3, "第" + (i + 1) + "天", 1, Data.SIGN_REWARDS[i],
                    i < u.signedDays ? 1 : 0, "", 0);
            m.put("today", today);
            m.put("additional", true);
            m.put("haveAdditional", today && u.signedToday && !u.claimed.contains("day:signAdditional"));
            list.add(m);
        }
        return list;
    }

    /** 1 while some mission's reward waits to be taken (or today's sign to be made). */
    static int flag(User u) {
        List<Map<String, Object>> all = new ArrayList<>(dayList(u));
        all.addAll(gameList(u));
        all.addAll(signList(u));
        for (Map<String, Object> m : all) {
            if (Boolean.TRUE.equals(m.get("getReward"))) {
                return 1;
            }
        }
        return u.signedToday ? 0 : 1;
    }

    private static int target(String code) {
        for (String[] m : Data.DAILY_MISSIONS) {
            if (m[0].equals(code)) {
                return Integer.parseInt(m[2]);
            }
        }
        return -1;
    }

    /** Signs today, or counts one step of a mission done by the app (the sign notice). */
    private static Object complete(Call c) {
        User u = c.user();
        String code = c.str("missionCode");
        if (code.startsWith("DAY_SIGN_")) {
            if (!code.equals("DAY_SIGN_" + (todayIndex(u) + 1))) {
                throw new Fail("-1", "不是今天的签到");
            }
            if (u.signedToday) {
                throw new Fail("-127", "今天已经签到");
            }
            u.signedToday = true;
            u.signedDays++;
            return "ok";
        }
        int target = target(code);
        if (target < 0) {
            throw new Fail("-1", "任务不存在");
        }
        if (code.equals("OPEN_SIGN_NOTICE")) {
            step(u, code);
        }
        return "ok";
    }

    /** One step of a mission done by the app, up to its target (Logs counts DAILY_VIDEO's videos). */
    static void step(User u, String code) {
        u.missionDone.put(code, Math.min(target(code), u.missionDone.getOrDefault(code, 0) + 1));
    }

    private static Object reward(Call c) {
        User u = c.user();
        String code = c.str("missionCode");
        if (code.equals(Data.NEW_USER_REWARD)) {
            if (!code.equals(u.newReward)) {
                throw new Fail(u.claimed.contains(code) ? "-127" : "-124", "没有奖励可领取");
            }
            u.claimed.add(code);
            u.addCoins(Integer.parseInt(u.newRewardNum), "新人红包");
            u.newReward = "";
            u.newRewardNum = "";
            return GameServer.map("balance", u.coins);
        }
        List<Map<String, Object>> all = new ArrayList<>(dayList(u));
        all.addAll(gameList(u));
        all.addAll(signList(u));
        for (Map<String, Object> m : all) {
            if (m.get("missionCode").equals(code)) {
                if (u.missionsRewarded.contains(code)) {
                    throw new Fail("-127", "奖励已经领取");
                }
                if (!m.get("complete").equals(1)) {
                    throw new Fail("-124", "任务还未完成");
                }
                u.missionsRewarded.add(code);
                u.addCoins((Integer) m.get("rewardNum"), "任务奖励：" + m.get("missionName"));
                return GameServer.map("balance", u.coins);
            }
        }
        throw new Fail("-1", "任务不存在");
    }

    /** The video extra or the doubling of today's sign, once each. */
    private static Object signExtra(Call c, String what, String name) {
        User u = c.user();
        if (!u.signedToday || !c.str("missionCode").equals("DAY_SIGN_" + (todayIndex(u) + 1))) {
            throw new Fail("-124", "没有奖励可领取");
        }
        Crossword.claimOnce(u, what);
        u.addCoins(Data.SIGN_REWARDS[todayIndex(u)], name);
        return GameServer.map("balance", u.coins);
    }
}
