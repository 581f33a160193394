/*
 * Callback for the result of an ad load: the loaded ad with its config, or an error code and
 * message.
 */
package app.ads.cache;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;

public interface AdLoadListener {
    void onAdLoadSucc(AdsConfigBean adsConfig, Object ad);

    void onAdLoadError(String code, String msg);
}
