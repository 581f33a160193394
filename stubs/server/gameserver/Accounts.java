/*
 * Stand-in for the game's server (test code, not part of the app): user init and user center, SMS
 * and phone login and bind, WeChat's code exchange, WeChat login and bind, one-key login and bind,
 * logout, account destruction and invite codes. A login makes the account it reaches current; binding a phone or a
 * WeChat account that another account holds is refused with "-142" or "-112". A token that names no
 * account (logged out, destroyed, or from another run) gets "-401", the client's relogin code.
 */
package gameserver;

import gameserver.GameServer.Call;
import gameserver.GameServer.Fail;
import gameserver.GameState.User;

import java.util.Collections;
import java.util.Map;

final class Accounts {
    static final int INVITE_REWARD = 1000;
    static final String WECHAT_TOKEN_PATH = "/sns/oauth2/access_token";

    private Accounts() {
    }

    static void register(GameServer s) {
        s.post("/api/user/init", Accounts::init);
        s.post("/api/user/center-info", c -> GameServer.user(c.user()));
        s.post("/api/phone/login-sms", c -> sendSms(c, false));
        s.post("/api/phone/bind-sms", c -> sendSms(c, true));
        s.post("/api/phone/sms-login", c -> login(c, phone(c, true)));
        s.post("/api/phone/sms-bind", c -> bindPhone(c, phone(c, true)));
        s.post("/api/one/key-login", c -> login(c, oneKeyPhone(c)));
        s.post("/api/phone/fast-bind", c -> bindPhone(c, oneKeyPhone(c)));
        s.post("/api/wechat/login", Accounts::wechatLogin);
        s.post("/api/wechat/bind", Accounts::wechatBind);
        s.post("/api/logout", c -> {
            c.user().status = User.STATUS_LOGIN_OUT;
            c.state.current = null;
            return "ok";
        });
        s.post("/api/account/destroy", c -> {
            User u = c.user();
            u.status = User.STATUS_DESTROY;
            u.phone = null;
            u.openId = null;
            c.state.current = null;
            return Collections.emptyMap();
        });
        s.post("/api/invite/code", Accounts::inviteCode);
    }

    /**
     * The current account, or a new visitor when none is (first start, or after logout); "-401"
     * (from user()) for a token that names no account.
     */
    private static Object init(Call c) {
        User u = c.tokenLost ? c.user() : c.user;
        if (u == null || u.status >= User.STATUS_LOGIN_OUT) {
            u = c.state.newUser();
        }
        c.state.current = u;
        u.today();
        return GameServer.user(u);
    }

    private static Object sendSms(Call c, boolean bind) {
        String phone = phone(c, false);
        if (bind) {
            checkPhoneFree(c, phone);
        }
        String code = String.format("%06d", c.state.random.nextInt(1000000));
        c.state.smsCodes.put(phone, code);
        System.out.println("game server stand-in: SMS code for " + phone + " is " + code);
        return "验证码已发送";
    }

    /** The phone of the request, checked; with checkCode the SMS code sent to it must match. */
    private static String phone(Call c, boolean checkCode) {
        String phone = c.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("-1", "请输入正确的手机号");
        }
        if (checkCode) {
            String code = c.state.smsCodes.get(phone);
            if (code == null || !code.equals(c.str("smsCode"))) {
                throw new Fail("-1", "验证码错误");
            }
            c.state.smsCodes.remove(phone);
        }
        return phone;
    }

    /** One-key login hands a carrier token that stands for the phone's number. */
    private static String oneKeyPhone(Call c) {
        String token = c.str("accessToken");
        if (token.isEmpty()) {
            throw new Fail("-1", "一键登录失败");
        }
        return token.matches("1\\d{10}") ? token : String.format("139%08d", (token.hashCode() & 0x7fffffff) % 100000000);
    }

    private static void checkPhoneFree(Call c, String phone) {
        User holder = c.state.byPhone(phone);
        if (holder != null && holder != c.user()) {
            throw new Fail("-142", "该手机号已绑定其他账号");
        }
    }

    private static Object login(Call c, String phone) {
        User u = c.state.byPhone(phone);
        if (u == null) {
            u = c.state.newUser();
            u.phone = phone;
            u.nickName = "用户" + phone.substring(7);
        }
        return loggedIn(c, u);
    }

    private static Object bindPhone(Call c, String phone) {
        checkPhoneFree(c, phone);
        User u = c.user();
        u.phone = phone;
        u.status = User.STATUS_BIND;
        return GameServer.user(u);
    }

    private static Object loggedIn(Call c, User u) {
        u.status = User.STATUS_BIND;
        c.state.current = u;
        u.today();
        return GameServer.user(u);
    }

    private static String openId(Call c) {
        String openId = c.str("openId");
        if (openId.isEmpty() || c.str("accessToken").isEmpty()) {
            throw new Fail("-1", "微信授权失败");
        }
        return openId;
    }

    /**
     * WeChat's exchange of an auth code (GET with appid, secret, code, grant_type), a sign-in
     * service that is not rebuilt: an openid and access token derived from the code; errcode 40029
     * without one.
     */
    static Map<String, Object> wechatToken(String code) {
        if (code == null || code.isEmpty()) {
            return GameServer.map("errcode", 40029, "errmsg", "invalid code");
        }
        return GameServer.map("access_token", "wx-token-" + code, "expires_in", 7200,
                "refresh_token", "wx-refresh-" + code, "openid", "wx-" + code, "scope", "snsapi_userinfo");
    }

    private static Object wechatLogin(Call c) {
        String openId = openId(c);
        User u = c.state.byOpenId(openId);
        if (u == null) {
            u = c.state.newUser();
            u.openId = openId;
            u.nickName = "微信用户" + u.id;
        }
        return loggedIn(c, u);
    }

    private static Object wechatBind(Call c) {
        String openId = openId(c);
        User holder = c.state.byOpenId(openId);
        User u = c.user();
        if (holder != null && holder != u) {
            throw new Fail("-112", "该微信已绑定其他账号");
        }
        u.openId = openId;
        if (u.nickName.startsWith("游客")) {
            u.nickName = "微信用户" + u.id;
        }
        u.status = User.STATUS_BIND;
        return GameServer.user(u);
    }

    private static Object inviteCode(Call c) {
        User u = c.user();
        User inviter = c.state.byInviteCode(c.str("inviteCode"));
        if (u.invitee == 1) {
            throw new Fail("-1", "已经填写过邀请码");
        }
        if (inviter == null || inviter == u) {
            throw new Fail("-1", "邀请码无效");
        }
        u.invitee = 1;
        inviter.invitedNum++;
        u.addCoins(INVITE_REWARD, "填写邀请码");
        inviter.addCoins(INVITE_REWARD, "邀请好友");
        return INVITE_REWARD;
    }
}
