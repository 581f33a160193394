/*
 * Stand-in for the game's server (test code, not part of the app): app startup (the ad groups of
 * every scene, ad switches, outside-the-app screens), the newest release (UpgradeInfo, from
 * GameState.upgradeVersionCode and upgradeUrl: none by default), and what the app reports:
 * events, ad events, installs, opens, location and feedback, kept in GameState.logs and
 * GameState.feedback; a reward video's exposure counts for the daily video mission. A startup whose token names no account in use (expired, or logged out) is
 * refused with the client's relogin code "-401".
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Logs {
    private Logs() {
    }

    static void register(GameServer s) {
        s.post("/api/app/startup", Logs::startup);
        s.post("/api/app/upgrade", c -> GameServer.map("versionCode", c.state.upgradeVersionCode,
                "url", c.state.upgradeUrl));
        for (String path : new String[]{"/api/log/event", "/api/log/ads-event", "/api/log/install", "/api/log/open",
                "/api/statistic/location"}) {
            s.post(path, c -> {
                c.state.logs.add(entry(c));
                // a reward video shown (the exposure the app reports of a video code) is one watched
                if (c.user != null && path.equals("/api/log/ads-event") && "exposure".equals(c.str("type"))
                        && Data.videoCode(c.str("code_id"))) {
                    Missions.step(c.user, "DAILY_VIDEO");
                }
                return null;
            });
        }
        s.post("/api/user/feedback", c -> {
            c.state.feedback.add(entry(c));
            return Collections.emptyMap();
        });
    }

    static Map<String, String> entry(Call c) {
        Map<String, String> e = new LinkedHashMap<>(c.params);
        e.put("path", c.path);
        return e;
    }

    /**
     * AppStartupBean. The ad group's rows come only when the app's groupVersion is older than the
     * server's, as the app keeps its table when the list is empty.
     */
    private static Object startup(Call c) {
        String token = c.str("token");
        if (!token.isEmpty() && !known(c, token)) {
            throw new Fail("-401", "登录已过期，请重新登录");
        }
        boolean current = c.num("groupVersion", 0) == Data.AD_GROUP_VERSION;
        Map<String, Object> group = GameServer.map("cacheMaxSize", 3, "cacheTime", 1800, "step", 2,
                "groupVersion", Data.AD_GROUP_VERSION,
                "advGroupList", current ? Collections.emptyList() : Data.adGroupList());
        return GameServer.map("advGroup", group, "rewardNum", String.valueOf(Data.NEW_USER_REWARD_NUM),
                "exposureGap", 30, "oneKeyLogin", true, "ads", true, "adsVoice", true, "img", "",
                "phoneMonitorConfigList", Data.phoneMonitors(), "gameChapterRedPkd", 1);
    }

    private static boolean known(Call c, String token) {
        for (User u : c.state.accounts) {
            if (u.token.equals(token) && u.status < User.STATUS_LOGIN_OUT) {
                return true;
            }
        }
        return false;
    }
}
