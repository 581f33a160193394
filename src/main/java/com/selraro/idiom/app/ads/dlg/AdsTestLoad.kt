/*
 * Debug entry points that open the app's ad dialogs and result screens with fixed, locally built
 * inputs instead of server data. Most dialog helpers fill an AdsInputObj with a coin amount and
 * optional reward-scene enums, construct the dialog with a fresh ad native from TtAdSdkHelper's ad
 * manager, sometimes call loadExpressAd, then show it. Screen helpers parse hard-coded JSON with
 * fastjson into the beans those screens take. Two pieces of shared state exist: homeact, which
 * testBtn sets and loadAds reads, and illustrationsImage, which renderHandler renders on every
 * message.
 */
package com.selraro.idiom.app.ads.dlg

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import android.widget.Button

import app.ads2.TtAdSdkHelper
import app.ads.cache.AdLoadListener
import app.ads.cache.RewardAdLoader
import app.business.lottery.ui.LotteryDialogs
import app.util.Logger

import com.alibaba.fastjson.JSON
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsInputObj
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.adsgdt.TestGdtActivity
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.CompletDetailActivity
import com.selraro.idiom.app.business.game.entity.GameCompleteObj
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean
import com.selraro.idiom.app.business.guessidiom.GuessIdiomCompletAct
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean
import com.selraro.idiom.app.business.home.HomeAct
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean
import com.selraro.idiom.app.business.home.entity.RetainerListBean
import com.selraro.idiom.app.business.mission.entity.MissionObj
import com.selraro.idiom.app.business.mission.util.MissionUtil
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.net.response.CommonResponse4List
import com.selraro.idiom.app.util.dlg.CompleteGameNoRewardDlg
import com.selraro.idiom.app.util.dlg.RewardCoineToastDlg

object AdsTestLoad {
    /**
     * Tag for the Logger.debug calls in logMetaInfo and testVideo.
     */
    val TAG = AdsTestLoad::class.java.simpleName
    /**
     * Assigned only in testBtn; loadAds reads it, so testBtn must run first or the lateinit read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var homeact: HomeAct
    /**
     * Nothing here assigns this. It must be set before the handler receives any message, because
     * handleMessage calls illustrationsImage.render().
     */
    lateinit var illustrationsImage: AdsIllustrationsImage
    var isVideo = false

    /**
     * Shows the pet-bubble coin dialog: 100 coins as both income and additional reward, with the
     * coin icon and the bubble ad and video scenes.
     */
    fun bubble(act: BaseAct) {
        val incomeValue = 100

        val adsInputObj = AdsInputObj()
        adsInputObj.icResId = R.mipmap.ic_dlg_get_coine
        adsInputObj.appScenRewardEnum = AppScenRewardEnum.PET_SPIT_BUBBLE_AD
        adsInputObj.appScenRewardEnumVideo = AppScenRewardEnum.PET_SPIT_BUBBLE_VIDEO
        adsInputObj.incomeValue = incomeValue
        adsInputObj.additionalReward = incomeValue

        // The constructor and loadExpressAd each get their own createAdNative result; loading is
        // started before show, the same order completeGame, getPowerDlg, adsSignDlg and showRedPkg
        // use.
        var ad: AdSDlgBase = AdsRewardCoineDlg(act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj)
        ad.loadExpressAd(TtAdSdkHelper.getAdManager().createAdNative(act))
        ad.show()
    }

    fun completeGameNoCoin(act: BaseAct) {
        CompleteGameNoRewardDlg(act).show()
    }

    fun coinToast(act: BaseAct) {
        RewardCoineToastDlg(act, 10).show()
    }

    /**
     * Same flow as bubble for the complete-game coin dialog, with the complete-game ad and video
     * scenes and no icon set.
     */
    fun completeGame(act: BaseAct) {
        val incomeValue = 100

        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = incomeValue
        adsInputObj.additionalReward = incomeValue
        adsInputObj.appScenRewardEnum = AppScenRewardEnum.COMPLETE_GAME_COINE_AD
        adsInputObj.appScenRewardEnumVideo = AppScenRewardEnum.COMPLETE_GAME_COINE_VIDEO

        var adsCompleteGameCoine: AdSDlgBase = AdsCompleteGameCoine(act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj)
        adsCompleteGameCoine.loadExpressAd(TtAdSdkHelper.getAdManager().createAdNative(act))
        adsCompleteGameCoine.show()
    }

