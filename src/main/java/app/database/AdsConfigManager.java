/*
 * Reads and writes ad configuration rows through the greenDAO AdsConfigBeanDao, which it reaches
 * each time through DatabaseManager's shared DaoSession. The singleton keeps one application
 * Context, captured on the first getInstance call, and hands it to DatabaseManager on every
 * operation. Scene queries filter by the scene's value, and optionally the platform's value, and
 * sort by Id descending, so index 0 is treated as the newest row. DatabaseManager.initDaoSession
 * must have run first, because getDaoSession only returns the session that call stored.
 */
package app.database;

import android.content.Context;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.business.statistic.AdsStatisticPlat;
import com.selraro.idiom.greendao.AdsConfigBeanDao;

import java.util.List;

public class AdsConfigManager {

    public static Context appContext;

    public static final AdsConfigManager INSTANCE = new AdsConfigManager();

    /**
     * Only the first caller's context is kept. Later calls with a different context get the same
     * instance and leave appContext unchanged.
     */
    public static AdsConfigManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** 查询列表 */
    public List<AdsConfigBean> listByScene(AppScenRewardEnum scene) {
        // Returns every row for the scene with the largest Id first, and an empty list when none
        // match.
        return DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getAdsConfigBeanDao()
                .queryBuilder()
                .where(AdsConfigBeanDao.Properties.AppScen.eq(scene.getValue()))
                .orderDesc(AdsConfigBeanDao.Properties.Id)
                .list();
    }

    /** 清空全部数据 */
    public void clearAll() {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getAdsConfigBeanDao()
                .deleteAll();
    }

    /** 插入实体 */
    public void insert(AdsConfigBean bean) {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getAdsConfigBeanDao()
                .insert(bean);
    }

    /** 插入实体列表 */
    public void insertAll(List<AdsConfigBean> beanList) {
        // Each bean is inserted as its own call, so a failure part way through leaves the earlier
        // beans stored.
        for (AdsConfigBean bean : beanList) {
            insert(bean);
        }
    }

    /** 通过广告场景，获取最新实体 */
    public AdsConfigBean getLatestByScene(AppScenRewardEnum scene) {
        // Runs the same query as listByScene and keeps the head. For example, rows with Id 3 and 7
        // for the scene return the row with Id 7.
        List<AdsConfigBean> adsConfigBeanList =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getAdsConfigBeanDao()
                        .queryBuilder()
                        .where(AdsConfigBeanDao.Properties.AppScen.eq(scene.getValue()))
                        .orderDesc(AdsConfigBeanDao.Properties.Id)
                        .list();
        if (null != adsConfigBeanList && adsConfigBeanList.size() > 0) {
            return adsConfigBeanList.get(0);
        } else {
            return null;
        }
    }

    /** 通过广告渠道和广告场景，获取最新实体 */
    public AdsConfigBean getLatestByPlatformAndScene(
            AdsStatisticPlat adsPlatform, AppScenRewardEnum scene) {
        // Both conditions in where must hold (AND), so a row needs the matching platform value and
        // scene value.
        List<AdsConfigBean> adsConfigBeanList =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getAdsConfigBeanDao()
                        .queryBuilder()
                        .where(
                                AdsConfigBeanDao.Properties.Platform.eq(adsPlatform.getValue()),
                                AdsConfigBeanDao.Properties.AppScen.eq(scene.getValue()))
                        .orderDesc(AdsConfigBeanDao.Properties.Id)
                        .list();
        if (null != adsConfigBeanList && adsConfigBeanList.size() > 0) {
            return adsConfigBeanList.get(0);
        } else {
            return null;
        }
    }
    /** 通过ID查询 */
    public AdsConfigBean getById(long id) {
        // Returns the first row whose Id equals id, or null when no row does.
        List<AdsConfigBean> adsConfigBeanList =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getAdsConfigBeanDao()
                        .queryBuilder()
                        .where(AdsConfigBeanDao.Properties.Id.eq(id))
                        .list();
        if (null != adsConfigBeanList && adsConfigBeanList.size() > 0) {
            return adsConfigBeanList.get(0);
        } else {
            return null;
        }
    }
}
