/*
 * Ties the app's five greenDAO DAOs to one database at SCHEMA_VERSION. Static methods create or
 * drop all their tables, the constructor registers each DAO's config, and newSession builds
 * sessions from those configs. OpenHelper creates the tables when the database is first made. A
 * new DAO has to be added to the create, drop and register lists alike, or its table or config
 * will be missing.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selraro.idiom.greendao.AdsConfigBeanDao;
import com.selraro.idiom.greendao.AdsCustomBeanDao;
import com.selraro.idiom.greendao.PetLevelBeanDao;
import com.selraro.idiom.greendao.PhoneMonitorConfigBeanDao;
import com.selraro.idiom.greendao.UserInfoObjDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version SCHEMA_VERSION): knows every DAO and makes
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; raising it makes opening an existing database go
     * through the subclass's upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates every table. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false an existing table
        // makes its create statement fail.
        UserInfoObjDao.createTable(db, ifNotExists);
        AdsConfigBeanDao.createTable(db, ifNotExists);
        AdsCustomBeanDao.createTable(db, ifNotExists);
        PetLevelBeanDao.createTable(db, ifNotExists);
        PhoneMonitorConfigBeanDao.createTable(db, ifNotExists);
    }

    /** Drops every table. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoObjDao.dropTable(db, ifExists);
        AdsConfigBeanDao.dropTable(db, ifExists);
        AdsCustomBeanDao.dropTable(db, ifExists);
        PetLevelBeanDao.dropTable(db, ifExists);
        PhoneMonitorConfigBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserInfoObjDao.class);
        registerDaoClass(AdsConfigBeanDao.class);
        registerDaoClass(AdsCustomBeanDao.class);
        registerDaoClass(PetLevelBeanDao.class);
        registerDaoClass(PhoneMonitorConfigBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities for the session's lifetime, so loading the same row
        // twice gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; subclasses decide what an upgrade does. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate runs only on a new database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }
}
