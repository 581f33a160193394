/*
 * Helpers for the idiom board activity (MainActivity): they lay each chapter's idioms onto the
 * shared cell grid, pick free cells, sync power data and call the pet reward endpoints.
 * initChapterCells is the main path: it first runs updateUserFromChapter so startExBean is
 * current, then fills cellList, rebuilds blankCellList and only then sets up fill cells, shuffles
 * texts, loads the bubble ad and highlights a cell. petUnlock and clickBubble share one pattern:
 * show a loading dialog, call the server, reload the user from the server, then refresh and open a
 * reward dialog.
 */
package com.selraro.idiom.app.business.game

import android.view.View
import app.ads.completegame.IdiomBoardHelper
import app.config.ApiUrls
import app.config.CommonParams
import app.database.PetLevelManager
import app.database.UserInfoManager
import app.guide.page.GuideManager
import app.net.http.HttpClient
import app.util.ClientInfo
import app.util.Logger
import app.util.RandomUtils
import app.util.SharedPrefs
import app.util.StringUtils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsRewardCoineDlg
import com.selraro.idiom.app.ads.entity.AdsInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.data.GameDataHelp
import com.selraro.idiom.app.business.game.entity.AdditionalRewardObj
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.business.game.entity.IdiomCellObj
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.widget.view.StrokeTextView

object GamePageUtil {

    private val TAG = GamePageUtil::class.java.simpleName

    /**
     * Returns a random board position from 1 to 44 that no idiom in the list occupies, or -1 for a
     * null list.
     */
    fun pickRandomUnusedPos(list: List<IdiomChapterBean>?): Int {
        if (list == null) return -1

        val pickMap = LinkedHashMap<Int, Int>()

        for (i in 1 until 45) {
            pickMap[i] = i
        }

        // Each idiom covers four cells, at offsets 0..3 from its start as computed by
        // IdiomBoardHelper.getCellIndex, and each of those is removed from the candidates.
        for (bean in list) {
            for (result in 0..3) {
                val pos = IdiomBoardHelper.getCellIndex(bean.startPos, bean.direction, result)
                if (pickMap.containsKey(pos)) pickMap.remove(pos)
            }
        }
        val list1: ArrayList<Int> = ArrayList<Int>()

        // Keys equal values and the map keeps insertion order, so list1 lists the free positions
        // in ascending order.
        for (key in pickMap.keys) {
            pickMap[key]?.let {
                list1.add(it)
            }
        }
        return list1[RandomUtils.randomInt(0, list1.size - 1)]
    }

    /**
     * 领取宠物解锁奖励
     */
    fun petUnlock(context: MainActivity, map: LinkedHashMap<String, String>, mTTAdNative: TTAdNative) {
        context.showNetLoadingProgressDialog()
        // Hides the loading dialog only on error here; on success that waits for the user refresh
        // below.
        GameDataHelp.loadAdditionalReward(context, map, object : OKCallBack<AdditionalRewardObj>(context) {
            override fun onSuccess(response: CommonResponse<AdditionalRewardObj>) {
                // Runs only from the user refresh callback below, so the local refresh and the
                // reward dialog wait until the reload of server user data has ended.
                val successLambda: () -> Unit = {
                    context.refreshUserInfo()
                    context.hideNetLoadingProgressDialog()
                    response.data?.let { data ->
                        val adsInputObj = AdsInputObj()
                        // The icon and the ad and video reward scenes tell the shared dialog that
                        // this reward is a pet unlock.
                        adsInputObj.icResId = R.mipmap.ic_dlg_pet_unlock
                        adsInputObj.appScenRewardEnum = AppScenRewardEnum.UNLOCK_PET_LEVEL_AD
                        adsInputObj.appScenRewardEnumVideo = AppScenRewardEnum.UNLOCK_PET_LEVEL_VIDEO
                        adsInputObj.incomeValue = data.rewardAmount
                        adsInputObj.additionalReward = data.additionalRewardNum

                        val mRewardbFeidDlg = AdsRewardCoineDlg(context, mTTAdNative, adsInputObj)
                        // The express ad is requested before show, so the dialog opens while the
                        // ad loads.
                        mRewardbFeidDlg.loadExpressAd(mTTAdNative)
                        mRewardbFeidDlg.show()
                        // Closing the dialog runs no further action.
                        mRewardbFeidDlg.setOnCloseListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                            }
                        })
                    }
                }

                /**
                 * 成功后刷新
                 */
                context.refreshUserInfoFromServer(object : OKCallBack<UserInfoAndPetBean?>(context) {
                    override fun onSuccess(responseUser: CommonResponse<UserInfoAndPetBean?>) {
                        successLambda()
                    }

                    // A failed reload still runs the lambda, so the loading dialog is hidden and
                    // the reward shown either way.
                    override fun onError(errorCode: String, errorInfo: String?) {
                        successLambda()
                    }
                })
            }

