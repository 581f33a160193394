/*
 * Stand-in for the game's server (test code, not part of the app): coins and cash. The coin ledger,
 * withdrawals (coins to fen at Data.RMB_COINE; "-601" too few chapters passed, "-600" too few
 * friends invited, "-118" not enough coins), the withdrawal lottery that every few passed chapters
 * open ("-173" once it expired) and the cash quota it may give, the lottery ("-118" for a coin draw
 * without the coins; the free draw needs a video unlock first), and the red-envelope rain.
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Money {
    static final int RAIN_MAX_COINS = 2000;
    static final int LOTTERY_QUOTA_FEN = 30;
    static final int LOTTERY_COINS = 500;

    private Money() {
    }

    static void register(GameServer s) {
        s.post("/api/coin/list", c -> page(c, c.user().coinLog));
        s.post("/api/withdraw/page", Money::withdrawPage);
        s.post("/api/withdraw/amount-list", c -> amounts(c.user()));
        s.post("/api/withdraw/chance", c -> withdraw(c, 0));
        s.post("/api/withdraw", c -> withdraw(c, c.num("withdrawId", 0)));
        s.post("/api/withdraw/list", c -> {
            c.user().unreadWithdrawals = 0;
            return page(c, c.user().withdrawals);
        });
        s.post("/api/withdraw/flipper", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : c.state.accounts) {
                for (Map<String, Object> w : u.withdrawals) {
                    list.add(GameServer.map("nickName", u.nickName.charAt(0) + "**", "amount", w.get("cash"),
                            "isShow", true));
                }
            }
            return list;
        });
        s.post("/api/lottery/withdraw-get", Money::withdrawLottery);
        s.post("/api/lottery/withdraw-post", Money::withdrawLotteryPrize);
        s.post("/api/lottery/info", Money::lotteryInfo);
        s.post("/api/lottery/unlock", c -> {
            User u = c.user();
            if (u.freeLottery <= 0) {
                throw new Fail("-1", "今日免费抽奖次数已用完");
            }
            u.lotteryLock = 1;
            return null;
        });
        s.post("/api/lottery/draw", Money::draw);
        s.post("/api/lottery/draw-v2", c -> {
            Crossword.claimOnce(c.user(), "day:draw2:" + c.str("id"));
            return GameServer.GSON.toJson(win(c.user(), 2, c.state));
        });
        s.post("/api/lottery/record", c -> page(c, c.user().lotteryRecords));
        s.post("/api/rain/start-v2", Money::rainStart);
        s.post("/api/rain/end", Money::rainEnd);
        s.post("/api/rain/double", c -> {
            User u = c.user();
            int id = c.num("rewardId", 0);
            Integer amount = u.rains.get(id);
            if (amount == null || amount < 0) {
                throw new Fail("-124", "没有奖励可领取");
            }
            Crossword.claimOnce(u, "rainDouble:" + id);
            u.addCoins(amount, "红包雨翻倍");
            return GameServer.map("amount", amount, "newReward", u.newReward);
        });
    }

    /** One page (1-based) of a list. */
    private static List<Map<String, Object>> page(Call c, List<Map<String, Object>> all) {
        int size = Math.max(1, c.num("pageSize", 20));
        int from = (Math.max(1, c.num("page", 1)) - 1) * size;
        return from >= all.size() ? Collections.emptyList()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A withdrawal-lottery chance every WITHDRAW_CHANCE_STEP chapters passed. */
    static void chapterPassed(User u) {
        if (u.chaptersPassed() % Data.WITHDRAW_CHANCE_STEP == 0) {
            int id = u.id * 1000 + u.lotteryWithdraw.size() + 1;
            u.lotteryWithdraw.put(id, GameServer.map("id", id, "type", 8, "num", 0, "remark", "提现抽奖",
                    "createTime", System.currentTimeMillis(), "target", 0));
        }
    }

    private static boolean open(Map<String, Object> entry) {
        long expiry = (Integer) entry.get("type") == 8 ? Data.LOTTERY_EXPIRY : Data.WITHDRAW_EXPIRY;
        return !Boolean.TRUE.equals(entry.get("used"))
                && (Long) entry.get("createTime") + expiry * 1000 > System.currentTimeMillis();
    }

    /** The withdrawal fields of GameStartExBean and GameLevelObj. */
    static Map<String, Object> withdrawProgress(User u) {
        int chances = 0;
        long expire = 0;
        for (Map<String, Object> e : u.lotteryWithdraw.values()) {
            if ((Integer) e.get("type") == 8 && open(e)) {
                chances++;
                expire = Math.max(expire, (Long) e.get("createTime") + Data.LOTTERY_EXPIRY * 1000L);
            }
        }
        return GameServer.map("withdrawChanceStep", Data.WITHDRAW_CHANCE_STEP, "withdrawChance", chances,
                "withdrawCountDown", Data.WITHDRAW_CHANCE_STEP - u.chaptersPassed() % Data.WITHDRAW_CHANCE_STEP,
                "withdrawExpireTime", expire);
    }

    static Map<String, Object> amounts(User u) {
        List<Map<String, Object>> set = new ArrayList<>();
        for (int i = 0; i < Data.AMOUNTS.length; i++) {
            set.add(GameServer.map("amount", String.valueOf(Data.AMOUNTS[i][0]), "newer", i == 0 ? 1 : 0));
        }
        return GameServer.map("tips", Data.RMB_COINE + "金币=1元，新人专享" + GameServer.yuan(Data.AMOUNTS[0][0])
                + "元只能提现一次", "amountSet", set);
    }

    private static Object withdrawPage(Call c) {
        User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : u.lotteryWithdraw.values()) {
            if (open(e)) {
                list.add(GameServer.map("id", e.get("id"), "type", e.get("type"), "num", e.get("num"),
                        "remark", e.get("remark"), "createTime", e.get("createTime")));
            }
        }
        Map<String, Object> progress = withdrawProgress(u);
        int left = (Integer) progress.get("withdrawCountDown");
        return GameServer.map("countDown", GameServer.map("num", left, "remark", "再闯" + left + "关获得提现抽奖机会",
                        "withdrawChanceStep", Data.WITHDRAW_CHANCE_STEP),
                "hasGuideWithdraw", u.hasWithdraw ? 1 : 0, "withdrawGuide", u.hasWithdraw ? 0 : 1,
                "lotteryExpiry", Data.LOTTERY_EXPIRY, "withdrawExpiry", Data.WITHDRAW_EXPIRY,
                "withdrawAmountBean", amounts(u), "lotteryWithdrawList", list);
    }

    /** Cash out an amount (fen) for coins, or a quota won in the withdrawal lottery (withdrawId). */
    private static Object withdraw(Call c, int withdrawId) {
        User u = c.user();
        int fen = c.num("amount", 0);
        Map<String, Object> quota = u.lotteryWithdraw.get(withdrawId);
        if (quota != null && (Integer) quota.get("type") == 9) {
            if (!open(quota)) {
                throw new Fail("-173", "奖励已过期");
            }
            if (u.openId == null) {
                throw new Fail("-1", "请先绑定微信");
            }
            quota.put("used", true);
            return paid(u, (Integer) quota.get("num"), "提现额度");
        }
        int[] row = null;
        for (int i = 0; i < Data.AMOUNTS.length; i++) {
            if (Data.AMOUNTS[i][0] == fen && (i > 0 || !u.hasWithdraw)) {
                row = Data.AMOUNTS[i];
            }
        }
        if (row == null) {
            throw new Fail("-1", "该金额不能提现");
        }
        if (u.openId == null) {
            throw new Fail("-1", "请先绑定微信");
        }
        if (u.chaptersPassed() < row[1]) {
            throw new Fail("-601", "再闯" + (row[1] - u.chaptersPassed()) + "关即可提现");
        }
        if (u.invitedNum < row[2]) {
            throw new Fail("-600", "邀请" + row[2] + "位好友即可提现", GameServer.map("amount", String.valueOf(fen),
                    "inviteTotalNeed", row[2], "invitedNum", u.invitedNum, "inviteLink",
                    System.getProperty(GameServer.SETTING, GameServer.DEFAULT_URL) + "/h5/invite.html?page=withdraw"));
        }
        int coins = fen * Data.RMB_COINE / 100;
        if (u.coins < coins) {
            throw new Fail("-118", "金币不足");
        }
        u.addCoins(-coins, "提现" + GameServer.yuan(fen) + "元");
        return paid(u, fen, "微信提现");
    }

    private static Object paid(User u, int fen, String name) {
        u.hasWithdraw = true;
        u.unreadWithdrawals++;
        u.withdrawals.add(0, GameServer.map("status", 4, "name", name, "cash", GameServer.yuan(fen),
                "time", GameState.now(), "statusName", "提现成功", "remark", "", "fen", fen));
        return GameServer.map("amount", String.valueOf(fen), "inviteTotalNeed", 0, "invitedNum", u.invitedNum);
    }

    /** An open withdrawal-lottery chance: its grid and the cell it will land on (7 coins, 9 cash quota). */
    private static Map<String, Object> chance(Call c) {
        Map<String, Object> e = c.user().lotteryWithdraw.get(c.num("id", 0));
        if (e == null || (Integer) e.get("type") != 8) {
            throw new Fail("-124", "没有抽奖机会");
        }
        if (Boolean.TRUE.equals(e.get("used"))) {
            throw new Fail("-127", "奖励已经领取");
        }
        if (!open(e)) {
            throw new Fail("-173", "奖励已过期");
        }
        return e;
    }

    private static Object withdrawLottery(Call c) {
        Map<String, Object> e = chance(c);
        if ((Integer) e.get("target") == 0) {
            e.put("target", c.state.random.nextInt(10) < 3 ? 9 : 7);
        }
        List<Map<String, Object>> grid = new ArrayList<>();
        int[] types = {0, 7, 9, 10, 7, 10, 9, 7, 10};
        String[] remarks = {"", "", "", "0.5元", "", "1元", "", "", "2元"};
        for (int i = 0; i < types.length; i++) {
            grid.add(GameServer.map("id", i + 1, "type", types[i], "value", types[i] == 7 ? LOTTERY_COINS : 0,
                    "remark", remarks[i]));
        }
        long left = (Long) e.get("createTime") + Data.LOTTERY_EXPIRY * 1000L - System.currentTimeMillis();
        return GameServer.map("boundsLower", 0, "boundsRight", 0, "countDown", left, "progressId", e.get("id"),
                "targetType", e.get("target"), "viewDirection", 0, "prizeList", grid);
    }

    private static Object withdrawLotteryPrize(Call c) {
        User u = c.user();
        Map<String, Object> e = chance(c);
        int target = (Integer) e.get("target");
        if (target == 0 || target != c.num("prizeType", -1)) {
            throw new Fail("-1", "抽奖结果不符");
        }
        e.put("used", true);
        if (target == 9) {
            int id = u.id * 1000 + u.lotteryWithdraw.size() + 1;
            u.lotteryWithdraw.put(id, GameServer.map("id", id, "type", 9, "num", LOTTERY_QUOTA_FEN,
                    "remark", "提现额度", "createTime", System.currentTimeMillis()));
            return GameServer.map("id", id, "num", LOTTERY_QUOTA_FEN, "type", 9);
        }
        u.addCoins(LOTTERY_COINS, "提现抽奖金币");
        return GameServer.map("id", e.get("id"), "num", LOTTERY_COINS, "type", 7);
    }

    private static Object lotteryInfo(Call c) {
        User u = c.user();
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (int i = 0; i < Data.PRIZES.length; i++) {
            int[] p = Data.PRIZES[i];
            prizes.add(GameServer.map("id", p[0], "order", i + 1, "remark", i == 0 ? 1 : 0, "type", p[1], "value", p[2]));
        }
        List<String> news = new ArrayList<>();
        for (User other : c.state.accounts) {
            for (Map<String, Object> r : other.lotteryRecords) {
                news.add(other.nickName.charAt(0) + "**抽中了" + r.get("name"));
            }
        }
        return GameServer.map("coinLotteryExpend", Data.LOTTERY_COIN_COST, "coinLotteryTime", u.coinLottery,
                "freeLotteryTime", u.freeLottery, "lock", u.lotteryLock,
                "rule", "每天可免费抽奖" + Data.LOTTERY_FREE_TIMES + "次（每次先看一段视频），另可花"
                        + Data.LOTTERY_COIN_COST + "金币抽奖" + Data.LOTTERY_COIN_TIMES + "次。",
                "prizeList", prizes, "rollNews", news.subList(Math.max(0, news.size() - 20), news.size()));
    }

    /** lotteryType 1: a coin draw; 0: a free draw, after a video unlocked it. */
    private static Object draw(Call c) {
        User u = c.user();
        int type = c.num("lotteryType", 0) == 1 ? 1 : 0;
        if (type == 1) {
            if (u.coinLottery <= 0) {
                throw new Fail("-1", "今日金币抽奖次数已用完");
            }
            if (u.coins < Data.LOTTERY_COIN_COST) {
                throw new Fail("-118", "金币不足");
            }
            u.coinLottery--;
            u.addCoins(-Data.LOTTERY_COIN_COST, "金币抽奖");
        } else {
            if (u.freeLottery <= 0) {
                throw new Fail("-1", "今日免费抽奖次数已用完");
            }
            if (u.lotteryLock == 0) {
                throw new Fail("-1", "请先观看视频解锁");
            }
            u.freeLottery--;
            u.lotteryLock = 0;
        }
        Map<String, Object> prize = win(u, type, c.state);
        prize.putAll(GameServer.map("coinLotteryTime", u.coinLottery, "freeLotteryTime", u.freeLottery,
                "lock", u.lotteryLock));
        return prize;
    }

    /** Draws a prize by weight and gives it to the user; LotteryBean's id, type and value. */
    private static Map<String, Object> win(User u, int lotteryType, GameState state) {
        int total = Arrays.stream(Data.PRIZES).mapToInt(p -> p[3]).sum();
        int roll = state.random.nextInt(total);
        int[] prize = Data.PRIZES[0];
        for (int[] p : Data.PRIZES) {
            roll -= p[3];
            if (roll < 0) {
                prize = p;
                break;
            }
        }
        String[] names = {"", "金币", "体力", "提示", "看图提示", "去干扰"};
        String name = names[prize[1]] + "x" + prize[2];
        switch (prize[1]) {
            case 1:
                u.addCoins(prize[2], "抽奖");
                break;
            case 2:
                u.power += prize[2];
                break;
            case 3:
                u.tips += prize[2];
                break;
            case 4:
                u.picTips += prize[2];
                break;
            default:
                u.picDisturb += prize[2];
        }
        u.lotteryToday++;
        u.lotteryRecords.add(0, GameServer.map("lotteryType", lotteryType, "name", name, "createTime", GameState.now()));
        return GameServer.map("id", prize[0], "type", prize[1], "value", prize[2]);
    }

    /**
     * RainV2ConfigBean: seconds to the next rain, rains left today, and the drop ranges as
     * LanmeFenManager reads them: bands of drops caught (numRange) and the coins one drop of each
     * band gives (amountRange).
     */
    static Map<String, Object> rainConfig(User u) {
        long left = Math.max(0, u.rainNext - System.currentTimeMillis() / 1000);
        return GameServer.map("redEnvelopeRainCountDown", left, "redEnvelopeRainFreeTime", u.rainTimes,
                "numRange", "0,10,30,100", "amountRange", "10,30;30,60;60,100");
    }

    private static Object rainStart(Call c) {
        User u = c.user();
        if (u.rainTimes <= 0) {
            throw new Fail("-1", "今日红包雨次数已用完");
        }
        if ((Long) rainConfig(u).get("redEnvelopeRainCountDown") > 0) {
            throw new Fail("-1", "红包雨还未开始");
        }
        u.rainTimes--;
        u.rainNext = System.currentTimeMillis() / 1000 + GameState.RAIN_GAP_SECONDS;
        int id = c.state.nextId();
        u.rains.put(id, -1);
        return GameServer.map("rewardId", id);
    }

    private static Object rainEnd(Call c) {
        User u = c.user();
        int id = c.num("rewardId", 0);
        Integer caught = u.rains.get(id);
        if (caught == null) {
            throw new Fail("-124", "没有奖励可领取");
        }
        if (caught >= 0) {
            throw new Fail("-127", "奖励已经领取");
        }
        int amount = Math.max(0, Math.min(RAIN_MAX_COINS, c.num("amount", 0)));
        u.rains.put(id, amount);
        u.addCoins(amount, "红包雨");
        return GameServer.map("rewardId", id);
    }
}
