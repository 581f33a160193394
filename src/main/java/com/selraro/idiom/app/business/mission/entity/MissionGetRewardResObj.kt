/*
 * Wraps a single integer balance in a Serializable data class.
 */
package com.selraro.idiom.app.business.mission.entity

import java.io.Serializable

data class MissionGetRewardResObj(
        val balance: Int
) : Serializable