            override fun onError(errorCode: String, errorInfo: String) {
                context.hideNetLoadingProgressDialog()
            }
        })
    }

    /**
     * 刷新用户信息
     */
    fun updateUserFromChapter(mainActivity: MainActivity, response: CommonResponse<GameChapterBean>?) {
        // A null response or null data leaves startExBean and the stored user untouched.
        val data = response?.data ?: return
        // Overwritten even with null, and a null value skips the whole user update.
        mainActivity.startExBean = data!!.exBean
        if (mainActivity.startExBean != null) {
            val userInfo = UserInfoManager.getInstance(mainActivity).currentUser
            // Power is copied only when the server sent it; a missing value keeps the stored one.
            mainActivity.startExBean?.power?.let { userInfo.power = it }
            // The reward status is taken only when power is exactly 0, e.g. power 0 copies it,
            // while power 5 or null keeps the old status.
            if (mainActivity.startExBean?.power != null && mainActivity.startExBean?.power == 0) {
                userInfo.powerRewardStatus = mainActivity.startExBean?.powerRewardStatus
            }

            // Unlike power, the countdown is copied whatever its value.
            userInfo.powerCountDown = mainActivity.startExBean!!.powerCountDown
            // The user is saved before refreshUserInfo so the refresh reads the new values.
            UserInfoManager.getInstance(mainActivity).updateUser(userInfo)
            /**
             * 更新用户信息
             */
            mainActivity.refreshUserInfo()
        }
    }

    //判断气泡是否要显示广告
    fun shouldShowBubbleAd(context: BaseAct, i: Int): Boolean {
        // Counts of zero or below never show an ad.
        if (i <= 0) {
            return false
        }
        try {
            // A missing or zero coin value for bubbles disables bubble ads for this pet level.
            if (PetLevelManager.getInstance(context).level!!.coineInBubble == null || PetLevelManager.getInstance(context).level!!.coineInBubble == 0) {
                Logger.warn(TAG, "getConinInBubble=null")
                return false
            }
            val splitBubbleEvery = PetLevelManager.getInstance(context).level!!.splitBubbleEvery
            // True only on multiples: with splitBubbleEvery 3, i = 3 and 6 give true and i = 4
            // gives false; null or 0 skips the modulo and falls through to false.
            if (splitBubbleEvery != null && splitBubbleEvery != 0) {
                return i % splitBubbleEvery == 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 保存开始时间
     */
    fun saveStartTime(context: BaseAct) {
        // Shares this key with getStartTime, which reads the value back.
        SharedPrefs.putValue(context, "app.strart.time", ClientInfo.getCurrentTime())
    }

    /**
     * 领取额外奖励
     */
    fun requestAdditionalReward(context: BaseAct, map: LinkedHashMap<String, String>, okCallBack: OKCallBack<AdditionalRewardObj>) {
        // The caller's map is merged into the common request parameters before posting.
        val p = CommonParams.buildParams(context, map)
        HttpClient.postCallback(context, ApiUrls.URL_PET_SELECT_BUBBLE, p, true, okCallBack)
    }

    /**
     * 领取气泡内奖励
     */
    fun clickBubble(context: MainActivity, map: LinkedHashMap<String, String>, mTTAdNative: TTAdNative) {
        context.showNetLoadingProgressDialog()
        // Same flow as petUnlock: the reward dialog opens only after the server user reload ends,
        // whether it succeeds or fails.
        GameDataHelp.requestApi(context, ApiUrls.URL_PET_BUBBLE, map, object : OKCallBack<AdditionalRewardObj>(context) {

            override fun onSuccess(response: CommonResponse<AdditionalRewardObj>) {
                val successLambda: () -> Unit = {
                        context.refreshUserInfo()
                        context.hideNetLoadingProgressDialog()
                        context.cellAdapter?.setSelectedPos(-1)
                        context.cellAdapter?.notifyDataSetChanged()
                        /**
                         * 奖励弹窗
                         */
                        response.data?.let { data ->
                            val adsInputObj = AdsInputObj()
                            adsInputObj.icResId = R.mipmap.ic_dlg_get_coine
                            adsInputObj.appScenRewardEnum = AppScenRewardEnum.PET_SPIT_BUBBLE_AD
                            adsInputObj.appScenRewardEnumVideo = AppScenRewardEnum.PET_SPIT_BUBBLE_VIDEO
                            adsInputObj.incomeValue = data.rewardAmount
                            adsInputObj.additionalReward = data.additionalRewardNum

                            val mRewardbFeidDlg = AdsRewardCoineDlg(context, mTTAdNative, adsInputObj)
                            mRewardbFeidDlg.loadExpressAd(mTTAdNative)
                            mRewardbFeidDlg.show()
                        }

                }

                /**
                 *成功后刷新
                 */
                context.refreshUserInfoFromServer(object : OKCallBack<UserInfoAndPetBean?>(context) {
                    override fun onSuccess(responseUser: CommonResponse<UserInfoAndPetBean?>) {
                        successLambda()
                    }

                    override fun onError(errorCode: String, errorInfo: String?) {
                        successLambda()
                    }
                })
            }

            override fun onError(errorCode: String, errorInfo: String) {
                context.hideNetLoadingProgressDialog()
            }
        })
    }

    /**
     * 初始化当前章节详情
     * 和每个格子所属词组和其所属方向
     */
    fun initChapterCells(mainActivity: MainActivity, response: CommonResponse<GameChapterBean>?) {

        val data = response?.data ?: return
        // Must run first, because the exCode and chapter read below come from the startExBean it
        // sets.
        updateUserFromChapter(mainActivity, response)

        mainActivity.handleRequestError(mainActivity.startExBean?.exCode, null)
        val chapter = mainActivity.startExBean?.chapter
        // Board state is reset before the new idioms are placed on it.
        mainActivity.resetBoard()
        mainActivity.chapterList = data!!.idioms!!
        //设置章节详情
        if (chapter != null) {
            mainActivity.findViewById<StrokeTextView>(R.id.tv_chapter).text = String.format(mainActivity.getString(R.string.home_chapter), chapter.toString())

        }

        //填充数据
        if (mainActivity.chapterList != null) {
            // 把每个成语内的每个字落位到全局格子布局中
            val completeMap = LinkedHashMap<Int, IdiomCellObj>()
            for (pos in mainActivity.chapterList!!.indices) {
                // Only idioms with a start position above 0 are placed; the rest are skipped.
                when (mainActivity.chapterList!![pos].startPos > 0) {
                    true -> {
                        // 格子起始位置，从0开始记
                        mainActivity.chapterList?.get(pos)?.idiom?.let {
                            // startPos is 1-based, so startPos 5 becomes index 4.
                            val startPos = mainActivity.chapterList!!.get(pos).startPos - 1
                            for (j in 0 until it.length) {
                                // 计算每一格的全局位置
                                val rpos = when (mainActivity.chapterList!!.get(pos).direction) {
                                    // 横向
                                    0 -> {
                                        // Horizontal: with index 4, the characters land on 4, 5, 6
                                        // and 7.
                                        startPos + j
                                    }
                                    // 竖向
                                    else -> {
                                        // Vertical placement: each following character is
                                        // ApiUrls.BOARD_SIDE cells further on.
                                        startPos + ApiUrls.BOARD_SIDE * j
                                    }
                                }
                                val cell: IdiomCellObj = mainActivity.cellList[rpos]
                                // The blank string holds one digit per character, and 0 marks a
                                // character the player must fill; with no blank string nothing is
                                // blank.
                                var blank = mainActivity.chapterList?.get(pos)?.blank?.let { b -> b.substring(j, j + 1).toInt() == 0 } == true
                                // While no idiom has yet given this cell a fillText, this idiom's
                                // flag replaces isBlank; once a blank cell has one, a crossing
                                // idiom that shows the character cannot make it non-blank.
                                if (StringUtils.isEmpty(cell.fillText)) {
                                    cell.isBlank = blank
                                } else {
                                    cell.isBlank = cell.isBlank || blank
                                }


                                cell.realPos = rpos
                                // A blank cell keeps its answer in fillText with nothing shown,
                                // and records each idiom it belongs to; other cells just show
                                // their character.
                                if (cell.isBlank) {
                                    cell.fillText = it.substring(j, j + 1)
                                    cell.text = ""
                                    (cell.groupList as ArrayList<IdiomChapterBean>).add(mainActivity.chapterList!!.get(pos))
                                    // Keyed by cell index, so a blank cell shared by two idioms
                                    // enters blankCellList once, while its groupList lists both idioms.
                                    completeMap[cell.realPos] = cell
                                } else
                                    cell.text = it.substring(j, j + 1)

                            }
                        }
                    }
                    else -> {}
                }
            }
            // Rebuilt from the map, so the list follows the order in which blank cells were first
            // met.
            mainActivity.blankCellList.clear()
            mainActivity.blankCellList.addAll(completeMap.values)
            // With no blank cells, fill setup, shuffling, the bubble ad and the guide highlight
            // are all skipped.
            if (mainActivity.blankCellList.size == 0) {
                return
            }
            // Fill cells are created for the blank count before shuffleFillTexts hands the answers
            // out to them.
            mainActivity.setupFillCells(mainActivity.blankCellList?.size!!)

            /**
             * 分配格子信息
             */
            IdiomBoardHelper.shuffleFillTexts(mainActivity!!)

            // The bubble ad loads only when paramMap is set.
            mainActivity.paramMap?.let {
                GamePageClickUtil.loadBubbleAd(mainActivity, it)
            }

            //高亮第一个未填格子
            GuideManager.highlightFillCell(mainActivity)
        }
    }


    /**
     * 进入完成页面，传入当前章节的所有成语列表
     */
    fun goToCompletePage(mainActivity: MainActivity) {
        // Requires startExBean and its chapter to be set, as the !! throws otherwise; the activity
        // is then finished so it leaves the back stack.
        CompletDetailActivity.start(mainActivity, mainActivity.startExBean?.chapter!!, mainActivity.chapterList, null)
        mainActivity.finish()
    }

    fun getStartTime(context: BaseAct): String {
        // Reads the time saveStartTime stored, falling back to the given default when nothing was
        // saved.
        return SharedPrefs.getValue(context, "app.strart.time", "").toString()
    }
}
