/*
 * Maps AdsConfigBean rows to and from the ADS_CONFIG_BEAN table for greenDAO's AbstractDao, which
 * calls bindValues on insert and update, readKey and readEntity on queries, and
 * updateKeyAfterInsert once an insert returns its row id. The local key localId lives in _id,
 * apart from the server id in ID, which has no unique constraint. The column order in Properties,
 * createTable, bindValues and readEntity must match in all four, or values land in the wrong
 * fields. Weight and platform are primitive ints with NOT NULL columns; every other field may be
 * null.
 */
package com.selraro.idiom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database2.DaoSession;

import com.selraro.idiom.app.ads.entity.AdsConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADS_CONFIG_BEAN".
 * Ad slots from the startup config; id is the server's id (weightStart and weightEnd are not kept).
 */
public class AdsConfigBeanDao extends AbstractDao<AdsConfigBean, Long> {

    public static final String TABLENAME = "ADS_CONFIG_BEAN";

    /** Columns in entity-constructor order; the ordinal is the column, bind and cursor position. */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key; _id is INTEGER PRIMARY KEY, so it is
         * SQLite's rowid.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property CodeId = new Property(2, String.class, "codeId", false, "CODE_ID");
        public final static Property AdsType = new Property(3, Integer.class, "adsType", false, "ADS_TYPE");
        public final static Property AppScen = new Property(4, Integer.class, "appScen", false, "APP_SCEN");
        public final static Property RewardType = new Property(5, Integer.class, "rewardType", false, "REWARD_TYPE");
        public final static Property RewardAmount = new Property(6, Integer.class, "rewardAmount", false, "REWARD_AMOUNT");
        /**
         * Weight and Platform use int.class, matching the NOT NULL columns and the unconditional
         * binds below.
         */
        public final static Property Weight = new Property(7, int.class, "weight", false, "WEIGHT");
        public final static Property Platform = new Property(8, int.class, "platform", false, "PLATFORM");
    }

    public AdsConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public AdsConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADS_CONFIG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER ," + // 1: id
                "\"CODE_ID\" TEXT ," + // 2: codeId
                "\"ADS_TYPE\" INTEGER ," + // 3: adsType
                "\"APP_SCEN\" INTEGER ," + // 4: appScen
                "\"REWARD_TYPE\" INTEGER ," + // 5: rewardType
                "\"REWARD_AMOUNT\" INTEGER ," + // 6: rewardAmount
                "\"WEIGHT\" INTEGER NOT NULL ," + // 7: weight
                "\"PLATFORM\" INTEGER NOT NULL);"); // 8: platform
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADS_CONFIG_BEAN\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdsConfigBean entity) {
        // Null fields are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left on the reused statement by the previous entity.
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Parameters are 1-based: ordinal 0 binds at 1, so weight (ordinal 7) binds at 8. A
            // null localId stays NULL, and SQLite then assigns a new _id.
            stmt.bindLong(1, localId);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        String codeId = entity.getCodeId();
        if (codeId != null) {
            stmt.bindString(3, codeId);
        }
        Integer adsType = entity.getAdsType();
        if (adsType != null) {
            stmt.bindLong(4, adsType);
        }
        Integer appScen = entity.getAppScen();
        if (appScen != null) {
            stmt.bindLong(5, appScen);
        }
        Integer rewardType = entity.getRewardType();
        if (rewardType != null) {
            stmt.bindLong(6, rewardType);
        }
        Integer rewardAmount = entity.getRewardAmount();
        if (rewardAmount != null) {
            stmt.bindLong(7, rewardAmount);
        }
        // No null check: primitives always bind, so these two columns never get NULL from this
        // DAO.
        stmt.bindLong(8, entity.getWeight());
        stmt.bindLong(9, entity.getPlatform());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdsConfigBean entity) {
        // Wraps the raw statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where the entity's columns start in the row; the key is the first of them,
        // _id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdsConfigBean readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so a missing value becomes null rather than 0; weight
        // and platform are read directly since their columns are NOT NULL.
        return new AdsConfigBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // codeId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // adsType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // appScen
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rewardType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rewardAmount
            cursor.getInt(offset + 7), // weight
            cursor.getInt(offset + 8) // platform
        );
    }

    @Override
    public void readEntity(Cursor cursor, AdsConfigBean entity, int offset) {
        // Same column positions as the constructor form above, written into an existing entity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdsType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAppScen(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRewardType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRewardAmount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeight(cursor.getInt(offset + 7));
        entity.setPlatform(cursor.getInt(offset + 8));
    }

    @Override
    public final Long updateKeyAfterInsert(AdsConfigBean entity, long rowId) {
        // The insert's rowId is the new _id, so it is stored in localId and the entity can be
        // updated or deleted by key afterwards.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdsConfigBean entity) {
        // A null entity, or one never inserted, gives a null key.
        return entity == null ? null : entity.getLocalId();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
