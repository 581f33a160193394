package com.selraro.idiom.app.business.lanmefen.entity;

import com.selraro.idiom.app.base.BaseObj;

/**
 * 启动红包雨接口返回值
 */

public class PagBean extends BaseObj {

    /**
     * 红包雨记录id
     */
    public int rewardId;

    /**
     * Id of the started rain, passed to LanmeFenActivity.launch on success.
     */
    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }
}
