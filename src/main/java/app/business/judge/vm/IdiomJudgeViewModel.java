/*
 * Wraps the idiom judging network calls for a screen to observe. Each method puts its arguments as
 * strings into a parameter map, passes it through CommonParams.buildParams with the context, posts
 * it to one endpoint, and hands the response to its own MutableLiveData with postValue, which may
 * be called off the main thread. No state is shared between the calls, and observers learn results
 * only through the matching LiveData field. A response is posted whether it succeeded or not, so
 * observers check it themselves.
 */
package app.business.judge.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;

import com.google.gson.Gson;
import com.selraro.idiom.app.business.game.entity.IdiomDetailBean;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeInfoBean;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeStartBean;
import com.selraro.idiom.app.business.judge.entity.JudgeFinishAnswersBean;
import com.selraro.idiom.app.business.judge.entity.JudgeFinishBean;
import com.selraro.idiom.app.business.judge.entity.JudgeGetRewardBean;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 成语评审ViewModel
 */
public class IdiomJudgeViewModel extends ViewModel {

    // 成语详情
    public MutableLiveData<CommonResponse<IdiomDetailBean>> idiomDetailLiveData = new MutableLiveData<>();
    // 评审初始化（开始评审）
    public MutableLiveData<CommonResponse<IdiomJudgeStartBean>> judgeStartLiveData = new MutableLiveData<>();
    // 领取评分奖励
    public MutableLiveData<CommonResponse<JudgeGetRewardBean>> rewardLiveData = new MutableLiveData<>();
    // 上报业务结果
    public MutableLiveData<CommonResponse> businessResultLiveData = new MutableLiveData<>();
    // 提交答案
    public MutableLiveData<CommonResponse<JudgeFinishBean>> finishLiveData = new MutableLiveData<>();
    // 评审首页信息
    public MutableLiveData<CommonResponse<IdiomJudgeInfoBean>> judgeInfoLiveData = new MutableLiveData<>();

    /**
     * 加载成语详情
     */
    public void loadIdiomDetail(Context context, String idiom) {
        // The idiom text is the only request-specific field; everything else comes from
        // CommonParams.buildParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("idiom", idiom);
        HttpClient.postAsync(context, ApiUrls.URL_IDIOM_DETAIL,
                CommonParams.buildParams(context, params),
                new HttpCallback<IdiomDetailBean>() {
                    @Override
                    public void onResponse(CommonResponse<IdiomDetailBean> result) {
                        idiomDetailLiveData.postValue(result);
                    }
                });
    }

    /**
     * 开始评审答题
     */
    public void loadJudgeStart(Context context, int paperId) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are sent as strings, e.g. paperId 12 becomes "12".
        params.put("paperId", "" + paperId);
        HttpClient.postAsync(context, ApiUrls.URL_JUSTICE_START,
                CommonParams.buildParams(context, params),
                new HttpCallback<IdiomJudgeStartBean>() {
                    @Override
                    public void onResponse(CommonResponse<IdiomJudgeStartBean> result) {
                        judgeStartLiveData.postValue(result);
                    }
                });
    }

    /**
     * 上报业务结果
     */
    public void reportBusiness(Context context, int paperId, int scoreId, int businessKey, int businessType) {
        // These are the same four fields as claimReward, but they go to URL_JUSTICE_VIDEO and are
        // answered on businessResultLiveData.
        HashMap<String, String> params = new HashMap<>();
        params.put("paperId", "" + paperId);
        params.put("scoreId", "" + scoreId);
        params.put("businessKey", "" + businessKey);
        params.put("businessType", "" + businessType);
        HttpClient.postAsync(context, ApiUrls.URL_JUSTICE_VIDEO,
                CommonParams.buildParams(context, params),
                new HttpCallback() {
                    @Override
                    public void onResponse(CommonResponse result) {
                        businessResultLiveData.postValue(result);
                    }
                });
    }

    /**
     * 领取评分奖励，结果中带上调用方传入的 localType
     */
    public void claimReward(Context context, final int localType, int paperId, int scoreId, int businessKey, int businessType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paperId", "" + paperId);
        params.put("scoreId", "" + scoreId);
        params.put("businessKey", "" + businessKey);
        params.put("businessType", "" + businessType);
        HttpClient.postAsync(context, ApiUrls.URL_JUSTICE_REWARD,
                CommonParams.buildParams(context, params),
                new HttpCallback<JudgeGetRewardBean>() {
                    @Override
                    public void onResponse(CommonResponse<JudgeGetRewardBean> result) {
                        // A failed response may carry no data, so localType is stamped only when
                        // data exists. This lets observers of the one shared rewardLiveData tell
                        // which caller's claim a result belongs to.
                        if (result.getData() != null) {
                            result.getData().setLocalType(localType);
                        }
                        rewardLiveData.postValue(result);
                    }
                });
    }

    /**
     * 提交评审答案
     */
    public void submitAnswers(Context context, int score, int paperId, int scoreId,
                              final int correctCount, List<JudgeFinishAnswersBean> answers) {
        // LinkedHashMap keeps the fields in the order they are put, score first and answers last.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("score", "" + score);
        params.put("paperId", "" + paperId);
        params.put("scoreId", "" + scoreId);
        // The correct count is sent under the key finished and is also kept for the success
        // result.
        params.put("finished", "" + correctCount);
        // The answer list goes as one JSON string built by Gson, e.g. an empty list becomes "[]".
        params.put("answers", new Gson().toJson(answers));
        HttpClient.postCallback(context, ApiUrls.URL_JUSTICE_FINISH,
                CommonParams.buildParams(context, params), true,
                new OKCallBack(context) {
                    @Override
                    public void onSuccess(CommonResponse result) throws Exception {
                        // The response's data is replaced by a JudgeFinishBean holding
                        // correctCount, so observers get the locally known count rather than
                        // server data.
                        result.setData(new JudgeFinishBean(correctCount));
                        finishLiveData.postValue(result);
                    }

                    // Errors post nothing, so finishLiveData receives only successful submissions
                    // from this method.
                    @Override
                    public void onError(String code, String message) throws Exception {
                    }
                });
    }

    /**
     * 加载评审首页信息
     */
    public void loadJudgeInfo(Context context) {
        // The map stays empty, so the request carries only what buildParams supplies.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_JUSTICE_PAPER,
                CommonParams.buildParams(context, params),
                new HttpCallback<IdiomJudgeInfoBean>() {
                    @Override
                    public void onResponse(CommonResponse<IdiomJudgeInfoBean> result) {
                        judgeInfoLiveData.postValue(result);
                    }
                });
    }
}
