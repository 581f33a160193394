/*
 * Stores and reads custom ad settings through AdsCustomBeanDao in the DaoSession held by
 * DatabaseManager. Rows are only added or wiped all at once. A read picks the row with the largest
 * Id for a scene value, so a later insert for the same scene supersedes earlier rows without
 * deleting them. The context is captured once by getInstance, and DatabaseManager's session must
 * already be initialised.
 */
package app.database;

import android.content.Context;

import com.selraro.idiom.app.ads.entity.AdsCustomBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.greendao.AdsCustomBeanDao;

import java.util.List;

/** 广告自定义缓存的增删改查 */
public class AdsCustomManager {

    public static Context appContext;

    public static final AdsCustomManager INSTANCE = new AdsCustomManager();

    /**
     * Keeps the application context from the first call only; contexts passed later are ignored.
     */
    public static AdsCustomManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** 清空广告自定义配置数据 */
    public void clearAll() {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getAdsCustomBeanDao()
                .deleteAll();
    }

    /** sql：执行广告自定义配置数据插入 */
    public void insert(AdsCustomBean adsCustomBean) {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getAdsCustomBeanDao()
                .insert(adsCustomBean);
    }

    /**
     * sql：通过激励场景赋值查询 数据库 id 降序排列，取第一条，即可以获取到 最新广告自定义配置数据
     */
    public AdsCustomBean getLatestByScene(AppScenRewardEnum appScen) {
        List<AdsCustomBean> adsCustomBeanList =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getAdsCustomBeanDao()
                        .queryBuilder()
                        .where(AdsCustomBeanDao.Properties.AppScen.eq(appScen.getValue()))
                        .orderDesc(AdsCustomBeanDao.Properties.Id)
                        .list();
        // Null when no row is stored for the scene; otherwise the head of the Id-descending list.
        if (null != adsCustomBeanList && adsCustomBeanList.size() > 0) {
            return adsCustomBeanList.get(0);
        } else {
            return null;
        }
    }
}
