/*
 * Persists a single pet-level record in the PetLevelBeanDao table of DatabaseManager's session.
 * saveLevel keeps the table at one row by deleting everything before inserting. getLevel reads
 * whichever row the query returns first. DatabaseManager must be initialised before use.
 */
package app.database;

import android.content.Context;

import com.selraro.idiom.app.business.user.entity.PetLevelBean;

import java.util.List;

/** 宠物等级更新，数据库操作 */
public class PetLevelManager {

    public static Context appContext;

    public static final PetLevelManager INSTANCE = new PetLevelManager();

    public static PetLevelManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    /** 查询最新一条记录 */
    public PetLevelBean getLevel() {
        // There is no where or order clause. If insert was called directly and left several rows,
        // the row returned is simply the first the query yields.
        List<PetLevelBean> petLevelList =
                DatabaseManager.getInstance(appContext)
                        .getDaoSession()
                        .getPetLevelBeanDao()
                        .queryBuilder()
                        .list();
        if (null != petLevelList && petLevelList.size() > 0) {
            return petLevelList.get(0);
        } else {
            return null;
        }
    }

    /** 存储最新一条数据 */
    public void saveLevel(PetLevelBean petLevelBean) {

        // A null bean leaves the stored level untouched instead of clearing it.
        if (null == petLevelBean) {
            return;
        }

        // Clearing must come before inserting, or the new row would be deleted too. getInstance
        // returns this same singleton.
        PetLevelManager.getInstance(appContext).clearAll();
        PetLevelManager.getInstance(appContext).insert(petLevelBean);
    }

    /** 清空数据 */
    public void clearAll() {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getPetLevelBeanDao()
                .deleteAll();
    }

    /** 插入数据 */
    public void insert(PetLevelBean petLevelBean) {
        DatabaseManager.getInstance(appContext)
                .getDaoSession()
                .getPetLevelBeanDao()
                .insert(petLevelBean);
    }
}
