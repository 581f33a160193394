/*
 * Bundles three objects handed to the next screen after a level is cleared: the level record, the
 * user info after the reward, and the next-stage pass data. It extends BaseObj, so it is
 * Serializable. The GameLevelObj and GamePassBean fields are Serializable through BaseObj as well.
 */
package com.selraro.idiom.app.business.game.entity;

import com.selraro.idiom.app.base.BaseObj;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;

/**
 * 游戏闯关，传递给下个界面的Obj
 */
public class GameCompleteObj extends BaseObj {

    /**
     * 游戏关卡信息
     */
    public GameLevelObj gameLevelBean;

    /**
     * 获奖后的用户信息
     */
    public UserInfoObj userInfoBean;

    /**
     * 下一关的提示语信息
     */
    public GamePassBean passPageBean;

    public GameLevelObj getGameLevelBean() {
        return gameLevelBean;
    }

    public GamePassBean getPassPageBean() {
        return passPageBean;
    }

    public UserInfoObj getUserInfoBean() {
        return userInfoBean;
    }

    public void setGameLevelBean(GameLevelObj gameLevelBean) {
        this.gameLevelBean = gameLevelBean;
    }

    public void setPassPageBean(GamePassBean passPageBean) {
        this.passPageBean = passPageBean;
    }

    public void setUserInfoBean(UserInfoObj userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
