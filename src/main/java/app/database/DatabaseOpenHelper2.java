/*
 * A greenDAO open helper whose upgrade step runs MigrationHelper.migrate with only UserInfoObjDao
 * passed. Its listener hands dropping and creating all tables to DaoMaster.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database2.DaoMaster;

import com.selraro.idiom.greendao.UserInfoObjDao;

import c.c.a.a.a.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper2 extends DaoMaster.OpenHelper {

    public DatabaseOpenHelper2(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the stored schema version is older than the one DaoMaster declares.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 迁移用户表：先删表再重建所有表
        MigrationHelper.migrate(
                db,
                new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        // Creates every table DaoMaster knows about, not just the user table.
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                },
                UserInfoObjDao.class);
    }
}
