/*
 * Holds a user's account state, identity, token, balances, power, pet level, bind flags, invite
 * and reward data and a JSON-encoded rights list, in public mutable fields with accessors. Rights
 * checks decode rightList with a new Gson on every call and scan it for one UserRightEnum's entry,
 * so edits to the string take effect on the next check. Static helpers convert between coins, yuan
 * and fen with BigDecimal and share no state with instances.
 */
package com.selraro.idiom.app.business.user.entity;

import app.util.DecimalUtils;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selraro.idiom.app.base.BaseObj;
import com.selraro.idiom.app.business.user.UserRightEnum;

import java.math.BigDecimal;
import java.util.List;

public class UserInfoObj extends BaseObj {
    /**
     * Nullable identifier set only by the long constructor or setLocalId; nothing else in this
     * class reads it.
     */
    public Long localId;

    /**
     * Codes for the status field; that field is a boxed Integer, so it may also be null, which
     * matches none of them.
     */
    public static final int STATUS_VISITOR = 0;
    public static final int STATUS_BIND = 1;
    public static final int STATUS_LOGIN_OUT = 2;
    public static final int STATUS_DESTROY = 3;

    public static final int INVITE_STATUS_NOT_INVITE = 0;
    public static final int INVITE_STATUS_HAD_INVITE = 1;
    public String userId, token;
    //微信昵称
    public String nickName;
    //微信头像
    public String avatar;
    //余额，单位分
    public Integer balance, dayBalance, sumBalance;
    //微信用户等级
    public Integer level;
    //小费
    public Integer tips;
    //用户当前体力值
    public Integer power;
    //宠物等级
    public Integer petLevel;
    //用户手机号
    public String phone;
    //微信是否绑定
    public Boolean wechatBind;
    //是否提现过
    public boolean hasWithdraw;
    //是否领取过小费
    public String tipsRewardStatus;
    //是否领取过体力
    public String powerRewardStatus;
    //用户是否绑定支付宝
    public Boolean alipayBind;
    //金币/人民币 比
    public Integer rmbCoine;
    //体力上限
    public Integer maxPower;
    //默认体力值
    public Integer defaultPower;
    //体力值增加的倒计时(单位:s)
    public Integer powerCountDown;
    //用户状态 0-访客模式 1-已绑定微信 2-已退出登录 3-已注销
    public Integer status;
    //新红包领取时间
    public String newReward;
    //新红包领取数量
    public String newRewardNum;
    //自己的邀请码
    public String inviteCode;
    //用户自己的提现门槛
    public String withdrawableCashStr;

    //是否解决过秒拍暂时无法使用
    public Integer picDisturb;
    //秒拍奖励
    public Integer picTips;
    //秒拍使用多少题等级
    public Integer picLevel;

    //是否能成为接受方
    //标注 当invite 为1不需要获取邀请码
    public Integer invitee;
    //用户权限列表
    public String rightList;

    /**
     * These four fields are not taken by the long constructor, so they stay null there unless set
     * afterwards through their setters.
     */
    public String picCode;
    public Integer withdrawCash;
    public Integer withdrawableCash;
    public String cashStr;

    public String getPicCode() {
        return picCode;
    }

    public Integer getWithdrawCash() {
        return withdrawCash;
    }

    public Integer getWithdrawableCash() {
        return withdrawableCash;
    }

    public void setWithdrawableCash(Integer withdrawableCash) {
        this.withdrawableCash = withdrawableCash;
    }

    public UserInfoObj() {

    }

