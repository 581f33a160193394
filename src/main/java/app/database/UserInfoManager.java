/*
 * Manages the locally stored user profile as UserInfoObj rows in greenDAO, plus a few flags kept
 * in SharedPrefs. The DAO is fetched once, in the constructor, from DatabaseManager's session. The
 * current user is the first row returned by loadAll. updateUserInfo, updateFromGuess and
 * toGuessBean read that row, merge or copy fields, and updateUserInfo and updateFromGuess write
 * the row back with update.
 */
package app.database;

import android.content.Context;

import app.util.SharedPrefs;
import app.util.StringUtils;

import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomFunctionUseBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.greendao.UserInfoObjDao;

import java.util.List;

public class UserInfoManager {
    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads that
     * skip the lock on the first null check.
     */
    public static volatile UserInfoManager instance;
    public UserInfoObjDao userInfoDao;

    public Context appContext;

    public UserInfoManager(Context context) {
        appContext = context.getApplicationContext();
        // Requires DatabaseManager.initDaoSession to have run, because getDaoSession returns null
        // before that and the DAO is captured only here.
        userInfoDao = DatabaseManager.getInstance(context).getDaoSession().getUserInfoObjDao();
    }

    /**
     * Only the first context reaches the constructor; later contexts are ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes every user row before calling onReset, whose body is empty.
     */
    public void resetAll() {
        clearUserInfo();
        onReset();
    }

