/*
 * Holds the withdrawal screen's server results as LiveData fields that the UI observes. Each
 * request method builds a string parameter map, posts it asynchronously through HttpClient, and in
 * the callback publishes the whole CommonResponse on one field. No method checks a status code, so
 * observers must tell success from failure themselves. postValue works from any thread. Values
 * pending delivery are merged, so quick repeated calls can leave observers seeing only the latest
 * result.
 */
package com.selraro.idiom.app.business.withdraw.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ApiUrls
import app.net.http.HttpClient
import com.selraro.idiom.app.business.withdraw.entity.WithdrawAmountObj
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryPrizeBean
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryProgressListBean
import com.selraro.idiom.app.business.withdraw.entity.WithdrawLotteryRewardBean
import com.selraro.idiom.app.business.withdraw.entity.WithdrawRecordObj
import com.selraro.idiom.app.business.withdraw.entity.WithdrawResponseObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

class WithdrawVM : ViewModel() {

    /**
     * Each LiveData is created lazily on first access, whether an observer or a posting callback
     * touches it first.
     */
    val amountListData: MutableLiveData<CommonResponse<WithdrawAmountObj>> by lazy {
        MutableLiveData()
    }

    val withdrawData: MutableLiveData<CommonResponse<WithdrawResponseObj>> by lazy {
        MutableLiveData()
    }

    val withdrawByChance: MutableLiveData<CommonResponse<WithdrawResponseObj>> by lazy {
        MutableLiveData()
    }


    val recordListData: MutableLiveData<CommonResponse<List<WithdrawRecordObj>>> by lazy {
        MutableLiveData()
    }

    val progressListBean:MutableLiveData<CommonResponse<WithdrawLotteryProgressListBean>> by lazy {
        MutableLiveData()
    }

    val lotteryPrizeBean:MutableLiveData<CommonResponse<WithdrawLotteryPrizeBean>> by lazy {
        MutableLiveData()
    }

    val lotteryRewardBean:MutableLiveData<CommonResponse<WithdrawLotteryRewardBean>> by lazy {
        MutableLiveData()
    }


    /**
     * Sends the progress id as "id". The response is posted even when it is null, so observers
     * must handle a null value.
     */
    fun requestLotteryPrize(context: Context, progressId: Int) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["id"] = progressId.toString()
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_WITHDRAW_GET, params, object : HttpCallback<WithdrawLotteryPrizeBean>() {
            override fun onResponse(response: CommonResponse<WithdrawLotteryPrizeBean>?) {
                if (response != null && response.data != null) {
                    // Tag the prize with the progress entry it was requested for
                    response.data?.progressId = progressId
                }
                // Null responses and responses without data are posted unchanged, so observers
                // can't count on progressId being set.
                lotteryPrizeBean.postValue(response)
            }
        })

    }

    /**
     * Sends an empty parameter map and posts the whole page response as received.
     */
    fun requestLotteryProgress(context: Context){
        val params: MutableMap<String, String> = LinkedHashMap()
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW_PAGE, params, object : HttpCallback<WithdrawLotteryProgressListBean>() {
            override fun onResponse(response: CommonResponse<WithdrawLotteryProgressListBean>?) {
                progressListBean.postValue(response)
            }
        })
    }

    /**
     * Both ints go out as decimal strings. For example, id 3 and prizeType 1 become "3" and "1".
     */
    fun requestLotteryReward(context: Context,id: Int, prizeType: Int){
        val params: MutableMap<String, String> = LinkedHashMap()
        params["id"] = id.toString()
        params["prizeType"] = prizeType.toString()
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_WITHDRAW_POST, params, object : HttpCallback<WithdrawLotteryRewardBean>() {
            override fun onResponse(response: CommonResponse<WithdrawLotteryRewardBean>?) {
                lotteryRewardBean.postValue(response)
            }
        })
    }


    /**
     * amount is sent exactly as given, with no parsing or validation here.
     */
    fun requestWithdraw(context: Context, amount: String, withdrawId: Int) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["amount"] = amount
        params["withdrawId"] = withdrawId.toString()
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW, params, object : HttpCallback<WithdrawResponseObj>() {
            override fun onResponse(response: CommonResponse<WithdrawResponseObj>) {
                // An empty WithdrawResponseObj is created when the reply has no data. This
                // guarantees the requested amount is always attached below, so observers can show
                // it even for an empty reply.
                if (response.data == null) {
                    response.data = WithdrawResponseObj()
                }
                response.data?.amount = amount
                withdrawByChance.postValue(response)
            }
        })
    }

    /**
     * Sends no parameters; the response, null or not, is posted as is.
     */
    fun requestWithdrawAmounts(context: Context) {
        val params: MutableMap<String, String> = LinkedHashMap()
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW_AMOUNT_LIST, params, object : HttpCallback<WithdrawAmountObj>() {
            override fun onResponse(response: CommonResponse<WithdrawAmountObj>?) {
                amountListData.postValue(response)
            }
        })
    }

    fun requestWithdrawByChance(context: Context, amount: String) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["amount"] = amount
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW_CHANCE, params, object : HttpCallback<WithdrawResponseObj>() {
            override fun onResponse(response: CommonResponse<WithdrawResponseObj>) {
                // Same fallback as in requestWithdraw: the response always carries data with the
                // requested amount before it is posted.
                if (response.data == null) {
                    response.data = WithdrawResponseObj()
                }
                response.data?.amount = amount
                withdrawData.postValue(response)
            }
        })
    }

    /**
     * page and pageSize are sent as strings. Each call replaces the previous value in
     * recordListData, so keeping earlier pages when loading more is up to the observer.
     */
    fun requestWithdrawRecords(context: Context, page: Int, pageSize: Int) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["page"] = page.toString()
        params["pageSize"] = pageSize.toString()
        HttpClient.postAsync(context, ApiUrls.URL_WITHDRAW_LIST, params, object : HttpCallback<List<WithdrawRecordObj>>() {
            override fun onResponse(response: CommonResponse<List<WithdrawRecordObj>>?) {
                recordListData.postValue(response)
            }
        })
    }



}