    /**
     * Sets only the 100-coin amounts, no scenes, and skips loadExpressAd.
     */
    fun redEnvBig(act: BaseAct) {
        val incomeValue = 100
        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = incomeValue
        adsInputObj.additionalReward = incomeValue

        val adsCompleteGameRedEnvBig = AdsCompleteGameRedEnvBig(act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj)
        // The window is resized to fill the screen and given a black background before show;
        // window!! throws if the dialog has no window.
        adsCompleteGameRedEnvBig.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adsCompleteGameRedEnvBig.window!!.setBackgroundDrawableResource(R.color.black)
        adsCompleteGameRedEnvBig.show()
    }

    /**
     * Plainest variant: 100-coin input, default window, no explicit ad load.
     */
    fun redEnvFirst(act: BaseAct) {
        val incomeValue = 100

        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = incomeValue
        adsInputObj.additionalReward = incomeValue

        val adsCompleteGameRedEnvFirst = AdsCompleteGameRedEnvFirst(
            act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj
        )
        adsCompleteGameRedEnvFirst.show()
    }

    /**
     * Power reward of 3 with the power icon and only the ad scene; additionalReward and the video
     * scene stay at their defaults.
     */
    fun getPowerDlg(act: BaseAct) {
        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = 3
        adsInputObj.icResId = R.mipmap.ic_dlg_get_power
        adsInputObj.appScenRewardEnum =AppScenRewardEnum.POWER_AD

        val adsNoDoubleBtnDlg: AdSDlgBase = AdsNoDoubleBtnDlg(act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj )
        adsNoDoubleBtnDlg.loadExpressAd(TtAdSdkHelper.getAdManager().createAdNative(act))
        adsNoDoubleBtnDlg.show()
    }

    /**
     * This dialog takes only the activity and an ad native, no AdsInputObj.
     */
    fun emptyPowerDlg(act: BaseAct) {
        val adsPowerEmptyDlg =
            AdsPowerEmptyDlg(act, TtAdSdkHelper.getAdManager().createAdNative(act))
        adsPowerEmptyDlg.show()
    }

    /**
     * Opens the level-complete screen from canned data: three chapter idiom entries and a
     * GameCompleteObj for level 62.
     */
    fun idiomCompleteAct(context: BaseAct) {
        val json1 =
            "[{\"blank\":\"1101\",\"chapterNum\":3,\"description\":\"比喻文章、题材、写法等公式化。也泛指事物只有一种形式；毫无变化。\",\"direction\":0,\"id\":7,\"idiom\":\"千篇一律\",\"idiomId\":16889,\"startPos\":39},{\"blank\":\"1110\",\"chapterNum\":3,\"description\":\"载：年；逢：遇到。一千年也遇不到。形容极难得到的机会。\",\"direction\":1,\"id\":8,\"idiom\":\"千载难逢\",\"idiomId\":16646,\"startPos\":39},{\"blank\":\"1100\",\"chapterNum\":3,\"description\":\"用以防备难以预料的事情。万一：可能性极小的意外变化。\",\"direction\":1,\"id\":9,\"idiom\":\"以防万一\",\"idiomId\":25972,\"startPos\":14}]"
        val passPageBeanList = JSON.parseArray(json1, IdiomChapterBean::class.java)

        val json =
            "{\"gameLevelBean\":{\"additionalRewardNum\":112,\"forcedWatchStep\":5,\"gold\":16,\"health_cost\":1,\"level\":62,\"missionFlag\":1,\"rewardType\":1,\"style\":2,\"withdrawChance\":0,\"withdrawChanceStep\":10,\"withdrawCountDown\":2,\"withdrawGuide\":0,\"withdrawGuideAmount\":0},\"passPageBean\":{\"idiomList\":[{\"idiom\":\"成仁取义\",\"idiomId\":2763},{\"idiom\":\"大功告成\",\"idiomId\":3547},{\"idiom\":\"义薄云天\",\"idiomId\":25165},{\"idiom\":\"丰功伟绩\",\"idiomId\":5891},{\"idiom\":\"壮志凌云\",\"idiomId\":26898}],\"upPropInfo\":{\"forecast\":[{\"chapterNum\":63,\"countdown\":1,\"level\":0,\"type\":4},{\"chapterNum\":65,\"countdown\":3,\"level\":3,\"name\":\"青砖瓦房\",\"type\":2}],\"isUp\":0,\"upProp\":{}}},\"userInfoBean\":{\"balance\":81261,\"hasWithdraw\":false,\"level\":63,\"petLevel\":1,\"picDisturb\":3,\"picLevel\":2,\"picTips\":3,\"power\":9,\"sumBalance\":81261,\"tips\":0,\"userId\":2628,\"wechatBind\":false}}"
        val obj = JSON.parseObject(json, GameCompleteObj::class.java)
        // Gold and red_gold are zeroed after parsing, so the screen gets a zero-coin result even
        // though the JSON carries gold 16.
        obj.gameLevelBean.gold = 0
        obj.gameLevelBean.red_gold = 0
        // The level argument comes from the parsed bean, so it is 62 here.
        CompletDetailActivity.start(context, obj.gameLevelBean.level, passPageBeanList, obj)
    }