    public boolean hasUserInfo() {
        // Loads every row just to test whether at least one exists.
        List<UserInfoObj> userInfoObjList = loadAll();
        if (null != userInfoObjList && userInfoObjList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /** 清空全部用户信息 */
    private void clearUserInfo() {
        userInfoDao.deleteAll();
    }

    private void onReset() {}

    public List<UserInfoObj> loadAll() {
        return userInfoDao.queryBuilder().list();
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of failing, unlike insertUser.
     */
    public void saveOrReplace(UserInfoObj infoObj) {
        this.userInfoDao.insertOrReplace(infoObj);
    }

    /**
     * update writes by the entity's key, so the object must carry the key of a stored row.
     */
    public void updateUser(UserInfoObj userInfoObj) {
        this.userInfoDao.update(userInfoObj);
    }

    public void setRewardNum(String rewardNum) {
        SharedPrefs.putValue(appContext, "user.rewardNum", rewardNum);
    }

    public void setOneKeyLogin(boolean isOneKeyLogin) {
        SharedPrefs.putValue(appContext, "user.isOneKeyLogin", isOneKeyLogin);
    }

    /**
     * Defaults to true when the flag was never written.
     */
    public Boolean isOneKeyLogin() {
        return (Boolean)
                SharedPrefs.getValue(appContext, "user.isOneKeyLogin", true);
    }

    /**
     * Returns an empty string when no reward number was saved.
     */
    public String getRewardNum() {
        return (String) SharedPrefs.getValue(appContext, "user.rewardNum", "");
    }

    /** 插入用户数据 */
    public long insertUser(UserInfoObj userInfoObj) {
        // A null input returns 0 without touching the table; otherwise the result is the row id
        // from the DAO insert.
        if (null == userInfoObj) {
            return 0;
        }
        return userInfoDao.insert(userInfoObj);
    }

    /** 更新已存的用户数据，仅覆盖传入对象中非空的字段 */
    public void updateUserInfo(UserInfoObj updateUserInfo) {

        if (null == updateUserInfo) return;

        // When no user is stored, nothing happens and the input is dropped; the merge only applies
        // to an existing row.
        if (hasUserInfo()) {
            UserInfoObj userInfoObj = getCurrentUser();
            // String fields use StringUtils.isEmpty, so an empty string cannot clear them; other
            // fields only skip null. For example, an input with token "" and a non-null balance
            // changes the balance alone.
            if (updateUserInfo.getUserId() != null) {
                userInfoObj.setUserId(updateUserInfo.getUserId());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getToken())) {
                userInfoObj.setToken(updateUserInfo.getToken());
            }
            if (updateUserInfo.getBalance() != null) {
                userInfoObj.setBalance(updateUserInfo.getBalance());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getWithdrawableCashStr())) {
                userInfoObj.setWithdrawableCashStr(updateUserInfo.getWithdrawableCashStr());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getAvatar())) {
                userInfoObj.setAvatar(updateUserInfo.getAvatar());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getNickName())) {
                userInfoObj.setNickName(updateUserInfo.getNickName());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getPhone())) {
                userInfoObj.setPhone(updateUserInfo.getPhone());
            }
            if (updateUserInfo.getTips() != null) {
                userInfoObj.setTips(updateUserInfo.getTips());
            }
            if (updateUserInfo.getPower() != null) {
                userInfoObj.setPower(updateUserInfo.getPower());
            }
            if (updateUserInfo.getPetLevel() != null) {
                userInfoObj.setPetLevel(updateUserInfo.getPetLevel());
            }
            if (updateUserInfo.getLevel() != null) {
                userInfoObj.setLevel(updateUserInfo.getLevel());
            }
            if (updateUserInfo.getWechatBind() != null) {
                userInfoObj.setWechatBind(updateUserInfo.getWechatBind());
            }
            if (updateUserInfo.getMaxPower() != null) {
                userInfoObj.setMaxPower(updateUserInfo.getMaxPower());
            }
            if (updateUserInfo.getDefaultPower() != null) {
                userInfoObj.setDefaultPower(updateUserInfo.getDefaultPower());
            }
            if (updateUserInfo.getRmbCoine() != null) {
                userInfoObj.setRmbCoine(updateUserInfo.getRmbCoine());
            }
            if (updateUserInfo.getStatus() != null) {
                userInfoObj.setStatus(updateUserInfo.getStatus());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getInviteCode())) {
                userInfoObj.setInviteCode(updateUserInfo.getInviteCode());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getPowerRewardStatus())) {
                userInfoObj.setPowerRewardStatus(updateUserInfo.getPowerRewardStatus());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getTipsRewardStatus())) {
                userInfoObj.setTipsRewardStatus(updateUserInfo.getTipsRewardStatus());
            }
            // 图片提示
            if (updateUserInfo.getPicTips() != null) {
                userInfoObj.setPicTips(updateUserInfo.getPicTips());
            }
            // 图片干扰项
            if (updateUserInfo.getPicDisturb() != null) {
                userInfoObj.setPicDisturb(updateUserInfo.getPicDisturb());
            }
            // 图片关卡
            if (updateUserInfo.getPicLevel() != null) {
                userInfoObj.setPicLevel(updateUserInfo.getPicLevel());
            }
            if (!StringUtils.isEmpty(updateUserInfo.getNewRewardNum())) {
                userInfoObj.setNewRewardNum(updateUserInfo.getNewRewardNum());
            }
            if (updateUserInfo.getPowerCountDown() != null) {
                userInfoObj.setPowerCountDown(updateUserInfo.getPowerCountDown());
            }
            if (updateUserInfo.getInvitee() != null) {
                userInfoObj.setInvitee(updateUserInfo.getInvitee());
            }

            // 权益列表
            if (updateUserInfo.getRightListJson() != null) {
                userInfoObj.setRightListJson(updateUserInfo.getRightListJson());
            }

            // Writes all merged fields back in one update of the current row.
            updateUser(userInfoObj);
        }
    }

    public void updateFromGuess(GuessIdiomFunctionUseBean guessIdiomFunctionUseBean) {
        // getCurrentUser returns null when no user is stored, so callers must make sure a user
        // exists.
        UserInfoObj userInfoObj = getCurrentUser();
        // 图片提示
        if (guessIdiomFunctionUseBean.getPicTips() != null) {
            userInfoObj.setPicTips(guessIdiomFunctionUseBean.getPicTips());
        }
        // 图片干扰项
        if (guessIdiomFunctionUseBean.getPicDisturb() != null) {
            userInfoObj.setPicDisturb(guessIdiomFunctionUseBean.getPicDisturb());
        }
        // 图片关卡
        if (guessIdiomFunctionUseBean.getPicLevel() != null) {
            userInfoObj.setPicLevel(guessIdiomFunctionUseBean.getPicLevel());
        }

        updateUser(userInfoObj);
    }

    public GuessIdiomFunctionUseBean toGuessBean() {
        GuessIdiomFunctionUseBean guessIdiomFunctionUseBean = new GuessIdiomFunctionUseBean();
        // Each getter goes through getInstance and getCurrentUser, and each getCurrentUser call
        // loads the table twice. A stored user is required.
        guessIdiomFunctionUseBean.setPicLevel(
                UserInfoManager.getInstance(appContext).getCurrentUser().getPicLevel());
        guessIdiomFunctionUseBean.setPicTips(
                UserInfoManager.getInstance(appContext).getCurrentUser().getPicTips());
        guessIdiomFunctionUseBean.setPicDisturb(
                UserInfoManager.getInstance(appContext).getCurrentUser().getPicDisturb());

        return guessIdiomFunctionUseBean;
    }

    public UserInfoObj getCurrentUser() {
        if (hasUserInfo()) {
            // The first row of an unordered query; with a single stored user, that user.
            return loadAll().get(0);
        } else {
            return null;
        }
    }
}
