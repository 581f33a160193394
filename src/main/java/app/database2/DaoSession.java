/*
 * Builds one greenDAO session over five entity tables. For each DAO class it copies the shared
 * DaoConfig, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers it under its entity class. The getters then hand out those same DAO instances for as
 * long as the session lives.
 */
package app.database2;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;
import com.selraro.idiom.app.ads.entity.AdsCustomBean;
import com.selraro.idiom.app.business.outrealize.entity.PhoneMonitorConfigBean;
import com.selraro.idiom.app.business.user.entity.PetLevelBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.greendao.AdsConfigBeanDao;
import com.selraro.idiom.greendao.AdsCustomBeanDao;
import com.selraro.idiom.greendao.PetLevelBeanDao;
import com.selraro.idiom.greendao.PhoneMonitorConfigBeanDao;
import com.selraro.idiom.greendao.UserInfoObjDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database: a DAO per table, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserInfoObjDao userInfoObjDao;
    private final AdsConfigBeanDao adsConfigBeanDao;
    private final AdsCustomBeanDao adsCustomBeanDao;
    private final PetLevelBeanDao petLevelBeanDao;
    private final PhoneMonitorConfigBeanDao phoneMonitorConfigBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes; a missing one makes config
     * fail with a NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userInfoObjDao = new UserInfoObjDao(config(daoConfigMap, UserInfoObjDao.class, type), this);
        adsConfigBeanDao = new AdsConfigBeanDao(config(daoConfigMap, AdsConfigBeanDao.class, type), this);
        adsCustomBeanDao = new AdsCustomBeanDao(config(daoConfigMap, AdsCustomBeanDao.class, type), this);
        petLevelBeanDao = new PetLevelBeanDao(config(daoConfigMap, PetLevelBeanDao.class, type), this);
        phoneMonitorConfigBeanDao = new PhoneMonitorConfigBeanDao(
                config(daoConfigMap, PhoneMonitorConfigBeanDao.class, type), this);
        // registerDao keys each DAO by its entity class, which is how inherited generic calls such
        // as insert(entity) or load(Class, key) find it; an unregistered entity class has no DAO
        // in this session.
        registerDao(UserInfoObj.class, userInfoObjDao);
        registerDao(AdsConfigBean.class, adsConfigBeanDao);
        registerDao(AdsCustomBean.class, adsCustomBeanDao);
        registerDao(PetLevelBean.class, petLevelBeanDao);
        registerDao(PhoneMonitorConfigBean.class, phoneMonitorConfigBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The clone gives this session its own identity scope and leaves the shared config in the
        // map untouched for other sessions.
        DaoConfig config = map.get(daoClass).clone();
        // With IdentityScopeType.Session, repeated loads of one key through this DAO return the
        // cached object; with None, every load builds a new one.
        config.initIdentityScope(type);
        return config;
    }

    public UserInfoObjDao getUserInfoObjDao() {
        return userInfoObjDao;
    }

    public AdsConfigBeanDao getAdsConfigBeanDao() {
        return adsConfigBeanDao;
    }

    public AdsCustomBeanDao getAdsCustomBeanDao() {
        return adsCustomBeanDao;
    }

    public PetLevelBeanDao getPetLevelBeanDao() {
        return petLevelBeanDao;
    }

    public PhoneMonitorConfigBeanDao getPhoneMonitorConfigBeanDao() {
        return phoneMonitorConfigBeanDao;
    }
}