    /**
     * Builds a picture-guess start bean for chapter 2 and a completion bean with fixed balance,
     * picture counters and exCode, then opens the completion screen.
     */
    fun guessCompleteAct(context: BaseAct) {
        val bundle = Bundle()
        val guessJson = "{\"id\":2,\"chapterNum\":2,\"idiom\":\"半新半旧\",\"path\":\"/pic-idiom/v1/question3224.png\",\"pathNext\":[\"/pic-idiom/v1/question3224.png\"],\"description\":\"指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧指不新不旧。半新半旧\",\"words\":\"半新半旧\"}"
        val guessInfo = GuessIdiomStartBean()
        guessInfo.bean = JSON.parseObject(guessJson,GuessIdiomStartBean.BeanBean::class.java)
        guessInfo.chapter = 2


        val guessCompleteBean = GuessIdiomCompletBean()
        guessCompleteBean.balance = 50272
        guessCompleteBean.picLevel = 1
        guessCompleteBean.picDisturb = 3
        guessCompleteBean.picTips = 3
        guessCompleteBean.exCode = "-501"
        // The level bean sets chapterNum 4000, rewardNum 10 and zero additional and video rewards.
        guessCompleteBean.levelBean=JSON.parseObject("{\"chapterNum\":4000,\"rewardNum\":10,\"additionalRewardNum\":0,\"videoRewardNum\":0}",
            GuessIdiomCompletBean.LevelBeanBean::class.java)

        // putSerializable requires both beans to implement Serializable.
        bundle.putSerializable("key_guess_idiom_start_bean_info", guessInfo)
        bundle.putSerializable("key_guess_idiom_complet_bean_info", guessCompleteBean)
        GuessIdiomCompletAct.start(context,bundle)
        // Called right after starting the activity so the fade animations apply to that
        // transition.
        context.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

    /**
     * Returns a two-slot array: slot 0 from getDeviceIdForGeneral, slot 1 from getMac.
     */
    fun getTestDeviceInfo(context: Context?): Array<String?>? {
        val deviceInfo = arrayOfNulls<String>(2)
        // With a null context, or if either lookup throws, the slots not yet filled stay null and
        // the array is still returned.
        if (context != null) {
            try {
                val imei: String? = DeviceConfig.getDeviceIdForGeneral(context)
                val androidId: String? = DeviceConfig.getMac(context)
                deviceInfo[0] = imei
                deviceInfo[1] = androidId
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return deviceInfo
    }

    /**
     * Reads channel and key values from the application's manifest meta-data and writes them to
     * the debug log.
     */
    fun logMetaInfo(context: BaseAct) {
        try {
            val appInfo: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val UMENG_CHANNEL: String? = appInfo.metaData.getString("UMENG_CHANNEL")
            Logger.debug(TAG, "UMENG_CHANNEL:" + UMENG_CHANNEL)

            val baiduApikey: String? = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY")

            // Only NameNotFoundException is caught, so a missing TUIA entry makes !! throw a
            // NullPointerException out of this method.
            val APPKEY: String = appInfo.metaData.getString("TUIA_APPKEY")!!
            val APPSECRET: String = appInfo.metaData.getString("TUIA_APPSECRET")!!
            // the secret itself is never written to the log
            Logger.debug(
                TAG,
                "BAIDU_API_KEY：" + baiduApikey + " TUIA_APPKEY：" + APPKEY + "  TUIA_APPSECRET：" + (if (APPSECRET.isEmpty()) "" else "***")
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    fun showPrizeShowDialog(context: BaseAct) {
        LotteryDialogs.showPrizeDialog(context, 1, 10)
    }

    /**
     * Opens the test dialog with 100-coin input, stretched to full screen, without a background
     * change or ad load.
     */
    fun testDlg(act: BaseAct) {
        val incomeValue = 100

        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = incomeValue
        adsInputObj.additionalReward = incomeValue
        val testDlg = TestDlg(act, TtAdSdkHelper.getAdManager().createAdNative(act), adsInputObj)

        testDlg.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        testDlg.show()
    }

    fun testVideo(context: BaseAct) {
        // Video input of 10 and 10 for the tips-video scene.
        val videoAdsInputObj = AdsVideoInputObj(10, 10, AppScenRewardEnum.TIPS_VIDEO)

        var mAdLoader = RewardAdLoader()
        mAdLoader.loadAd(context, videoAdsInputObj, object : AdLoadListener {
            override fun onAdLoadSucc(adsConfigBean: AdsConfigBean?, adObj: Any?) {

                Logger.debug(
                    TAG,
                    "加载成功 platform: " + adsConfigBean?.platform
                )

                // Shows the reward ad as soon as it loads; a null config or ad object makes !!
                // throw here.
                RewardAdLoader.showRewardAd(context, adsConfigBean!!, videoAdsInputObj, adObj!!)
            }

            // Load failures are dropped: nothing is logged or shown.
            override fun onAdLoadError(errorCode: String?, errorInfo: String?) {

            }
        })
    }

    fun testGdt(context: BaseAct) {
        TestGdtActivity.start(context)
    }

    fun test(context: BaseAct) {
    }

    /**
     * Feeds seven canned daily sign-in missions, DAY_SIGN_1 to DAY_SIGN_7 with rewards 30, 40, 50,
     * 70, 90, 100 and 120 and only the first marked today, into the sign dialog.
     */
    fun showSignDlg(context: HomeAct ) {
        val json =
            "{\"code\":\"0\",\"data\":[{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_1\",\"reward\":30,\"today\":true},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_2\",\"reward\":40,\"today\":false},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_3\",\"reward\":50,\"today\":false},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_4\",\"reward\":70,\"today\":false},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_5\",\"reward\":90,\"today\":false},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_6\",\"reward\":100,\"today\":false},{\"additional\":true,\"complete\":0,\"getReward\":false,\"haveAdditional\":false,\"missionCode\":\"DAY_SIGN_7\",\"reward\":120,\"today\":false}]}"
        val list: CommonResponse4List<MissionObj?> =
            CommonResponse4List.fromJson(json, MissionObj::class.java)

        // The cast throws if data is null or not a MutableList.
        val listMission=list.data as MutableList<MissionObj>

        MissionUtil.showDailySignDlg(listMission, context)
    }

    /**
     * Also records the activity in homeact, which loadAds depends on.
     */
    fun testBtn(context: HomeAct) {
        homeact = context
        // The button with id test in the activity's layout opens the canned level-complete screen.
        context.findViewById<Button>(R.id.test).setOnClickListener {
            idiomCompleteAct(context)
        }
    }

    /**
     * AdsSignDlg takes two integers, both 10 here, rather than an AdsInputObj.
     */
    fun adsSignDlg(act: BaseAct) {
        var sign: AdSDlgBase = AdsSignDlg(
            act,
            TtAdSdkHelper.getAdManager().createAdNative(act),
            10,
            10
        )
        sign.loadExpressAd(TtAdSdkHelper.getAdManager().createAdNative(act))
        sign.show()
    }

    /**
     * Every message, whatever its what or arguments, triggers illustrationsImage.render(). The no-argument Handler
     * binds to the Looper of the thread that initialises this object.
     */
    var renderHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            illustrationsImage.render()
        }

    }

    /**
     * Builds an AdsIllustrationsImage on homeact with a new ad native; requires testBtn to have
     * run.
     */
    private fun loadAds(): AdsIllustrationsImage {
        val ttAdManager = TtAdSdkHelper.getAdManager()
        val ttAdNative = ttAdManager.createAdNative(AdsTestLoad.homeact)


        return AdsIllustrationsImage(AdsTestLoad.homeact, ttAdNative)


    }



    /**
     * Same construct, load, show sequence as adsSignDlg, using the chapter-box red-packet dialog.
     */
    fun showRedPkg(context: HomeAct){
        var sign: AdSDlgBase = AdsGameChapterBoxRedPkgDlg(
            context,
            TtAdSdkHelper.getAdManager().createAdNative(context),
            10,
            10
        )
        sign.loadExpressAd(TtAdSdkHelper.getAdManager().createAdNative(context))
        sign.show()

    }



     /**
      * Replaces the retainer list inside a home-info response with generated entries; if data or
      * its list is null nothing changes.
      */
     fun testAddDoormen(homeBasicInfo: CommonResponse<HomeBasicInfoBean?>){
        //增加测试数据
        var retainerList=homeBasicInfo.data?.retainerList

        if (retainerList!=null){
            retainerList!!.clear()
            // The range 1..1 runs once with i = 1, so the odd branch sets part and level, id and
            // chapterNum are all 1.
            for (i in 1..1){
                val bean = RetainerListBean()
                if (i % 2 == 0)
                    bean.part = "$i 是是是是是是"
                else
                    bean.part = "$i 天时，地利，人和，三者不得，虽胜有殃。"
                bean.level = i
                bean.propsName="test"


                bean.id = i
                // This overwrites the earlier "test", so each added bean ends with propsName
                // "propsName".
                bean.propsName = "propsName"
                bean.chapterNum = i

                retainerList!!.add(bean)
            }

        }
    }
}
