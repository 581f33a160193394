/*
 * Click handler that, when the network is available, records an analytics event and asks the
 * activity to load the next chapter; on success it dismisses the guide dialog held in ref, on
 * error it shows a network toast. NoDoubleClickListener passes clicks on to onNoDoubleClick.
 */
package com.selraro.idiom.app.business.game

import android.view.View
import app.analytics.AnalyticsHelper
import app.analytics.TrackingEvents
import app.ui.NoDoubleClickListener
import app.util.NetworkUtil
import com.selraro.idiom.app.business.game.entity.GameChapterBean
import com.selraro.idiom.app.net.http.OKCallBack
import com.selraro.idiom.app.net.response.CommonResponse
import com.selraro.idiom.app.util.dlg.GuideDlg
import kotlin.jvm.internal.Ref

class ShowRewardClickListener(
    private val activity: CompletDetailActivity,
    private val ref: Ref.ObjectRef<GuideDlg?>
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        // With no network the click does nothing at all, not even a toast.
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            return
        }
        AnalyticsHelper.recordEvent(
            activity.context,
            TrackingEvents.clickLoginCloseButtonSettingLogout
        )
        activity.loadNextChapter(true, object : OKCallBack<GameChapterBean>(activity.context) {
            override fun onSuccess(response: CommonResponse<GameChapterBean>?) {
                // ref.element must be set by the time the chapter loads, or !! throws.
                ref.element!!.dismiss()
            }

            override fun onError(code: String?, message: String?) {
                // The toast tells the user the network is abnormal and to check it.
                activity.showCusToast("网络异常，请检查网络")
            }
        })
    }

}
