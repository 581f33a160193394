/*
 * Stand-in for the game's server (test code, not part of the app): the idiom judge. The paper and
 * the day's repeats, a round started (one repeat), its answers, its reward (coins for the right
 * answers; power for the round after a video), the video reports, and the idiom details (every
 * idiom gets an answer, so the judge screen never asks again).
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.Collections;

final class Judge {
    static final int PAPER_ID = 1;

    private Judge() {
    }

    static void register(GameServer s) {
        s.post("/api/justice/paper", c -> GameServer.map("paperId", PAPER_ID, "paperNo", 1,
                "countDown", Data.JUDGE_COUNTDOWN, "addTime", Data.JUDGE_ADD_TIME, "repeats", c.user().judgeRepeats,
                "coinRange", "10,66", "powerRange", "1,3", "questionList", Data.judgeQuestions(PAPER_ID)));
        s.post("/api/justice/start", c -> {
            User u = c.user();
            if (u.judgeRepeats <= 0) {
                throw new Fail("-1", "今日评审次数已用完");
            }
            u.judgeRepeats--;
            int scoreId = c.state.nextId();
            u.judgeScores.put(scoreId, 0);
            return GameServer.map("scoreId", scoreId);
        });
        s.post("/api/justice/finish", c -> {
            int scoreId = round(c);
            // score: the questions answered right; finished: 1 passed, 0 given up
            c.user().judgeScores.put(scoreId, Math.max(0, Math.min(Data.JUDGE.length, c.num("score", 0))));
            return Collections.emptyMap();
        });
        s.post("/api/justice/reward", Judge::reward);
        s.post("/api/justice/video", c -> {
            c.state.logs.add(Logs.entry(c));
            return null;
        });
        s.post("/api/idiom/detail", c -> {
            String idiom = c.str("idiom");
            String[] d = Data.idiom(idiom);
            return GameServer.map("id", Data.idiomId(idiom), "idiom", idiom, "pinyin", d == null ? "" : d[1],
                    "fullPinyin", d == null ? "" : d[1].replace(" ", ""), "description", d == null ? "" : d[2],
                    "source", d == null ? "" : d[3]);
        });
    }

    private static int round(Call c) {
        int scoreId = c.num("scoreId", 0);
        if (!c.user().judgeScores.containsKey(scoreId)) {
            throw new Fail("-124", "没有奖励可领取");
        }
        return scoreId;
    }

    /** businessType 1: coins for the right answers; 2 (after a video): power. Each once a round. */
    private static Object reward(Call c) {
        User u = c.user();
        int scoreId = round(c);
        int type = c.num("businessType", 1) == 2 ? 2 : 1;
        Crossword.claimOnce(u, "judge:" + scoreId + ":" + type);
        int amount;
        if (type == 1) {
            amount = 10 + 8 * u.judgeScores.get(scoreId);
            u.addCoins(amount, "成语评审奖励");
        } else {
            amount = 1 + u.judgeScores.get(scoreId) / 3;
            u.power += amount;
        }
        return GameServer.map("id", c.state.nextId(), "amount", amount, "rewardType", type, "repeats", u.judgeRepeats);
    }
}
