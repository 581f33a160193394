/*
 * Sends the guess-idiom game's requests to the server and hands each reply to the UI through
 * LiveData. Every request method builds a LinkedHashMap of parameters, passes it through
 * CommonParams.buildParams with the context, and posts it to one ApiUrls endpoint with
 * HttpClient.postAsync. The callback then posts the whole CommonResponse, successful or not, to
 * the LiveData field that belongs to that call. Only startGame does more: it copies the returned
 * prop counts into the stored user before publishing. No call order is enforced here, and
 * observers must check isSuccess themselves.
 */
package c.k.a.a.j.d.guessidiom;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.database.UserInfoManager;
import app.net.http.HttpClient;
import app.util.Logger;

import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomCompletBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomFunctionUseBean;
import com.selraro.idiom.app.business.guessidiom.entity.GuessIdiomStartBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.util.LinkedHashMap;

public class GuessIdiomViewModel extends ViewModel {

    /**
     * Filled by startGame and submitIdiom respectively. postValue works from any thread, but if
     * two values are posted before the main thread runs, observers see only the later one.
     */
    public MutableLiveData<CommonResponse<GuessIdiomStartBean>> startResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<GuessIdiomCompletBean>> completeResult = new MutableLiveData<>();

    /**
     * These four replies share the GuessIdiomFunctionUseBean payload type: tips use, ad-based tips
     * grant, disturb use and ad-based disturb grant. Each action needs its own LiveData so
     * observers can tell the replies apart.
     */
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> hintResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> adsUnlockResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> skipResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> adsRevealResult = new MutableLiveData<>();


    /**
     * Hold the replies from URL_GAME_P_REWARD and URL_GAME_P_REWARD_VIDEO.
     */
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> chapterAdsResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<GuessIdiomFunctionUseBean>> adsCompleteResult = new MutableLiveData<>();
    /**
     * Holds the reply from URL_GAME_P_UNLOCK, typed as Object because none of its data is read
     * here.
     */
    public MutableLiveData<CommonResponse<Object>> rewardResult = new MutableLiveData<>();

    /**
     * Sends only the common parameters, with no chapter. On success it writes the reply's prop
     * counts into the locally stored user before the response is published.
     */
    public void startGame(Context context){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_START, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomStartBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomStartBean> response) {
                Logger.debug("OkHttpFactory", "guessIdiomStartBean.postValue(response)");
                if (response.isSuccess()) {
                    GuessIdiomStartBean guessIdiomStartBean = response.getData();
                    //更新道具
                    UserInfoObj user = UserInfoManager.getInstance(context).getCurrentUser();
                    // A null count in the reply leaves the stored value as it was, so a reply that
                    // omits picTips or picDisturb does not reset it.
                    if (guessIdiomStartBean.getPicTips()!= null) {
                        user.setPicTips(guessIdiomStartBean.getPicTips());
                    }
                    if (guessIdiomStartBean.getPicDisturb()!= null) {
                        user.setPicDisturb(guessIdiomStartBean.getPicDisturb());
                    }
                    // Persists the modified user so later reads through UserInfoManager see the
                    // new counts. This runs before startResult is posted.
                    UserInfoManager.getInstance(context).updateUser(user);

                }

                // Posted on failure too, so observers receive every reply and must check isSuccess
                // before using getData.
                startResult.postValue(response);
            }
        });
    }

    /**
     * The chapter number is sent as its decimal string under "chapter", so 12 becomes "12". The
     * reply goes to hintResult.
     */
    public void requestHint(Context context, int checkpoints){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_TIPS_USE, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                hintResult.postValue(response);
            }
        });
    }

    /**
     * Sends the same chapter parameter plus the caller's flag under "adsId" to
     * URL_GAME_P_TIPS_GET. The reply goes to adsUnlockResult.
     */
    public void requestAdsHint(Context context, int checkpoints, String flag){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        params.put("adsId",flag);
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_TIPS_GET, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                adsUnlockResult.postValue(response);
            }
        });
    }

    /**
     * Posts the chapter to URL_GAME_P_DISTURB_USE. The reply goes to skipResult.
     */
    public void requestSkip(Context context, int checkpoints){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_DISTURB_USE, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                skipResult.postValue(response);
            }
        });
    }


    /**
     * Sends the chapter and the player's answer under "idiom". This code does not judge the
     * answer; the server's reply goes to completeResult.
     */
    public void submitIdiom(Context context, int chapter, String idiom){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",chapter+"");
        params.put("idiom",idiom);
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_COMPLETE, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomCompletBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomCompletBean> response) {
                completeResult.postValue(response);
            }
        });
    }

    /**
     * Posts the chapter and "adsId" to URL_GAME_P_REWARD_VIDEO. The reply goes to
     * adsCompleteResult.
     */
    public void requestAdsComplete(Context context, int checkpoints, String flag){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        params.put("adsId",flag);
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_REWARD_VIDEO, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                adsCompleteResult.postValue(response);
            }
        });
    }

    /**
     * Posts the chapter and "adsId" to URL_GAME_P_DISTURB_GET. The reply goes to adsRevealResult.
     */
    public void requestAdsReveal(Context context, int checkpoints, String flag){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        params.put("adsId",flag);
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_DISTURB_GET, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                adsRevealResult.postValue(response);
            }
        });
    }

    /**
     * Posts only the chapter to URL_GAME_P_UNLOCK.
     */
    public void requestReward(Context context, int checkpoints){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_UNLOCK, CommonParams.buildParams(context,params), new HttpCallback<Object>() {
            @Override
            public void onResponse(CommonResponse<Object> response) {
                rewardResult.postValue(response);
            }
        });
    }

    /**
     * Posts the chapter to URL_GAME_P_REWARD. The reply goes to chapterAdsResult.
     */
    public void requestChapterAds(Context context, int checkpoints){
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("chapter",checkpoints+"");
        HttpClient.postAsync(context, ApiUrls.URL_GAME_P_REWARD, CommonParams.buildParams(context,params), new HttpCallback<GuessIdiomFunctionUseBean>() {
            @Override
            public void onResponse(CommonResponse<GuessIdiomFunctionUseBean> response) {
                chapterAdsResult.postValue(response);
            }
        });
    }


}
