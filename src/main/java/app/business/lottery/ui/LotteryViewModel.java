/*
 * Loads lottery screen data: the lottery info, the unlock status, one page of draw records, and a
 * draw of a given lottery type. Each method sends its fields, together with the common parameters
 * from CommonParams.buildParams, to one endpoint. It then posts the response, successful or not,
 * to its own MutableLiveData with postValue. The calls are independent and nothing is cached, so
 * each call is a fresh request and a newer response replaces the older value for observers.
 */
package app.business.lottery.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;

import com.selraro.idiom.app.business.lottery.entity.LotteryBean;
import com.selraro.idiom.app.business.lottery.entity.LotteryInitBean;
import com.selraro.idiom.app.business.lottery.entity.LotteryRecordBean;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 抽奖ViewModel
 */
public class LotteryViewModel extends ViewModel {

    // 抽奖初始化
    public MutableLiveData<CommonResponse<LotteryInitBean>> initLiveData = new MutableLiveData<>();
    // 抽奖记录列表
    public MutableLiveData<CommonResponse<List<LotteryRecordBean>>> recordsLiveData = new MutableLiveData<>();
    // 抽奖结果
    public MutableLiveData<CommonResponse<LotteryBean>> lotteryLiveData = new MutableLiveData<>();
    // 解锁状态
    public MutableLiveData<CommonResponse<Object>> claimLiveData = new MutableLiveData<>();

    /**
     * 加载抽奖信息
     */
    public void loadInit(Context context) {
        // The map stays empty, so the request carries only the common parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_INFO,
                CommonParams.buildParams(context, params),
                new HttpCallback<LotteryInitBean>() {
                    @Override
                    public void onResponse(CommonResponse<LotteryInitBean> result) {
                        initLiveData.postValue(result);
                    }
                });
    }

    /**
     * 加载解锁状态
     */
    public void loadStatus(Context context) {
        // The reply is kept untyped as Object, and claimLiveData receives it unchanged.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_UNLOCK,
                CommonParams.buildParams(context, params),
                new HttpCallback<Object>() {
                    @Override
                    public void onResponse(CommonResponse<Object> result) {
                        claimLiveData.postValue(result);
                    }
                });
    }

    /**
     * 加载抽奖记录（分页）
     */
    public void loadRecordPage(Context context, int page, int pageSize) {
        // Unlike LotteryDialogs.requestRecords, no paging state is kept here; the raw page is
        // posted and the caller tracks which page it asked for.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_RECORD,
                CommonParams.buildParams(context, params),
                new HttpCallback<List<LotteryRecordBean>>() {
                    @Override
                    public void onResponse(CommonResponse<List<LotteryRecordBean>> result) {
                        recordsLiveData.postValue(result);
                    }
                });
    }

    /**
     * 抽奖
     */
    public void drawLottery(Context context, int lotteryType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The lottery type goes as a string, e.g. 2 becomes "2".
        params.put("lotteryType", "" + lotteryType);
        HttpClient.postAsync(context, ApiUrls.URL_LOTTERY_DRAW,
                CommonParams.buildParams(context, params),
                new HttpCallback<LotteryBean>() {
                    @Override
                    public void onResponse(CommonResponse<LotteryBean> result) {
                        // Several posts made before the main thread runs deliver only the last
                        // one, and LiveData keeps only the latest value for late observers.
                        lotteryLiveData.postValue(result);
                    }
                });
    }
}
