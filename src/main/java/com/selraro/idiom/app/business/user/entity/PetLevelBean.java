/*
 * Carries one pet level's settings as boxed Integer fields plus a Long localId: the current
 * level's requirement and bubble reward figures, and the matching figures for the next level. All
 * fields are public, so callers may bypass the getters and setters, which only read or assign the
 * field. Every field can be null, since nothing here checks or defaults a value.
 */
package com.selraro.idiom.app.business.user.entity;

import com.selraro.idiom.app.base.BaseObj;

public class PetLevelBean extends BaseObj {
    /**
     * Nullable identifier kept apart from petLevel; neither constructor derives it, so it is
     * whatever the caller passes or sets.
     */
    public Long localId;

    /**
     * Leaves every field null, for code that fills the object field by field.
     */
    public PetLevelBean() {
    }

    /**
     * Assigns all nine fields in parameter order, storing arguments as given, nulls included, with
     * no range checks; since most parameters share the type Integer, a swapped argument compiles
     * silently, so call sites must follow this exact order.
     */
    public PetLevelBean(Long localId, Integer petLevel, Integer completeSize,
            Integer splitBubbleEvery, Integer coineInBubble,
            Integer bubbleAdditionalRewardNum, Integer nextUnlockSize,
            Integer nextUnlockCoine, Integer nextUnlckAdditionalRewardNum) {
        this.localId = localId;
        this.petLevel = petLevel;
        this.completeSize = completeSize;
        this.splitBubbleEvery = splitBubbleEvery;
        this.coineInBubble = coineInBubble;
        this.bubbleAdditionalRewardNum = bubbleAdditionalRewardNum;
        this.nextUnlockSize = nextUnlockSize;
        this.nextUnlockCoine = nextUnlockCoine;
        this.nextUnlckAdditionalRewardNum = nextUnlckAdditionalRewardNum;
    }
    //宠物等级
    public Integer petLevel;
    //完成多少个成语后,升到下一级
    public Integer completeSize;
    //几个泡泡破碎时,分别奖励一次
    public Integer splitBubbleEvery;
    //单个泡泡奖励金币
    public Integer coineInBubble;
    //泡泡奖励+x%
    public Integer bubbleAdditionalRewardNum;
    //下一级所需完成个数
    public Integer nextUnlockSize;
    //下一级的单个泡泡奖励金币
    public Integer nextUnlockCoine;
    //下一级泡泡奖励+x%
    public Integer nextUnlckAdditionalRewardNum;

    public Integer getBubbleAdditionalRewardNum() {
        return bubbleAdditionalRewardNum;
    }

    public Integer getCoineInBubble() {
        return coineInBubble;
    }

    public Integer getCompleteSize() {
        return completeSize;
    }

    public Long getLocalId() {
        return localId;
    }

    public Integer getNextUnlckAdditionalRewardNum() {
        return nextUnlckAdditionalRewardNum;
    }

    public Integer getNextUnlockCoine() {
        return nextUnlockCoine;
    }

    public Integer getNextUnlockSize() {
        return nextUnlockSize;
    }

    public Integer getPetLevel() {
        return petLevel;
    }

    public Integer getSplitBubbleEvery() {
        return splitBubbleEvery;
    }

    public void setBubbleAdditionalRewardNum(Integer bubbleAdditionalRewardNum) {
        this.bubbleAdditionalRewardNum = bubbleAdditionalRewardNum;
    }

    public void setCoineInBubble(Integer coineInBubble) {
        this.coineInBubble = coineInBubble;
    }

    public void setCompleteSize(Integer completeSize) {
        this.completeSize = completeSize;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setNextUnlckAdditionalRewardNum(Integer nextUnlckAdditionalRewardNum) {
        this.nextUnlckAdditionalRewardNum = nextUnlckAdditionalRewardNum;
    }

    public void setNextUnlockCoine(Integer nextUnlockCoine) {
        this.nextUnlockCoine = nextUnlockCoine;
    }

    public void setNextUnlockSize(Integer nextUnlockSize) {
        this.nextUnlockSize = nextUnlockSize;
    }

    public void setPetLevel(Integer petLevel) {
        this.petLevel = petLevel;
    }

    public void setSplitBubbleEvery(Integer splitBubbleEvery) {
        this.splitBubbleEvery = splitBubbleEvery;
    }
}
