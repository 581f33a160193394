package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database2.DaoMaster;
import app.database2.DaoSession;

/** 数据库管理 单例 使用前需执行初始化，否则会出现查询和插入数据异常 */
public class DatabaseManager {

    public static Context appContext;

    public static DatabaseManager instance;

    public DatabaseOpenHelper2 helper;

    // 数据库名称
    public String databaseName = "myapp_data.db";

    public SQLiteDatabase database;

    public DaoMaster daoMaster;

    public DaoSession daoSession;

    public DatabaseManager() {}

    /**
     * Every call replaces appContext with the caller's application context. The instance itself is
     * created only once.
     */
    public static DatabaseManager getInstance(Context context) {

        appContext = context.getApplicationContext();

        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Return a readable database, if the database is not found, it will automatically create a new
     * database for you
     *
     * @return the database object
     */
    private SQLiteDatabase getReadableDatabase() {
        if (helper == null) {
            helper = new DatabaseOpenHelper2(appContext, databaseName, null);
        }
        return helper.getReadableDatabase();
    }

    /**
     * Return a writable database, if the database is not found, it will automatically create a new
     * database for you
     *
     * @return the database object
     */
    private SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new DatabaseOpenHelper2(appContext, databaseName, null);
        }
        return helper.getWritableDatabase();
    }

    /** Init database */
    public void initDaoSession() {
        // This must run before any manager query, because getDaoSession returns null until then.
        // Each call builds a new helper and session, replacing the earlier ones.
        // getWritableDatabase then reuses this helper.
        helper = new DatabaseOpenHelper2(appContext, databaseName, null);
        daoMaster = new DaoMaster(getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
