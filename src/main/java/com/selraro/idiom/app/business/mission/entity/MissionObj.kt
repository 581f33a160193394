/*
 * Holds one mission's settings and progress as a Serializable data class. complete, completeTime,
 * getReward and haveAdditional are var, so they can change in place, and every other field is
 * fixed when the object is built.
 */
package com.selraro.idiom.app.business.mission.entity

import java.io.Serializable

data class MissionObj(
        val missionCode: String,
        val missionType: Int,
        val missionNum: Int,
        val missionName: String,
        val rewardNum: Int,
        var complete: Int,
        val completeNum: Int,
        val levelNum: Int,
        var completeTime: Long,
        val completeInterval: Int,
        var getReward: Boolean,
        var haveAdditional: Boolean,
        val additional: Boolean,
        val icon: String,
        val clientRoute: String,
        val reward: Int,
        val today: Boolean,
        val num: Int,
        val videoAd: Int) : Serializable {
    /**
     * Integer flags 0 and 1 named for completion; COMPLETE_YES is a var, so unlike COMPLETE_NO it
     * can be reassigned.
     */
    companion object {
        val COMPLETE_NO = 0
        var COMPLETE_YES = 1
    }
}
