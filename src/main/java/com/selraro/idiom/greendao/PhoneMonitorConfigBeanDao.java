/*
 * Maps PhoneMonitorConfigBean objects to rows of the PHONE_MONITOR_CONFIG_BEAN SQLite table
 * through greenDAO's AbstractDao, keyed by a Long id in the _id column. The int and boolean fields
 * live in NOT NULL columns, are bound without null checks and read without isNull tests, while the
 * two String fields and the key may be NULL. bindValues fills statement parameters at ordinal plus
 * one, readEntity reads the same columns from a cursor offset, and updateKeyAfterInsert stores the
 * row id SQLite assigns.
 */
package com.selraro.idiom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database2.DaoSession;

import com.selraro.idiom.app.business.outrealize.entity.PhoneMonitorConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHONE_MONITOR_CONFIG_BEAN".
*/
public class PhoneMonitorConfigBeanDao extends AbstractDao<PhoneMonitorConfigBean, Long> {

    public static final String TABLENAME = "PHONE_MONITOR_CONFIG_BEAN";

    /**
     * Properties of entity PhoneMonitorConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperationType = new Property(1, int.class, "operationType", false, "OPERATION_TYPE");
        public final static Property OperationName = new Property(2, String.class, "operationName", false, "OPERATION_NAME");
        /**
         * The boolean is kept in an INTEGER column, as 1 for true and 0 for false; see bindValues
         * and readEntity.
         */
        public final static Property Display = new Property(3, boolean.class, "display", false, "DISPLAY");
        public final static Property InitTime = new Property(4, int.class, "initTime", false, "INIT_TIME");
        public final static Property IntervalTime = new Property(5, int.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property CityFilter = new Property(6, String.class, "cityFilter", false, "CITY_FILTER");
    }


    public PhoneMonitorConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PhoneMonitorConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match the primitive fields, which can never hold null; only _id and
        // the two TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_MONITOR_CONFIG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPERATION_TYPE\" INTEGER NOT NULL ," + // 1: operationType
                "\"OPERATION_NAME\" TEXT," + // 2: operationName
                "\"DISPLAY\" INTEGER NOT NULL ," + // 3: display
                "\"INIT_TIME\" INTEGER NOT NULL ," + // 4: initTime
                "\"INTERVAL_TIME\" INTEGER NOT NULL ," + // 5: intervalTime
                "\"CITY_FILTER\" TEXT);"); // 6: cityFilter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_MONITOR_CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PhoneMonitorConfigBean entity) {
        // Clearing resets all parameters to NULL, so a null id, operationName or cityFilter
        // skipped below is written as NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, which keeps the NOT NULL columns filled on
        // every insert.
        stmt.bindLong(2, entity.getOperationType());
 
        String operationName = entity.getOperationName();
        if (operationName != null) {
            stmt.bindString(3, operationName);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getDisplay() ? 1L: 0L);
        stmt.bindLong(5, entity.getInitTime());
        stmt.bindLong(6, entity.getIntervalTime());
 
        String cityFilter = entity.getCityFilter();
        if (cityFilter != null) {
            stmt.bindString(7, cityFilter);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PhoneMonitorConfigBean entity) {
        // Identical bindings for the platform SQLiteStatement; keep it in step with the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOperationType());
 
        String operationName = entity.getOperationName();
        if (operationName != null) {
            stmt.bindString(3, operationName);
        }
        stmt.bindLong(4, entity.getDisplay() ? 1L: 0L);
        stmt.bindLong(5, entity.getInitTime());
        stmt.bindLong(6, entity.getIntervalTime());
 
        String cityFilter = entity.getCityFilter();
        if (cityFilter != null) {
            stmt.bindString(7, cityFilter);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhoneMonitorConfigBean readEntity(Cursor cursor, int offset) {
        // The int and boolean columns are read without an isNull check; the NOT NULL constraints
        // in createTable are what keep these reads meaningful.
        PhoneMonitorConfigBean entity = new PhoneMonitorConfigBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // operationType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operationName
            cursor.getShort(offset + 3) != 0, // display
            cursor.getInt(offset + 4), // initTime
            cursor.getInt(offset + 5), // intervalTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // cityFilter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhoneMonitorConfigBean entity, int offset) {
        // Same column order and null handling as the constructor form, written into an existing
        // entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperationType(cursor.getInt(offset + 1));
        entity.setOperationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplay(cursor.getShort(offset + 3) != 0);
        entity.setInitTime(cursor.getInt(offset + 4));
        entity.setIntervalTime(cursor.getInt(offset + 5));
        entity.setCityFilter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PhoneMonitorConfigBean entity, long rowId) {
        // Stores the row id SQLite assigned, so getKey and later updates refer to the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhoneMonitorConfigBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
