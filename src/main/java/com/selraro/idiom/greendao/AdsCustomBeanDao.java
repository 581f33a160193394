/*
 * Maps AdsCustomBean rows to and from the ADS_CUSTOM_BEAN table for greenDAO's AbstractDao, which
 * binds entities through bindValues on insert and update, builds them through readEntity on
 * queries, and stores the generated row id with updateKeyAfterInsert. localId in _id is the only
 * key; the server id in ID has no unique constraint. Unlike the ad-slot table, every field here is
 * a boxed type and every column besides _id allows NULL, so each value is bound only when it is
 * non-null.
 */
package com.selraro.idiom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database2.DaoSession;

import com.selraro.idiom.app.ads.entity.AdsCustomBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADS_CUSTOM_BEAN".
 * Custom (own) ads from the startup config.
 */
public class AdsCustomBeanDao extends AbstractDao<AdsCustomBean, Long> {

    public static final String TABLENAME = "ADS_CUSTOM_BEAN";

    /** Columns in entity-constructor order; the ordinal is the column, bind and cursor position. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals 1 to 6 follow the constructor arguments used in
         * readEntity.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property LinkName = new Property(2, String.class, "linkName", false, "LINK_NAME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
        public final static Property AppScen = new Property(5, Integer.class, "appScen", false, "APP_SCEN");
        public final static Property Platform = new Property(6, Integer.class, "platform", false, "PLATFORM");
    }

    public AdsCustomBeanDao(DaoConfig config) {
        super(config);
    }

    public AdsCustomBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table already exists; with true the
        // statement does nothing then.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADS_CUSTOM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER ," + // 1: id
                "\"LINK_NAME\" TEXT ," + // 2: linkName
                "\"IMAGE_URL\" TEXT ," + // 3: imageUrl
                "\"LINK_URL\" TEXT ," + // 4: linkUrl
                "\"APP_SCEN\" INTEGER ," + // 5: appScen
                "\"PLATFORM\" INTEGER);"); // 6: platform
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error from execSQL.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADS_CUSTOM_BEAN\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdsCustomBean entity) {
        // Clearing first matters because null fields are skipped: a skipped parameter is then
        // NULL, not whatever the previous entity left on this reused statement.
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        if (localId != null) {
            // SQLite parameters start at 1, so ordinal n binds at n+1; linkUrl, ordinal 4, binds
            // at 5. A null localId leaves _id NULL and SQLite picks the next id.
            stmt.bindLong(1, localId);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        String linkName = entity.getLinkName();
        if (linkName != null) {
            stmt.bindString(3, linkName);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
        Integer appScen = entity.getAppScen();
        if (appScen != null) {
            stmt.bindLong(6, appScen);
        }
        Integer platform = entity.getPlatform();
        if (platform != null) {
            // platform is nullable here, so an entity without it stores NULL.
            stmt.bindLong(7, platform);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdsCustomBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id, the first of the entity's columns starting at offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AdsCustomBean readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, since getLong or getInt return primitives and
        // cannot give null; at offset 0, platform comes from column 6.
        return new AdsCustomBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // linkUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // appScen
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // platform
        );
    }

    @Override
    public void readEntity(Cursor cursor, AdsCustomBean entity, int offset) {
        // Same positions as the constructor form, writing into an existing entity instead of a new
        // one.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLinkName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppScen(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPlatform(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(AdsCustomBean entity, long rowId) {
        // The insert's rowId is the new _id, written back so later updates and deletes by key find
        // this row.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdsCustomBean entity) {
        // Gives null for a null entity and for one not yet inserted.
        return entity == null ? null : entity.getLocalId();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
