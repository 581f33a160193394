/*
 * Loads an ad for a config and reports the result through AdLoadListener, then shows a loaded ad
 * of type T in a container.
 */
package app.ads.cache;

import android.widget.RelativeLayout;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsInputObj;

public interface AdLoader<T> {

    void loadAd(AdsConfigBean bean, AdsInputObj adsInputObj, AdLoadListener l);

    void showAd(T ad, AdsConfigBean adsConfig, RelativeLayout adContainer);
}
