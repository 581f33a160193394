/*
 * Groups two lists of MissionObj, dayList and signList, into one Serializable value.
 */
package com.selraro.idiom.app.business.mission.entity

import java.io.Serializable

data class MissionCenterDailyObj(
        val dayList: ArrayList<MissionObj>,
        val signList: ArrayList<MissionObj>
) : Serializable
