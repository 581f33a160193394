/*
 * Stand-in for the game's server (test code, not part of the app): the little state that lets one
 * request change what the next answer says. The accounts (the device's user, plus any other one a
 * login or bind reaches), which of them is current, the SMS codes sent, and what the app logged.
 * Each account keeps its coins and ledger, cash withdrawals, power and tips, chapter reached,
 * bound phone and WeChat, rights, props, missions, and the daily counters that reset each day.
 * Tests read and change it through GameServer.state().
 */
package gameserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameState {
    public static final int MAX_POWER = 10;
    /** Seconds for one point of power to come back. */
    public static final int POWER_SECONDS = 300;
    public static final int FREE_POWER = 5;
    public static final int DAILY_POWER_REWARDS = 5;
    public static final int DAILY_TIPS_REWARDS = 3;
    public static final int RAIN_DAILY_TIMES = 3;
    public static final int RAIN_GAP_SECONDS = 600;

    public final List<User> accounts = new ArrayList<>();
    /** The account a request without a token acts for; null before user init. */
    public User current;
    /** The newest release /api/app/upgrade offers (UpgradeInfo); none while the url is empty. */
    public int upgradeVersionCode;
    public String upgradeUrl = "";
    /** A chapter's forcedWatchStep: every so many passes its gold dialog also asks for the video; 0 never. */
    public int forcedWatchStep;
    /** Codes sent by SMS (phone to code); nothing is sent, tests and the log read them here. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Every logged event, install, open, location and ad event: the address path and its params. */
    public final List<Map<String, String>> logs = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    final Random random = new Random();
    private int nextId = 10000;

    GameState() {
        // Another player already in the game: their invite code can be entered, and their phone and
        // WeChat account are taken for a bind.
        User other = newUser();
        other.phone = "13900001111";
        other.openId = "wx-other-player";
        other.nickName = "成语达人";
        other.status = User.STATUS_BIND;
        other.newReward = "";
        other.newRewardNum = "";
    }

    int nextId() {
        return ++nextId;
    }

    User newUser() {
        User u = new User();
        u.id = nextId();
        u.token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        u.nickName = "游客" + u.id;
        u.inviteCode = Integer.toString(u.id * 37 + 100000, 36).toUpperCase();
        u.day = LocalDate.now();
        accounts.add(u);
        return u;
    }

    /**
     * The account of a request: the one its token names, the current one when it has no token,
     * null when the token names no account (or one logged out or destroyed).
     */
    User find(String token) {
        for (User u : accounts) {
            if (u.token.equals(token) && u.status < User.STATUS_LOGIN_OUT) {
                return u;
            }
        }
        return token == null || token.isEmpty() ? current : null;
    }

    User byPhone(String phone) {
        for (User u : accounts) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byOpenId(String openId) {
        for (User u : accounts) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    User byInviteCode(String code) {
        for (User u : accounts) {
            if (code.equalsIgnoreCase(u.inviteCode) && u.status != User.STATUS_DESTROY) {
                return u;
            }
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** One account. Coins are the balance the app shows; cash amounts are in fen. */
    public static final class User {
        public static final int STATUS_VISITOR = 0;
        public static final int STATUS_BIND = 1;
        public static final int STATUS_LOGIN_OUT = 2;
        public static final int STATUS_DESTROY = 3;

        public int id;
        public String token;
        public String nickName;
        public String avatar = "";
        public String phone;
        public String openId;
        public int status = STATUS_VISITOR;
        public String inviteCode;
        /** 1 once this user entered someone's invite code. */
        public int invitee;
        public int invitedNum;

        public int coins;
        public int sumCoins;
        public List<Map<String, Object>> coinLog = new ArrayList<>();

        /** The crossword chapter to play next (1-based); chapters passed = level - 1. */
        public int level = 1;
        public int tips = 3;
        public int power = MAX_POWER;
        /** Epoch second the running power countdown started; 0 while power is full. */
        public long powerSince;
        public int petLevel = 1;
        /** Idioms solved in all crossword chapters. */
        public int petINum;

        public int picLevel = 1;
        public int picTips = 3;
        public int picDisturb = 2;
        public Set<Integer> picUnlocked = new HashSet<>();

        public boolean hasWithdraw;
        public List<Map<String, Object>> withdrawals = new ArrayList<>();
        public int unreadWithdrawals;
        /** Withdrawal lottery chances (type 8) and the cash quotas won there (type 9), by id. */
        public Map<Integer, Map<String, Object>> lotteryWithdraw = new LinkedHashMap<>();

        public String newReward = Data.NEW_USER_REWARD;
        public String newRewardNum = String.valueOf(Data.NEW_USER_REWARD_NUM);
        /** Rights by business type (UserRightEnum's values); a status above 0 takes the right away. */
        public Map<Integer, Integer> rights = new LinkedHashMap<>();

        /** Prop levels owned by type (1 hero, 2 house) and the retainer ids owned. */
        public Map<Integer, Integer> propLevels = new HashMap<>();
        public List<Integer> retainers = new ArrayList<>();
        /** Red packets of props, by reward id: amount, claimed, and what they were given for. */
        public Map<Integer, Map<String, Object>> propRewards = new LinkedHashMap<>();

        /** The completion of each passed chapter, by number (GameCompleteObj). */
        public Map<Integer, Map<String, Object>> chapters = new HashMap<>();
        public Map<Integer, Integer> bubbles = new HashMap<>();
        public Set<Integer> bubblesTaken = new HashSet<>();

        public Map<String, Integer> missionDone = new HashMap<>();
        public Set<String> missionsRewarded = new HashSet<>();
        public int signedDays;
        public boolean signedToday;

        /** Judge rounds started, by score id: the paper and how many answers were right. */
        public Map<Integer, Integer> judgeScores = new HashMap<>();
        /** Red-envelope rains started, by reward id: the coins caught (-1 until it ends). */
        public Map<Integer, Integer> rains = new HashMap<>();
        public long rainNext;
        public List<Map<String, Object>> lotteryRecords = new ArrayList<>();

        /** Daily counters, reset by today() on a new day; missions done by the app (by code). */
        public LocalDate day;
        public int tipsRewardsToday;
        public int powerRewardsToday;
        public boolean freePowerTaken;
        public int chaptersToday;
        public int guessToday;
        public int lotteryToday;
        public int judgeRepeats = Data.JUDGE_DAILY_REPEATS;
        public int freeLottery = Data.LOTTERY_FREE_TIMES;
        public int coinLottery = Data.LOTTERY_COIN_TIMES;
        public int lotteryLock;
        public int rainTimes = RAIN_DAILY_TIMES;
        public int picRoundsToday;
        public Map<Integer, Integer> picTipsUsed = new HashMap<>();
        public Map<Integer, Integer> picDisturbUsed = new HashMap<>();
        /**
         * One-time rewards taken, as "what:which", e.g. "normal:3" for chapter 3's gold; those
         * starting with "day:" are for today only.
         */
        public Set<String> claimed = new HashSet<>();

        User() {
            for (int type = 1; type <= 9; type++) {
                rights.put(type, 0);
            }
            propLevels.put(1, 1);
            propLevels.put(2, 1);
        }

        /** Starts a new day's counters when the date has changed since the last request. */
        void today() {
            LocalDate now = LocalDate.now();
            if (now.equals(day)) {
                return;
            }
            day = now;
            tipsRewardsToday = 0;
            powerRewardsToday = 0;
            freePowerTaken = false;
            chaptersToday = 0;
            guessToday = 0;
            lotteryToday = 0;
            judgeRepeats = Data.JUDGE_DAILY_REPEATS;
            freeLottery = Data.LOTTERY_FREE_TIMES;
            coinLottery = Data.LOTTERY_COIN_TIMES;
            lotteryLock = 0;
            rainTimes = RAIN_DAILY_TIMES;
            picRoundsToday = 0;
            missionDone.keySet().removeIf(code -> code.startsWith("DAILY_") || code.startsWith("DAY_SIGN_"));
            missionsRewarded.removeIf(code -> code.startsWith("DAILY_") || code.startsWith("DAY_SIGN_"));
            claimed.removeIf(what -> what.startsWith("day:"));
            if (signedToday && signedDays == Data.SIGN_REWARDS.length) {
                signedDays = 0;
            }
            signedToday = false;
        }

        /** Power comes back one point per POWER_SECONDS up to MAX_POWER. */
        void regenPower() {
            long now = System.currentTimeMillis() / 1000;
            if (power >= MAX_POWER) {
                powerSince = 0;
                return;
            }
            if (powerSince == 0) {
                powerSince = now;
            }
            long gained = (now - powerSince) / POWER_SECONDS;
            if (gained > 0) {
                power = (int) Math.min(MAX_POWER, power + gained);
                powerSince = power >= MAX_POWER ? 0 : powerSince + gained * POWER_SECONDS;
            }
        }

        /**
         * Seconds until the next point of power, 1 or more while power is below the cap (the
         * countdown starts now when none runs; 1 when the point is due and regenPower has not run
         * yet); 0 while power is full.
         */
        int powerCountDown() {
            if (power >= MAX_POWER) {
                return 0;
            }
            long now = System.currentTimeMillis() / 1000;
            if (powerSince == 0) {
                powerSince = now;
            }
            return (int) Math.max(1, powerSince + POWER_SECONDS - now);
        }

        void usePower() {
            if (power >= MAX_POWER) {
                powerSince = System.currentTimeMillis() / 1000;
            }
            power--;
        }

        /** Adds (or with a negative num takes) coins and writes the ledger line the wallet lists. */
        void addCoins(int num, String name) {
            coins += num;
            if (num > 0) {
                sumCoins += num;
            }
            coinLog.add(0, GameServer.map("name", name, "num", num, "time", now()));
        }

        int chaptersPassed() {
            return level - 1;
        }

        int dayCoins() {
            int sum = 0;
            String today = day.toString();
            for (Map<String, Object> line : coinLog) {
                if (((String) line.get("time")).startsWith(today) && (Integer) line.get("num") > 0) {
                    sum += (Integer) line.get("num");
                }
            }
            return sum;
        }
    }
}
