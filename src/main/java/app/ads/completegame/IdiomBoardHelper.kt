/*
 * Converts between linear cell indexes and [column, row] pairs on a square board
 * ApiUrls.BOARD_SIDE cells wide, and uses that to relate chapters, runs of cells starting at a
 * 1-based startPos going across or down, to single cells. The other helpers read and change
 * MainActivity state: its cell and fill lists, its chapter list and the cell adapter's selection.
 * They check completion, flag wrongly entered cells, pick the next cell to focus and redeal the
 * fill tiles. Selection changes go through the adapter's setSelectedPos, often after
 * setPreSelectedPos, and are followed by notifyDataSetChanged so the grid redraws.
 */
package app.ads.completegame

import app.config.ApiUrls
import app.util.StringUtils
import com.selraro.idiom.app.business.game.MainActivity
import com.selraro.idiom.app.business.game.entity.FillCellObj
import com.selraro.idiom.app.business.game.entity.IdiomCellObj
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean
import kotlin.random.Random

/**
 * 棋盘格子工具：坐标换算、词组与格子索引换算、提示位置选择、填写状态查询与错误标注。
 */
class IdiomBoardHelper {
    /**
     * Orders chapters by the column of toCoords(startPos - 1), turning the 1-based startPos into
     * a 0-based index. The subtraction cannot overflow because columns lie below the board width.
     */
    internal class StartColumnComparator : Comparator<IdiomChapterBean> {
        override fun compare(o1: IdiomChapterBean, o2: IdiomChapterBean): Int {
            val c1 = toCoords(o1.startPos - 1)[0]
            val c2 = toCoords(o2.startPos - 1)[0]
            return c1 - c2
        }
    }

    /**
     * Compares exactly as StartColumnComparator does, by start column alone, so rows play no part;
     * selectCrossHint uses it when the first matching chapter is not horizontal.
     */
    internal class StartColumnSecondComparator : Comparator<IdiomChapterBean> {
        override fun compare(o1: IdiomChapterBean, o2: IdiomChapterBean): Int {
            val c1 = toCoords(o1.startPos - 1)[0]
            val c2 = toCoords(o2.startPos - 1)[0]
            return c1 - c2
        }
    }

    /**
     * Orders chapters by descending direction value; when two chapters cover the focus cell,
     * selectCrossHint searches the one with the larger direction value first.
     */
    internal class DirectionDescComparator : Comparator<IdiomChapterBean> {
        override fun compare(o1: IdiomChapterBean, o2: IdiomChapterBean): Int = o2.direction - o1.direction
    }

