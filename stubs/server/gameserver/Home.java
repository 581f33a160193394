/*
 * Stand-in for the game's server (test code, not part of the app): the home screen. Its summary
 * (user, props, retainers, pending upgrades and the next one, prop red packets, judge and rain
 * counters), the upgrades that passed chapters open (hero title, house, retainers), the prop lists
 * and retainer details, and the prop red packets ("-124" none, "-127" already taken).
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Home {
    private Home() {
    }

    static void register(GameServer s) {
        s.post("/api/home/page", c -> page(c.user()));
        s.post("/api/props/get", Home::upgrade);
        s.post("/api/house/promotion", Home::promotion);
        s.post("/api/props/retainer", c -> {
            String[] p = Data.prop(c.num("id", 0));
            if (p == null) {
                throw new Fail("-1", "门客不存在");
            }
            return GameServer.map("id", Integer.parseInt(p[0]), "name", p[3], "part", p[5], "img", img(p),
                    "allusions", "第" + p[4] + "关后投奔门下。", "biographies", p[3] + "，擅长" + p[5] + "之事，忠心耿耿。");
        });
        s.post("/api/reward/put", c -> {
            User u = c.user();
            Map<String, Object> reward = u.propRewards.get(c.num("rewardId", 0));
            if (reward == null) {
                throw new Fail("-124", "没有奖励可领取");
            }
            if (Boolean.TRUE.equals(reward.get("claimed"))) {
                throw new Fail("-127", "奖励已经领取");
            }
            reward.put("claimed", true);
            u.addCoins((Integer) reward.get("amount"), "道具红包");
            return GameServer.map("amount", reward.get("amount"), "newReward", u.newReward);
        });
    }

    static Map<String, Object> page(User u) {
        List<Map<String, Object>> current = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            current.add(upList(owned(u, type)));
        }
        List<Map<String, Object>> retainers = new ArrayList<>();
        for (int id : u.retainers) {
            String[] p = Data.prop(id);
            current.add(upList(p));
            retainers.add(GameServer.map("chapterNum", Integer.parseInt(p[4]), "id", id, "level", 1, "part", p[5],
                    "propsId", p[0], "propsName", p[3]));
        }
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (Map<String, Object> r : u.propRewards.values()) {
            if (!Boolean.TRUE.equals(r.get("claimed"))) {
                rewards.add(rewardItem(r));
            }
        }
        List<Map<String, Object>> pending = pending(u);
        List<Map<String, Object>> forecasts = forecasts(u);
        Map<String, Object> upPropInfo = GameServer.map("isUp", pending.isEmpty() ? 0 : 1, "upList", pending,
                "forecast", forecasts.isEmpty() ? null : forecasts.get(0));
        Map<String, Object> rain = Money.rainConfig(u);
        return GameServer.map("currentProps", current, "justiceRepeats", u.judgeRepeats,
                "missionFlag", Missions.flag(u), "propsRewardList", rewards,
                "redEnvelopeRainCountDown", rain.get("redEnvelopeRainCountDown"),
                "redEnvelopeRainFreeTime", rain.get("redEnvelopeRainFreeTime"), "retainerList", retainers,
                "upPropInfo", upPropInfo, "userInfo", GameServer.user(u),
                "userMessage", GameServer.map("unread", u.unreadWithdrawals, "userMessageList", Collections.emptyList()),
                "withdrawGuide", u.hasWithdraw ? 0 : 1, "lanmeFenV2ConfBean", rain);
    }

    /** The hero title or house the user has now. */
    private static String[] owned(User u, int type) {
        for (String[] p : Data.PROPS) {
            if (Integer.parseInt(p[1]) == type && Integer.parseInt(p[2]) == u.propLevels.get(type)) {
                return p;
            }
        }
        throw new IllegalStateException("no prop " + type);
    }

    /** The next prop of a type: the level above the owned one, or the first retainer not yet hired. */
    private static String[] next(User u, int type) {
        for (String[] p : Data.PROPS) {
            if (Integer.parseInt(p[1]) != type) {
                continue;
            }
            if (type == 3 ? !u.retainers.contains(Integer.parseInt(p[0]))
                    : Integer.parseInt(p[2]) == u.propLevels.get(type) + 1) {
                return p;
            }
        }
        return null;
    }

    /** The upgrades the chapters passed have opened, one per type. */
    static List<Map<String, Object>> pending(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            String[] p = next(u, type);
            if (p != null && Integer.parseInt(p[4]) <= u.chaptersPassed()) {
                list.add(upList(p));
            }
        }
        return list;
    }

    /** The coming upgrades, nearest first, with the chapters still to pass (GamePassForecastBean). */
    static List<Map<String, Object>> forecasts(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            String[] p = next(u, type);
            if (p != null && Integer.parseInt(p[4]) > u.chaptersPassed()) {
                list.add(GameServer.map("level", Integer.parseInt(p[2]), "name", p[3], "type", type,
                        "countdown", Integer.parseInt(p[4]) - u.chaptersPassed(), "chapterNum", Integer.parseInt(p[4]) + 1));
            }
        }
        list.sort((a, b) -> (Integer) a.get("countdown") - (Integer) b.get("countdown"));
        return list;
    }

    private static Map<String, Object> upList(String[] p) {
        return GameServer.map("id", Integer.parseInt(p[0]), "level", Integer.parseInt(p[2]), "name", p[3],
                "type", Integer.parseInt(p[1]));
    }

    private static String img(String[] p) {
        return "/props/" + p[0] + ".png";
    }

    /** Takes the open upgrade of a type, with a red packet for it; an empty upList when none is open. */
    private static Object upgrade(Call c) {
        User u = c.user();
        int type = c.num("type", 0);
        String[] p = next(u, type);
        if (p == null || Integer.parseInt(p[4]) > u.chaptersPassed()) {
            return GameServer.map("upList", Collections.emptyList(), "rewardList", Collections.emptyList());
        }
        if (type == 3) {
            u.retainers.add(Integer.parseInt(p[0]));
        } else {
            u.propLevels.put(type, Integer.parseInt(p[2]));
        }
        int rewardId = c.state.nextId();
        Map<String, Object> reward = GameServer.map("rewardId", rewardId, "amount", 100 * (Integer.parseInt(p[2]) + 1),
                "propsId", Integer.parseInt(p[0]), "propsLevel", Integer.parseInt(p[2]), "propsType", type,
                "remark", "恭喜获得" + p[3], "sender", "乡亲父老", "claimed", false);
        u.propRewards.put(rewardId, reward);
        return GameServer.map("upList", Collections.singletonList(upList(p)),
                "rewardList", Collections.singletonList(rewardItem(reward)));
    }

    private static Map<String, Object> rewardItem(Map<String, Object> r) {
        return GameServer.map("amount", r.get("amount"), "propsId", r.get("propsId"), "propsLevel", r.get("propsLevel"),
                "propsType", r.get("propsType"), "remark", r.get("remark"), "rewardId", r.get("rewardId"),
                "sender", r.get("sender"));
    }

    /** Every prop of a type: owned (1), open to take now (2) or still ahead (0), with its red packet. */
    private static Object promotion(Call c) {
        User u = c.user();
        int type = c.num("type", 1);
        List<Map<String, Object>> props = new ArrayList<>();
        int have = 0;
        for (String[] p : Data.PROPS) {
            if (Integer.parseInt(p[1]) != type) {
                continue;
            }
            int id = Integer.parseInt(p[0]);
            boolean owns = type == 3 ? u.retainers.contains(id) : Integer.parseInt(p[2]) <= u.propLevels.get(type);
            boolean open = !owns && Integer.parseInt(p[4]) <= u.chaptersPassed();
            have += owns ? 1 : 0;
            Map<String, Object> reward = null;
            for (Map<String, Object> r : u.propRewards.values()) {
                if (r.get("propsId").equals(id) && !Boolean.TRUE.equals(r.get("claimed"))) {
                    reward = r;
                }
            }
            props.add(GameServer.map("id", id, "name", p[3], "level", Integer.parseInt(p[2]), "propsType", type,
                    "group", p[5], "img", img(p), "chapterNum", Integer.parseInt(p[4]),
                    "access", "闯过第" + p[4] + "关", "provenance", Data.PROP_TYPE_NAMES[type],
                    "status", owns ? 1 : open ? 2 : 0, "createTime", 0L, "isReward", reward == null ? 0 : 1,
                    "rewardId", reward == null ? 0 : reward.get("rewardId"), "amount", reward == null ? 0 : reward.get("amount"),
                    "remark", reward == null ? "" : reward.get("remark"), "sender", reward == null ? "" : reward.get("sender")));
        }
        return GameServer.map("haveNum", have, "total", props.size(), "props", props);
    }
}
