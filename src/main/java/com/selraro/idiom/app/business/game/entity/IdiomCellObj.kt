/*
 * Serializable state for one board cell: its text, whether it is blank, what has been filled in
 * from the fill area, and animation and grouping flags. groupList holds the idioms the cell
 * belongs to, with no two sharing the same idiom text.
 */
package com.selraro.idiom.app.business.game.entity

import java.util.ArrayList

class IdiomCellObj : java.io.Serializable {
    var text: String? = null //字
    var isBlank: Boolean = false //是否是空
    // 用于分组
    // true 表示显示动画
    var isAnim: Boolean = false
    var isGroupAll: Boolean = false // 是否text被组合成功
    var isGroupAni: Boolean = false // 是否分组内可动画
    var fillText: String? = null // 填充的text

    var status: Int = 0 // 状态 0 待定 1 错误
    var groupList = ArrayList<IdiomChapterBean>()// 包含答案列表

    var isStatueError: Boolean = false // 分组状态：表示当前组合成语错误
    var fromFillPos: Int = -1 // 表示当前cell 数据来源 -1初始值，其余表示fill区的pos
    var realPos: Int = -1 // 该可填点位真实的点位

    // 记录黄金位的位置，0，1，2，3，4 => 将text分割后正确的位置
    var goldArray: ArrayList<Int> = arrayListOf();
    var isGold: Boolean = true; // 用来判断是否执行黄金位动画；只允许执行一次

    constructor() {}
    constructor(text: String?, isBlank: Boolean) {
        this.text = text
        this.isBlank = isBlank
    }

    // 按成语去重添加
    fun addGroupList(item: IdiomChapterBean) {
        if (groupList != null) {
            var has = false
            // A linear scan compares the idiom field with ==, so an item whose idiom text is
            // already in the list is skipped.
            for (bean in groupList) {
                if (item.idiom == bean.idiom) {
                    has = true
                    break
                }
            }
            if (!has) {
                groupList.add(item)
            }
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        const val STATUS_UNKNOW = 0 // 初始状态
        /**
         * This shares the value 0 with STATUS_UNKNOW, so a status of 0 matches both constants.
         */
        const val STATUS_ALL_GROUP_CORRECT = 0 // 组合正确
        const val STATUS_ERROR = 1 // 错误状态
    }

}
