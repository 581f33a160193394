/*
 * Fetches one page of coin records and hands the response to observers through recordListData.
 * loadRecords sends page and pageSize as request parameters to the coin list endpoint. The
 * callback posts whatever response arrives, null included, so the observing screen decides
 * success, emptiness and paging. postValue lets the callback deliver from any thread, and
 * observers receive the value on the main thread.
 */
package com.selraro.idiom.app.business.wallet.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.config.ApiUrls
import app.net.http.HttpClient

import com.selraro.idiom.app.business.wallet.entity.CoinRecordObj
import com.selraro.idiom.app.net.http.HttpCallback
import com.selraro.idiom.app.net.response.CommonResponse

/**
 * 钱包的 视图模型
 */
class WalletVM : ViewModel() {

    //  ============请求数据========================================================================
    val recordListData: MutableLiveData<CommonResponse<List<CoinRecordObj>>> by lazy {
        MutableLiveData<CommonResponse<List<CoinRecordObj>>>()
    }

    fun loadRecords(context: Context, page:Int, pageSize:Int) {
        val params = LinkedHashMap<String, String>()
        params["page"] = page.toString()
        params["pageSize"] = pageSize.toString()

        HttpClient.postAsync(context,
            ApiUrls.URL_COIN_LIST, params, object : HttpCallback<List<CoinRecordObj>>() {
            override fun onResponse(response: CommonResponse<List<CoinRecordObj>>?) {
                    recordListData.postValue(response)
                }
            })
    }
}