    public void setWithdrawCash(Integer withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    /**
     * Copies each argument into the field of the same name, nulls included; picCode, withdrawCash,
     * withdrawableCash and cashStr are absent and keep their defaults.
     */
    public UserInfoObj(Long localId, String userId, String token, String nickName, String avatar, Integer balance,
                       Integer dayBalance, Integer sumBalance, Integer level, Integer tips, Integer power,
                       Integer petLevel, String phone, Boolean wechatBind, boolean hasWithdraw, String tipsRewardStatus,
                       String powerRewardStatus, Boolean alipayBind, Integer rmbCoine, Integer maxPower, Integer defaultPower,
                       Integer powerCountDown, Integer status, String newReward, String newRewardNum, String inviteCode,
                       String withdrawableCashStr, Integer picDisturb, Integer picTips, Integer picLevel, Integer invitee,
                       String rightList) {
        this.localId = localId;
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.avatar = avatar;
        this.balance = balance;
        this.dayBalance = dayBalance;
        this.sumBalance = sumBalance;
        this.level = level;
        this.tips = tips;
        this.power = power;
        this.petLevel = petLevel;
        this.phone = phone;
        this.wechatBind = wechatBind;
        this.hasWithdraw = hasWithdraw;
        this.tipsRewardStatus = tipsRewardStatus;
        this.powerRewardStatus = powerRewardStatus;
        this.alipayBind = alipayBind;
        this.rmbCoine = rmbCoine;
        this.maxPower = maxPower;
        this.defaultPower = defaultPower;
        this.powerCountDown = powerCountDown;
        this.status = status;
        this.newReward = newReward;
        this.newRewardNum = newRewardNum;
        this.inviteCode = inviteCode;
        this.withdrawableCashStr = withdrawableCashStr;
        this.picDisturb = picDisturb;
        this.picTips = picTips;
        this.picLevel = picLevel;
        this.invitee = invitee;
        this.rightList = rightList;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Integer getPicDisturb() {
        return picDisturb;
    }

    public void setPicDisturb(Integer picDisturb) {
        this.picDisturb = picDisturb;
    }

    public Integer getPicTips() {
        return picTips;
    }

    /**
     * Returns this so the call can be chained, unlike most setters here, which return void.
     */
    public UserInfoObj setPicTips(Integer picTips) {
        this.picTips = picTips;
        return this;
    }

    public Integer getPicLevel() {
        return picLevel;
    }

    public void setPicLevel(Integer picLevel) {
        this.picLevel = picLevel;
    }

    public String getWithdrawableCashStr() {
        return withdrawableCashStr;
    }

    public void setWithdrawableCashStr(String withdrawableCashStr) {
        this.withdrawableCashStr = withdrawableCashStr;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNewReward() {
        return newReward;
    }

    public void setRightList(String rightList) {
        this.rightList = rightList;
    }

    public String getRightList() {
        return rightList;
    }

    /**
     * Alias of getRightList: both accessor pairs read and write the same rightList field, so a
     * value set through either is seen by both.
     */
    public String getRightListJson() {
        return rightList;
    }

    public void setRightListJson(String rightList) {
        this.rightList = rightList;
    }

    /**
     * Returns null, not an empty list, when rightList is null or empty, so callers must check for
     * null; otherwise each call decodes a fresh list, and changes to it do not alter rightList.
     */
    public List<UserRightBean> getRightListArray() {
        if (StringUtils.isEmpty(rightList)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(rightList, new TypeToken<List<UserRightBean>>() {
        }.getType());
    }

    /**
     * Answers true when the given right is not blocked: empty or missing JSON counts as allowed,
     * and only the first entry whose business type equals the enum's value decides. Example:
     * entries of type 2 status 0 then type 2 status 1, queried with value 2, give true, because
     * the loop stops at the first match.
     */
    public boolean getRightListItem(UserRightEnum userRightEnum) {

        if (StringUtils.isEmpty(rightList)) {
            return true;
        }
        Gson gson = new Gson();
        List<UserRightBean> projectBeans = gson.fromJson(rightList, new TypeToken<List<UserRightBean>>() {
        }.getType());
        for (UserRightBean bean : projectBeans) {
            // Entries of other business types are skipped; if none matches, the loop ends and the
            // method answers true.
            if (bean.getBusinessType() == userRightEnum.getValue()) {
                if (bean.getStatus() > 0) {
                    return false;
                }
                break;
            }

        }
        return true;

    }

    /**
     * Same rule as the one-argument form, but reads the JSON passed in instead of this object's
     * rightList, leaving this instance's fields untouched.
     */
    public boolean getRightListItem(String rightListJson, UserRightEnum userRightEnum) {
        if (StringUtils.isEmpty(rightListJson)) {
            return true;
        }
        Gson gson = new Gson();
        List<UserRightBean> jsonBeans = gson.fromJson(rightListJson, new TypeToken<List<UserRightBean>>() {
        }.getType());
        for (UserRightBean bean : jsonBeans) {
            if (bean.getBusinessType() == userRightEnum.getValue()) {
                if (bean.getStatus() > 0) {
                    return false;
                }
                break;
            }

        }
        return true;

    }


    public Integer getInvitee() {
        return invitee;
    }

    public void setInvitee(Integer invitee) {
        this.invitee = invitee;
    }

    /**
     * Returns this for chaining, like setPicTips; the value is stored unchecked, null included.
     */
    public UserInfoObj setBalance(Integer balance) {
        this.balance = balance;
        return this;
    }

    public void setSumBalance(Integer sumBalance) {
        this.sumBalance = sumBalance;
    }

    public void setDayBalance(Integer dayBalance) {
        this.dayBalance = dayBalance;
    }

    public void setNewReward(String newReward) {
        this.newReward = newReward;
    }

    public String getNewRewardNum() {
        return newRewardNum;
    }

    public void setNewRewardNum(String newRewardNum) {
        this.newRewardNum = newRewardNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(Integer maxPower) {
        this.maxPower = maxPower;
    }

    public Integer getDefaultPower() {
        return defaultPower;
    }

    public void setDefaultPower(Integer defaultPower) {
        this.defaultPower = defaultPower;
    }

    public Integer getPowerCountDown() {
        return powerCountDown;
    }

    public void setPowerCountDown(Integer powerCountDown) {
        this.powerCountDown = powerCountDown;
    }

    public Integer getDayBalance() {
        return dayBalance;
    }

    public Integer getRmbCoine() {
        return rmbCoine;
    }

    public void setRmbCoine(Integer rmbCoine) {
        this.rmbCoine = rmbCoine;
    }

    /**
     * isHasWithdraw and getHasWithdraw both return the same primitive flag, which is false by
     * default rather than null.
     */
    public boolean isHasWithdraw() {
        return hasWithdraw;
    }

    public void setHasWithdraw(boolean hasWithdraw) {
        this.hasWithdraw = hasWithdraw;
    }

    public String getTipsRewardStatus() {
        return tipsRewardStatus;
    }

    public void setTipsRewardStatus(String tipsRewardStatus) {
        this.tipsRewardStatus = tipsRewardStatus;
    }

    public String getPowerRewardStatus() {
        return powerRewardStatus;
    }

    public void setPowerRewardStatus(String powerRewardStatus) {
        this.powerRewardStatus = powerRewardStatus;
    }

    public boolean getHasWithdraw() {
        return hasWithdraw;
    }

    public Integer getSumBalance() {
        return sumBalance;
    }

    public Integer getPetLevel() {
        return petLevel;
    }

    public void setPetLevel(Integer petLevel) {
        this.petLevel = petLevel;
    }

    public Boolean getAlipayBind() {
        return alipayBind;
    }

    public void setAlipayBind(Boolean alipayBind) {
        this.alipayBind = alipayBind;
    }

    /**
     * 根据传入参数,获取能兑换的价值
     */
    public static String getCanMoney(Integer dCoine, Integer rmbCoine) {
        // A null, zero or negative rate falls back to 10000, so the division below never divides
        // by zero; dCoine has no such guard and must not be null, since its toString is called.
        if (rmbCoine == null || rmbCoine <= 0) {
            rmbCoine = 10000;
        }
        BigDecimal r = new BigDecimal(dCoine.toString());

        BigDecimal rc = new BigDecimal(rmbCoine + "");
        // Rounds the quotient to two decimals, half up. Example: 12345 coins at rate 10000 gives
        // 1.2345, returned as "1.23"; 5 coins gives 0.0005, returned as "0.00".
        return r.divide(rc, 2, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * Converts a decimal yuan string to fen by exact division by 0.01; the string must parse as a
     * BigDecimal, and a format error surfaces as NumberFormatException.
     */
    public static long yuanToFen(String yuanStr) {
        BigDecimal yuan = new BigDecimal(yuanStr);
        BigDecimal base = new BigDecimal("0.01");
        // Division without a scale keeps the exact quotient, so "12.34" becomes 1234 and "12"
        // becomes 1200, held as 1.2E+3, which toPlainString writes out in full.
        yuan = yuan.divide(base);
        // A yuan value with more than two decimals, such as "1.234", leaves a fraction (123.4),
        // and parseLong throws NumberFormatException; results beyond the long range throw as well.
        return Long.parseLong(yuan.toPlainString());
    }


    /**
     * 分转元,保留两位小数
     */
    public static String fenToYuan(String fenStr) {
        // Input may be any BigDecimal string, including fractions of a fen; dividing by 100 always
        // terminates, so no rounding is needed before the next step.
        BigDecimal fen = new BigDecimal(fenStr);
        BigDecimal base = new BigDecimal("100");
        fen = fen.divide(base);
        // Fixes the scale at two decimals, half up. Example: "150" gives "1.50", and "1234.5"
        // gives 12.345, rounded to "12.35".
        return fen.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 根据兑换的人民币金额和金币/人民币比,计算可兑换的金币数
     */
    public static String getCanCoinByRMB(String rmb, Integer rmbCoine) {
        // Only a null or zero rate returns the empty string; unlike getCanMoney, a negative rate
        // is not replaced and yields a negative coin count.
        if (rmbCoine == null || rmbCoine == 0) {
            return "";
        }
        BigDecimal r = new BigDecimal(String.valueOf(rmb));
        BigDecimal rc = new BigDecimal(String.valueOf(rmbCoine));
        // Multiplies money by the coin rate. Example: rmb "1.50" at rate 10000 gives "15000.00",
        // which is then passed to DecimalUtils.trimTrailingZeros.
        String total = r.multiply(rc).toString();
        return DecimalUtils.trimTrailingZeros(total);
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getBalance() {
        return balance;
    }

    public String getCashStr() {
        return cashStr;
    }

    public void setCashStr(String cashStr) {
        this.cashStr = cashStr;
    }

    public Integer getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Replaces a null power with 0 and stores it, so this getter changes the object, and later
     * reads of the public field see 0 too.
     */
    public Integer getPower() {
        if (power == null) {
            power = 0;
        }
        return power;
    }

    public String getPhone() {
        return phone;
    }


    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }


    public Integer getTips() {
        return tips;
    }

    public void setTips(Integer tips) {
        this.tips = tips;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getWechatBind() {
        return wechatBind;
    }

    public void setWechatBind(Boolean wechatBind) {
        this.wechatBind = wechatBind;
    }

}
