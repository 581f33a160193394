/*
 * Fetches home-screen and judge data from the server and hands each reply to the UI through its
 * own LiveData field. Each load method builds an ordered parameter map, passes it through
 * CommonParams.buildParams, and sends it to one endpoint with HttpClient.postAsync. The callback
 * forwards the CommonResponse it receives to the matching field, and does not check whether the
 * request succeeded. loadDoormenDetail is the exception: it first copies fields from the caller's
 * bean into a successful reply. The methods share no state beyond these fields, so they can be
 * called independently and in any order.
 */
package app.idiom.home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.database.UserInfoManager;
import app.net.http.HttpClient;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;
import app.util.StringUtils;

import com.selraro.idiom.app.business.home.entity.CurrentPropsBean;
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean;
import com.selraro.idiom.app.business.home.entity.HomeDoormenDetailInfoBean;
import com.selraro.idiom.app.business.home.entity.HomeGetPropRedPkgBean;
import com.selraro.idiom.app.business.home.entity.HomeHousePromotionDoormenBean;
import com.selraro.idiom.app.business.judge.entity.IdiomJudgeInfoBean;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.response.CommonResponse;

import java.util.LinkedHashMap;

public class HomeDataViewModel extends ViewModel {

    /**
     * Each field holds only the latest response from one endpoint. A new load replaces the
     * previous value, so observers see the most recent reply, not a history.
     */
    public MutableLiveData<CommonResponse<HomeHousePromotionDoormenBean>> promotionDoormenResult
            = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<HomeDoormenDetailInfoBean>> doormenDetailResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<HomeBasicInfoBean>> basicInfoResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<CurrentPropsBean>> currentPropsResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<HomeGetPropRedPkgBean>> redPkgResult = new MutableLiveData<>();
    public MutableLiveData<CommonResponse<IdiomJudgeInfoBean>> judgeInfoResult = new MutableLiveData<>();


    /**
     * Sends the given type as a string parameter; for example, type 2 becomes "2".
     */
    public void loadPromotionDoormen(Context context, int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));

        HttpClient.postAsync(context, ApiUrls.URL_HOUSE_PROMOTION, CommonParams.buildParams(context, params),
                new HttpCallback<HomeHousePromotionDoormenBean>() {
                    @Override
                    public void onResponse(CommonResponse<HomeHousePromotionDoormenBean> response) {
                        // postValue works from any thread, so the HTTP callback thread can deliver
                        // here. Several posts made before the main thread runs may collapse into
                        // the last one.
                        promotionDoormenResult.postValue(response);
                    }
                });
    }

    /**
     * Records a click event only for types 1, 2 and 3. Any other type skips tracking but still
     * sends the request with that type.
     */
    public void loadCurrentProps(Context context, int type) {
        switch (type) {
            case 1:
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100020EntryClick);
                break;
            case 2:
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100021EntryClick);
                break;
            case 3:
                TrackingHelper.trackWithKeys(context, ClickTagTable.tag100022EntryClick);
                break;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        // chapter is the user's level minus one, so level 5 gives chapter 4. It stays 0 when there
        // is no current user or the level is 0, which keeps it from going negative.
        int chapter = 0;
        if (UserInfoManager.getInstance(context).getCurrentUser() != null) {
            Integer level = UserInfoManager.getInstance(context).getCurrentUser().getLevel();
            if (level.intValue() != 0) {
                chapter = level.intValue() - 1;
            }
        }

        params.put("chapter", String.valueOf(chapter));
        // resGet is always sent as "1", whatever the type.
        params.put("resGet", String.valueOf(1));

        HttpClient.postAsync(context, ApiUrls.URL_PROPS_GET, CommonParams.buildParams(context, params),
                new HttpCallback<CurrentPropsBean>() {
                    @Override
                    public void onResponse(CommonResponse<CurrentPropsBean> response) {
                        currentPropsResult.postValue(response);
                    }
                });
    }

    /**
     * Only the reward id is added; the common parameters come from buildParams.
     */
    public void loadRedPkgReward(Context context, int rewardId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("rewardId", String.valueOf(rewardId));
        HttpClient.postAsync(context, ApiUrls.URL_REWARD_PUT, CommonParams.buildParams(context, params),
                new HttpCallback<HomeGetPropRedPkgBean>() {
                    @Override
                    public void onResponse(CommonResponse<HomeGetPropRedPkgBean> response) {
                        redPkgResult.postValue(response);
                    }
                });
    }

    /**
     * propsBean must not be null. Its id is sent, and the bean is captured so the callback can
     * fill in its image and name.
     */
    public void loadDoormenDetail(Context context, HomeHousePromotionDoormenBean.PropsBean propsBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(propsBean.getId()));

        HttpClient.postAsync(context, ApiUrls.URL_PROPS_RETAINER, CommonParams.buildParams(context, params),
                new HttpCallback<HomeDoormenDetailInfoBean>() {
                    @Override
                    public void onResponse(CommonResponse<HomeDoormenDetailInfoBean> response) {
                        // These fields are patched only on a successful reply that carries data.
                        // The image always comes from the list item, overriding the server's
                        // value. The name is used only when the server returns an empty one.
                        if (response.isSuccess() && response.getData() != null) {
                            response.getData().setImg(propsBean.getImg());
                            if (StringUtils.isEmpty(response.getData().getName())) {
                                response.getData().setName(propsBean.getName());
                            }

                        }
                        doormenDetailResult.postValue(response);
                    }
                });
    }

    /**
     * Sends an empty map, so the request carries only the common parameters.
     */
    public void loadBasicInfo(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        HttpClient.postAsync(context, ApiUrls.URL_HOME_PAGE, CommonParams.buildParams(context, params),
                new HttpCallback<HomeBasicInfoBean>() {
                    @Override
                    public void onResponse(CommonResponse<HomeBasicInfoBean> response) {
                        basicInfoResult.postValue(response);
                    }
                });
    }

    /**
     * Like loadBasicInfo, this sends only the common parameters, but to the judge endpoint.
     */
    public void loadJudgeInfo(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        HttpClient.postAsync(context, ApiUrls.URL_JUSTICE_PAPER, CommonParams.buildParams(context, params),
                new HttpCallback<IdiomJudgeInfoBean>() {
                    @Override
                    public void onResponse(CommonResponse<IdiomJudgeInfoBean> response) {
                        judgeInfoResult.postValue(response);
                    }
                });
    }

}