    companion object {
        /**
         * javaClass here is the companion object's own class; the value is exposed read-only
         * through tag at the end of the companion.
         */
        private val TAG = javaClass.simpleName

        /**
         * Returns [column, row] with no range check. For a side of 9, index 20 gives [2, 2]. A
         * negative index gives negative parts, because Kotlin's % keeps the dividend's sign.
         */
        fun toCoords(pos: Int): IntArray {
            val size = ApiUrls.BOARD_SIDE
            return intArrayOf(pos % size, pos / size)
        }

        /**
         * Inverse of toCoords: for a side of 9, (2, 2) gives 20. Only coordinates at or past the
         * side are rejected with -1; negative ones are not checked.
         */
        fun toIndex(
            x: Int,
            y: Int,
        ): Int {
            val size = ApiUrls.BOARD_SIDE
            if (x >= size || y >= size) return -1
            return y * size + x
        }

        /**
         * Treats the chapter as the inclusive box from its start cell to three cells further along
         * its direction, so exactly four cells match. A horizontal chapter starting at [2, 5]
         * covers columns 2 to 5 of row 5.
         */
        fun containsPos(
            pos: Int,
            item: IdiomChapterBean,
        ): Boolean {
            val coords = toCoords(pos)
            val psCoords = toCoords(item.startPos - 1)
            // A separate array, so psCoords keeps the start corner while the end corner is moved.
            val pe = intArrayOf(psCoords[0], psCoords[1])
            if (item.direction == IdiomChapterBean.DIRECTION_HOR) {
                pe[0] += 3
            } else {
                pe[1] += 3
            }
            return !(coords[0] < psCoords[0] || coords[0] > pe[0] || coords[1] < psCoords[1] || coords[1] > pe[1])
        }

        /**
         * Only chapters of different direction can cross, so a chapter tested against itself
         * returns false. selectCrossHint relies on this when it adds its first chapter explicitly.
         * Each of the chapter's four cells is tested against the other's box.
         */
        fun isCrossing(
            chapter: IdiomChapterBean,
            other: IdiomChapterBean,
        ): Boolean {
            if (chapter.direction == other.direction) return false
            for (x in 0..3) {
                val pos = getCellIndex(chapter.startPos, chapter.direction, x)
                if (containsPos(pos, other)) return true
            }
            return false
        }

        /**
         * Collects every chapter in the activity's chapterList whose four cells include pos, in
         * list order; an empty list results when chapterList is null.
         */
        fun getChaptersAt(
            activity: MainActivity,
            pos: Int,
        ): List<IdiomChapterBean> {
            val result = ArrayList<IdiomChapterBean>()
            activity.chapterList?.forEach {
                if (containsPos(pos, it)) result.add(it)
            }
            return result
        }

        /**
         * startPos is 1-based, hence the -1. Direction 0 steps one column per offset, and any
         * other value steps one row of ApiUrls.BOARD_SIDE cells. For startPos 1 with direction 0
         * the indexes are 0, 1, 2, 3; vertically they are 0, w, 2w, 3w for a width w.
         */
        fun getCellIndex(
            startPos: Int,
            direction: Int,
            offset: Int,
        ): Int = if (direction != IdiomChapterBean.DIRECTION_HOR) startPos + offset * ApiUrls.BOARD_SIDE - 1 else startPos + offset - 1

        /**
         * Same test as getChaptersAt, but over a supplied list; order is preserved.
         */
        fun filterChaptersAt(
            pos: Int,
            chapters: List<IdiomChapterBean>,
        ): List<IdiomChapterBean> {
            val result = ArrayList<IdiomChapterBean>()
            chapters.forEach {
                if (containsPos(pos, it)) result.add(it)
            }
            return result
        }

        /**
         * Returns false first if any blank cell's entered text differs from its fillText.
         * Otherwise it counts cells with a non-null fillText or text and compares that count with
         * totalSolved. With no adapter data the count stays 0, so only a totalSolved of 0 passes.
         */
        fun isFilledCount(
            activity: MainActivity,
            totalSolved: Int,
        ): Boolean {
            activity.cellAdapter?.data?.let { data ->
                for (cell in data) {
                    if (cell.isBlank && cell.fillText != cell.text) return false
                }
            }
            var filled = 0
            activity.cellAdapter?.data?.let { data ->
                filled = data.count { it.fillText != null || it.text != null }
            }
            return totalSolved == filled
        }

        /**
         * True when every blank cell's text equals its fillText, and also when the adapter has no
         * data. fillText is what shuffleFillTexts deals to the tiles; text is what has been
         * placed.
         */
        fun isAllFilled(activity: MainActivity): Boolean {
            activity.cellAdapter?.data?.let { data ->
                for (cell in data) {
                    if (cell.isBlank && cell.fillText != cell.text) return false
                }
            }
            return true
        }

        /**
         * Two passes over blankCellList. The first finds an empty blank cell in the smallest row,
         * with the earliest listed cell winning ties. The second moves left within that row to the
         * smallest column. With empty cells at [4,1], [2,3] and [1,1], the first pass picks [4,1]
         * and the second [1,1]. Nothing changes when no blank cell is empty.
         */
        fun focusFirstEmpty(activity: MainActivity) {
            var hintPos: IdiomCellObj? = null
            activity.blankCellList.forEach { word ->
                if (word.isBlank && StringUtils.isEmpty(word.text)) {
                    if (hintPos == null) {
                        hintPos = word
                    } else if (toCoords(word.realPos)[1] < toCoords(hintPos!!.realPos)[1]) {
                        hintPos = word
                    }
                }
            }
            if (hintPos == null) return
            activity.blankCellList.forEach { word ->
                if (word.isBlank && StringUtils.isEmpty(word.text) &&
                    toCoords(word.realPos)[1] == toCoords(hintPos!!.realPos)[1] &&
                    toCoords(word.realPos)[0] < toCoords(hintPos!!.realPos)[0]
                ) {
                    hintPos = word
                }
            }
            // The old selection is recorded before the new one is set, so the adapter still knows
            // the previously selected position.
            activity.cellAdapter.setPreSelectedPos(activity.cellAdapter.getSelectedPos())
            activity.cellAdapter?.setSelectedPos(hintPos!!.realPos)
            activity.cellAdapter?.notifyDataSetChanged()
        }

        /**
         * Resets the whole board and redeals the tiles; it returns without change when
         * blankCellList is null or empty.
         */
        fun shuffleFillTexts(activity: MainActivity) {
            if (activity.blankCellList == null || activity.blankCellList.size == 0) return
            activity.cellList.forEach { cell ->
                cell.isStatueError = false
                cell.isGroupAll = false
                cell.fromFillPos = -1
                if (cell.isBlank) cell.text = ""
                cell.isGold = true
            }
            // Runs after the reset loop, which cleared the text of every blank cell in cellList.
            focusFirstEmpty(activity)
            // tmp holds one tile per blank cell, carrying that cell's expected character.
            val tmp = ArrayList<FillCellObj>()
            for (index in activity.blankCellList.indices) {
                tmp.add(FillCellObj(activity.blankCellList[index].fillText))
            }
            // Draws without replacement: tmp shrinks from n to 1, and nextInt's upper bound is
            // exclusive, so each character lands on exactly one of the first n fill slots.
            // fillCellList must have at least as many entries as blankCellList.
            for (indexValue in activity.blankCellList.indices) {
                val randomIndex = Random.Default.nextInt(0, tmp.size)
                val fillAt = tmp[randomIndex]
                tmp.removeAt(randomIndex)
                activity.fillCellList[indexValue].fillText = fillAt.fillText
                activity.fillCellList[indexValue].isUsed = false
            }
            activity.cellAdapter?.notifyDataSetChanged()
            activity.fillAdapter?.notifyDataSetChanged()
        }

        /** 标注词组状态：填完且全对的词组标记 groupAll，填完但有错的词组中填错的格子标记 statueError */
        fun markChapterErrors(activity: MainActivity) {
            // Without a selected cell or a chapter list, nothing is changed or redrawn.
            val focusCell =
                activity.cellAdapter.getSelectedCell()
                    ?: return
            val allChapters = activity.chapterList ?: return
            val validChapters = ArrayList<IdiomChapterBean>()
            val invalidChapters = ArrayList<IdiomChapterBean>()
            val unknownChapters = ArrayList<IdiomChapterBean>()

            for (chapter in allChapters) {
                val start = chapter.startPos
                val direction = chapter.direction
                // One-element arrays act as mutable flags. emptyTexts[0] stays true only while
                // every blank cell of the chapter has text; allMatched[0] stays true only while
                // every entered text equals its fillText.
                val emptyTexts = booleanArrayOf(true)
                val allMatched = booleanArrayOf(true)
                val wrongIndexes = ArrayList<Int>()
                for (offset in 0 until activity.spanCount) {
                    val index = getCellIndex(start, direction, offset)
                    // Reads spanCount cells along the chapter; the cast throws if getItem returns
                    // null.
                    val cell = activity.cellAdapter?.getItem(index) as IdiomCellObj
                    if (cell.isBlank) {
                        val text = cell.text
                        if (StringUtils.isEmpty(text)) emptyTexts[0] = false else {
                            val fillText = cell.fillText
                            val cellText = cell.text
                            if (fillText != cellText) {
                                wrongIndexes.add(index)
                                allMatched[0] = false
                            }
                        }
                    }
                }
                // A fully entered, fully correct chapter marks all its cells, fixed ones included,
                // as groupAll and clears their errors. A fully entered chapter with a wrong cell
                // is handled in the later pass. A chapter that is not fully entered has its error
                // flags cleared here.
                if (emptyTexts[0]) {
                    if (allMatched[0]) {
                        validChapters.add(chapter)
                        for (offset in 0 until activity.spanCount) {
                            val index = getCellIndex(start, direction, offset)
                            val cell = activity.cellAdapter?.getItem(index) as IdiomCellObj
                            cell.isGroupAll = true
                            cell.isStatueError = false
                        }
                    } else {
                        invalidChapters.add(chapter)
                    }
                } else {
                    unknownChapters.add(chapter)
                    for (offset in 0 until activity.spanCount) {
                        val index = getCellIndex(start, direction, offset)
                        val cell = activity.cellAdapter?.getItem(index) as IdiomCellObj
                        cell.isStatueError = false
                    }
                }
            }

            // This pass runs after every chapter was classified, so a cell shared with a
            // not-yet-full chapter still gets the error flag from a full but wrong chapter,
            // whatever the list order. Cells already marked groupAll are left alone.
            for (chapter in invalidChapters) {
                if (containsPos(focusCell.realPos, chapter) && !focusCell.isGroupAll &&
                    focusCell.isBlank &&
                    focusCell.fillText != focusCell.text
                ) {
                    focusCell.isStatueError = true
                }
                // The focus cell is skipped here, so its flag is set only by the check above and
                // never cleared in this pass.
                for (offset in 0 until activity.spanCount) {
                    val index = getCellIndex(chapter.startPos, chapter.direction, offset)
                    if (index != focusCell.realPos) {
                        val cell = activity.cellAdapter?.getItem(index) as IdiomCellObj
                        if (!cell.isGroupAll && cell.isBlank) {
                            if (cell.fillText != cell.text) {
                                cell.isStatueError = true
                            } else {
                                cell.isStatueError = false
                            }
                        }
                    }
                }
            }
            activity.cellAdapter.notifyDataSetChanged()
        }

        /** 重新选择提示位置 */
        fun reselectHint(activity: MainActivity) {
            selectHintPosition(activity)
        }

        /**
         * Asks IdiomGridSolver for an alternate hint, then a plain one. An exception from either
         * is treated as no hint.
         */
        fun selectHintPosition(activity: MainActivity) {
            val focusBlankPos = activity.cellAdapter.getSelectedPos()
            val chapters = activity.chapterList
            var hintPos = -1
            val solver = IdiomGridSolver()
            try {
                hintPos = solver.findAlternateHint(chapters, focusBlankPos, activity.cellAdapter.data)
                if (hintPos == -1) {
                    hintPos = solver.findHint(chapters, focusBlankPos, activity.cellAdapter.data)
                }
            } catch (e: Exception) {
                hintPos = -1
            }
            // With no hint, the selection is cleared if the board is solved; otherwise
            // focusFirstEmpty picks the top-left empty cell.
            if (hintPos == -1) {
                if (isAllFilled(activity)) {
                    activity.cellAdapter.setPreSelectedPos(activity.cellAdapter.getSelectedPos())
                    activity.cellAdapter?.setSelectedPos(-1)
                } else {
                    focusFirstEmpty(activity)
                }
            } else {
                activity.cellAdapter.setPreSelectedPos(activity.cellAdapter.getSelectedPos())
                activity.cellAdapter?.setSelectedPos(hintPos)
                activity.cellAdapter?.notifyDataSetChanged()
            }
            // A position landing on a cell of an already completed chapter is dropped, leaving no
            // selection.
            if (activity.cellAdapter?.getSelectedCell()?.isGroupAll == true) {
                activity.cellAdapter.setPreSelectedPos(activity.cellAdapter.getSelectedPos())
                activity.cellAdapter?.setSelectedPos(-1)
                activity.cellAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * Unlike selectHintPosition, this never calls setPreSelectedPos. It searches the chapters
         * covering the focus cell, then chapters crossing the first of them, then falls back as
         * selectHintPosition does.
         */
        fun selectCrossHint(activity: MainActivity) {
            val focusBlankPos = activity.cellAdapter.getSelectedPos()

            val matchingChapters = ArrayList<IdiomChapterBean>()
            activity.chapterList?.forEach {
                if (containsPos(focusBlankPos, it)) matchingChapters.add(it)
            }
            if (matchingChapters.size > 1) {
                matchingChapters.sortWith(DirectionDescComparator())
            }

            var hintPos = -1
            var backupPos = -1
            for (chapter in matchingChapters) {
                for (offset in 0..3) {
                    val index = getCellIndex(chapter.startPos, chapter.direction, offset)
                    val cell = activity.cellAdapter.getItem(index)
                    if (cell != null && cell.isBlank && StringUtils.isEmpty(cell.text)) {
                        // For a vertical chapter, a larger index means a lower row.
                        if (index > focusBlankPos) {
                            hintPos = index
                            break
                        } else if (backupPos == -1) {
                            backupPos = index
                        }
                    }
                }
                // A backup found at an earlier offset is used only when no later match was found.
                // Then the earliest empty blank cell before the focus is chosen.
                if (hintPos == -1 && backupPos != -1) hintPos = backupPos
                // A backup from the first chapter ends the search, so a later chapter is searched
                // only when an earlier one has no empty blank cell at all.
                if (hintPos != -1) break
            }

            if (hintPos == -1 && matchingChapters.isNotEmpty()) {
                // Skipped when no chapter contains the focus position, because matchingChapters is
                // then empty.
                val firstChapter = matchingChapters[0]
                // Reaching this point means no covering chapter has an empty blank cell, so the
                // search moves to the crossing chapters. They are ordered by start column with a
                // stable sort, so ties keep chapterList order.
                val relatedChapters = ArrayList<IdiomChapterBean>()
                relatedChapters.add(firstChapter)
                activity.chapterList?.forEach {
                    if (isCrossing(firstChapter, it)) relatedChapters.add(it)
                }
                if (firstChapter.direction == IdiomChapterBean.DIRECTION_HOR) {
                    relatedChapters.sortWith(StartColumnComparator())
                } else {
                    relatedChapters.sortWith(StartColumnSecondComparator())
                }
                for (chapter in relatedChapters) {
                    for (offset in 0..3) {
                        val index = getCellIndex(chapter.startPos, chapter.direction, offset)
                        val cell = activity.cellAdapter.getItem(index)
                        if (cell != null && cell.isBlank && StringUtils.isEmpty(cell.text)) {
                            hintPos = index
                            break
                        }
                    }
                    if (hintPos != -1) break
                }
            }

            // Same fallback as selectHintPosition, but the selection is cleared without a redraw
            // in the solved branch unless the check below fires.
            if (hintPos == -1) {
                if (isAllFilled(activity)) {
                    activity.cellAdapter?.setSelectedPos(-1)
                } else {
                    focusFirstEmpty(activity)
                }
            } else {
                activity.cellAdapter?.setSelectedPos(hintPos)
                activity.cellAdapter?.notifyDataSetChanged()
            }
            if (activity.cellAdapter?.getSelectedCell()?.isGroupAll == true) {
                activity.cellAdapter?.setSelectedPos(-1)
                activity.cellAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * Returns the chapters whose blank cells all have text equal to their fillText, in
         * chapterList order. The result is empty when nothing is selected or chapterList is null.
         * A null getItem makes the cast throw.
         */
        fun getFullyBlankChapters(activity: MainActivity): List<IdiomChapterBean> {
            val result = ArrayList<IdiomChapterBean>()
            if (activity.cellAdapter.getSelectedCell() == null) return result
            val allChapters = activity.chapterList ?: return result
            val invalidChapters = ArrayList<IdiomChapterBean>()
            val unknownChapters = ArrayList<IdiomChapterBean>()
            for (chapter in allChapters) {
                val start = chapter.startPos
                val direction = chapter.direction
                val emptyTexts = booleanArrayOf(true)
                val allMatched = booleanArrayOf(true)
                val wrongIndexes = ArrayList<Int>()
                for (offset in 0 until activity.spanCount) {
                    val index = getCellIndex(start, direction, offset)
                    val cell = activity.cellAdapter?.getItem(index) as IdiomCellObj
                    if (cell.isBlank) {
                        val text = cell.text
                        if (StringUtils.isEmpty(text)) emptyTexts[0] = false else {
                            val fillText = cell.fillText
                            val cellText = cell.text
                            if (fillText != cellText) {
                                wrongIndexes.add(index)
                                allMatched[0] = false
                            }
                        }
                    }
                }
                if (emptyTexts[0]) {
                    if (allMatched[0]) {
                        result.add(chapter)
                    } else {
                        invalidChapters.add(chapter)
                    }
                } else {
                    unknownChapters.add(chapter)
                }
            }
            return result
        }

        /**
         * Counts chapters whose blank cells all hold their fillText. A chapter with no blank cells
         * counts because 0 == 0. With 2 blanks and 1 match, 2 != 1, so it is not counted. data.get
         * throws for an index past the list.
         */
        fun countFilledChapters(activity: MainActivity): Int {
            val chapters = activity.chapterList ?: return 0
            var count = 0
            for (chapter in chapters) {
                if (chapter == null) continue
                val start = chapter.startPos
                val direction = chapter.direction
                val blankCount = intArrayOf(0)
                val matchCount = intArrayOf(0)
                for (offset in 0 until activity.spanCount) {
                    val index = getCellIndex(start, direction, offset)
                    val cell = activity.cellAdapter?.data?.get(index)
                    if (cell?.isBlank == true) {
                        blankCount[0] = blankCount[0] + 1
                        if (cell.fillText == cell.text) matchCount[0] = matchCount[0] + 1
                    }
                }
                if (blankCount[0] == matchCount[0]) count++
            }
            return count
        }

        /**
         * Returns the chapters of newChapters whose id is absent from allChapters, in newChapters
         * order. The result is empty unless newChapters is strictly longer. Items with a null id
         * are ignored on both sides. With ids {1,2} against {1,2,3} the result is [3]; {3,4}
         * against {1,2} gives nothing, because the sizes are equal.
         */
        fun diffChapters(
            allChapters: List<IdiomChapterBean>,
            newChapters: List<IdiomChapterBean>,
        ): List<IdiomChapterBean> {
            val diff = ArrayList<IdiomChapterBean>()
            if (newChapters.size <= allChapters.size) return diff
            val allMap = LinkedHashMap<Long, IdiomChapterBean>()
            allChapters.forEach { item ->
                item.id?.let { allMap[it] = item }
            }
            newChapters.forEach { item ->
                item.id?.let { if (!allMap.containsKey(it)) diff.add(item) }
            }
            return diff
        }

        /**
         * Read-only access to TAG.
         */
        val tag: String
            get() = TAG
    }
}
