/*
 * Runs one reward ad request at a time for a screen, wrapping RewardAdLoader with a loading
 * dialog. loadRewardAd checks network and ad settings, sets loading, and gives a new loader a
 * listener that clears the flag, hides the dialog, then plays the ad or shows a failure toast
 * before forwarding the result to the optional caller listener.
 */
package app.ads.cache

import app.ads2.AdsSettings
import app.util.NetworkUtil
import com.selraro.idiom.app.R
import com.selraro.idiom.app.ads.entity.AdsConfigBean
import com.selraro.idiom.app.ads.entity.AdsVideoInputObj
import com.selraro.idiom.app.base.BaseAct

class RewardAdManager {

    var loading = false


    fun loadRewardAd(
        context: BaseAct, adsVideoInputObj: AdsVideoInputObj,
        listener: AdLoadListener?
    ) {


        // Offline or ads disabled: no dialog, and the listener gets the load error. A load already
        // running: returns without a dialog or any listener callback.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            listener?.onAdLoadError("-9522", "no network")
            return
        }
        if (!AdsSettings.isAdsShown(context)) {
            listener?.onAdLoadError("-9523", "ads off")
            return
        }

        if (loading) {
            return
        }
        // Only the loader's callbacks or the catch below clear loading; until one does, later
        // calls return silently.
        loading = true


        // On a cache hit the loader calls back inside loadAd, so the dialog is shown and hidden
        // within this call.
        context.showNetLoadingProgressDialog()
        val rewardAdLoader = RewardAdLoader()
        try {
            rewardAdLoader.loadAd(context, adsVideoInputObj,
                object : AdLoadListener {
                    override fun onAdLoadSucc(adsConfigBean: AdsConfigBean, data: Any) {

                        loading = false
                        context.hideNetLoadingProgressDialog()


                        // The ad is played before the caller's listener hears of the success.
                        RewardAdLoader.showRewardAd(
                            context, adsConfigBean, adsVideoInputObj, data
                        )


                        listener?.onAdLoadSucc(adsConfigBean, data)
                    }

                    override fun onAdLoadError(errorCode: String, errorInfo: String) {

                        loading = false

                        context.hideNetLoadingProgressDialog()
                        val loadFail: String = context.resources
                            .getString(R.string.video_loading_fail)
                        context.showCusToast(loadFail)


                        listener?.onAdLoadError(errorCode, errorInfo)
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown synchronously from loadAd land here; the error code passed on
            // is the exception's simple class name.
            loading = false
            context.hideNetLoadingProgressDialog()
            listener?.onAdLoadError(e.javaClass.simpleName, e.message ?: "")
        }


    }

}
