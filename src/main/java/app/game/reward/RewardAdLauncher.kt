/*
 * Builds and shows the reward-ad dialogs and the prop-upgrade dialog. The three ad methods follow
 * one recipe: fill an input object with the income, create a native ad loader from the application
 * context, and construct the dialog. Each then applies the stored chapter, starts loading the
 * express ad, shows the dialog and returns it. The chapter is process-wide state on this
 * singleton, so setChapter must be called before a show method for it to take effect.
 */
package app.game.reward

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.ImageView
import app.ads2.TtAdSdkHelper
import c.k.a.a.j.e.home.HomeAssetUtils
import c.k.a.a.j.guessidiom.dialog.DialogCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvBig
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvFirst
import com.selraro.idiom.app.ads.dlg.AdsCompleteGameRedEnvFirstV2
import com.selraro.idiom.app.ads.entity.AdsInputObj
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum
import com.selraro.idiom.app.base.BaseAct
import com.selraro.idiom.app.business.game.entity.GamePassUpPropObj
import com.selraro.idiom.app.util.dlg.CustomDialog
import com.selraro.idiom.app.widget.view.StrokeTextView

object RewardAdLauncher {

    /**
     * Zero means no chapter has been set. Any non-zero value is passed to every ad dialog built
     * afterwards until it is changed.
     */
    private var chapter: Int? = 0

    fun showFirstV2Ad(context: BaseAct, income: Int, style: Int): AdsCompleteGameRedEnvFirstV2 {
        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = income
        // The income fills both the base and the additional reward, so an income of 50 gives
        // incomeValue 50 and additionalReward 50.
        adsInputObj.additionalReward = income

        val mTTAdNative: TTAdNative =
            TtAdSdkHelper.getAdManager().createAdNative(context.application)

        val ads = AdsCompleteGameRedEnvFirstV2(context, mTTAdNative, adsInputObj)
        ads.setStyle(style)
        // This is skipped while chapter is 0, so the dialog is never told a chapter. Calling
        // setChapter(0) restores that behaviour.
        if (chapter != 0) ads.setChapter(chapter!!)
        ads.loadExpressAd(mTTAdNative)
        ads.show()
        return ads
    }

    fun showFirstAd(context: BaseAct, income: Int, appscen: AppScenRewardEnum, style: Int): AdsCompleteGameRedEnvFirst {
        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = income
        adsInputObj.additionalReward = income
        // Only this variant records which reward scene the video belongs to.
        adsInputObj.setAppScenRewardEnumVideo(appscen)

        val mTTAdNative: TTAdNative =
            TtAdSdkHelper.getAdManager().createAdNative(context.application)

        val ads = AdsCompleteGameRedEnvFirst(context, mTTAdNative, adsInputObj)
        ads.setStyle(style)
        if (chapter != 0) ads.setChapter(chapter!!)
        ads.loadExpressAd(mTTAdNative)
        ads.show()
        return ads
    }

    fun showBigRewardAd(context: BaseAct, income: Int): AdsCompleteGameRedEnvBig {
        val adsInputObj = AdsInputObj()
        adsInputObj.incomeValue = income
        adsInputObj.additionalReward = income

        val mTTAdNative: TTAdNative =
            TtAdSdkHelper.getAdManager().createAdNative(context.application)

        // The big variant takes no style, only the income and the chapter.
        val ads = AdsCompleteGameRedEnvBig(context, mTTAdNative, adsInputObj)
        if (chapter != 0) ads.setChapter(chapter!!)
        ads.loadExpressAd(mTTAdNative)
        ads.show()
        return ads
    }

    fun setChapter(chapter: Int) {
        this.chapter = chapter
    }

    fun showPassUpPropDialog(context: Context, propObj: GamePassUpPropObj, callback: DialogCallback?): Dialog {
        // RewardDialogListener receives the content view and attaches the reward button's click
        // handler. The dialog is centred on screen.
        val dialog = CustomDialog(context).showDialog(
            R.layout.dlg_complete_up_prop,
            RewardDialogListener(context, callback),
            Gravity.CENTER
        )

        var iv_prop = dialog.findViewById<ImageView>(R.id.iv_prop)
        //加载道具图
        var bitmap: Bitmap? = HomeAssetUtils.loadPropImage(context, propObj.type, propObj.level)
        // A null image leaves the image view with whatever the layout already gives it.
        if (bitmap != null) iv_prop.setImageBitmap(bitmap)

        val tv_title = dialog.findViewById<StrokeTextView>(R.id.tv_title)
        val tv_poroname = dialog.findViewById<StrokeTextView>(R.id.tv_poroname)
        val tv_subtitle = dialog.findViewById<StrokeTextView>(R.id.tv_subtitle)

        tv_poroname.setText4Update(propObj.name)
        // Types 1, 2 and 3 choose the promotion, house and doormen texts. Any other type keeps the
        // layout's title and subtitle, while the name is always set.
        if (propObj.type == 1) {
            tv_title.setText4Update(context.getString(R.string.com_prop_title_promotion))
            tv_subtitle.setText4Update(context.getString(R.string.com_prop_sub_promotion))
        } else if (propObj.type == 2) {
            tv_title.setText4Update(context.getString(R.string.com_prop_title_house))
            tv_subtitle.setText4Update(context.getString(R.string.com_prop_sub_house))
        } else if (propObj.type == 3) {
            tv_title.setText4Update(context.getString(R.string.com_prop_title_doormen))
            tv_subtitle.setText4Update(context.getString(R.string.com_prop_sub_doormen))
        }

        return dialog
    }

}
