/*
 * Maps PetLevelBean objects to rows of the PET_LEVEL_BEAN SQLite table through the greenDAO
 * AbstractDao base class, keyed by a Long localId stored in the _id column. createTable and
 * dropTable set up and remove the table, whose nine INTEGER columns are all nullable. On writes
 * the base class hands a prepared statement to bindValues, which puts each non-null field at the
 * parameter position one above its Properties ordinal. On reads, readKey and the two readEntity
 * methods take the same fields from a cursor, starting at a given column offset. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity so getKey returns it later.
 */
package com.selraro.idiom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database2.DaoSession;

import com.selraro.idiom.app.business.user.entity.PetLevelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PET_LEVEL_BEAN".
*/
public class PetLevelBeanDao extends AbstractDao<PetLevelBean, Long> {

    /**
     * Must stay equal to the quoted table name written out literally in createTable and dropTable;
     * renaming one without the others points queries at a different table.
     */
    public static final String TABLENAME = "PET_LEVEL_BEAN";

    /**
     * Properties of entity PetLevelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must match the column's position in
         * createTable, the bind index minus one in bindValues, and the cursor offset added in
         * readEntity; for example PetLevel is ordinal 1, bound at index 2 and read at offset + 1.
         * Only LocalId is flagged as primary key, mapped to _id.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property PetLevel = new Property(1, Integer.class, "petLevel", false, "PET_LEVEL");
        public final static Property CompleteSize = new Property(2, Integer.class, "completeSize", false, "COMPLETE_SIZE");
        public final static Property SplitBubbleEvery = new Property(3, Integer.class, "splitBubbleEvery", false, "SPLIT_BUBBLE_EVERY");
        public final static Property CoineInBubble = new Property(4, Integer.class, "coineInBubble", false, "COINE_IN_BUBBLE");
        public final static Property BubbleAdditionalRewardNum = new Property(5, Integer.class, "bubbleAdditionalRewardNum", false, "BUBBLE_ADDITIONAL_REWARD_NUM");
        public final static Property NextUnlockSize = new Property(6, Integer.class, "nextUnlockSize", false, "NEXT_UNLOCK_SIZE");
        public final static Property NextUnlockCoine = new Property(7, Integer.class, "nextUnlockCoine", false, "NEXT_UNLOCK_COINE");
        public final static Property NextUnlckAdditionalRewardNum = new Property(8, Integer.class, "nextUnlckAdditionalRewardNum", false, "NEXT_UNLCK_ADDITIONAL_REWARD_NUM");
    }


    public PetLevelBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class so this DAO is tied to a DaoSession; the
     * single-argument constructor has no session.
     */
    public PetLevelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false, SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, matching the boxed Integer fields; _id as INTEGER PRIMARY KEY
        // AUTOINCREMENT lets SQLite assign the key when NULL is inserted for it.
        db.execSQL("CREATE TABLE " + constraint + "\"PET_LEVEL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"PET_LEVEL\" INTEGER," + // 1: petLevel
                "\"COMPLETE_SIZE\" INTEGER," + // 2: completeSize
                "\"SPLIT_BUBBLE_EVERY\" INTEGER," + // 3: splitBubbleEvery
                "\"COINE_IN_BUBBLE\" INTEGER," + // 4: coineInBubble
                "\"BUBBLE_ADDITIONAL_REWARD_NUM\" INTEGER," + // 5: bubbleAdditionalRewardNum
                "\"NEXT_UNLOCK_SIZE\" INTEGER," + // 6: nextUnlockSize
                "\"NEXT_UNLOCK_COINE\" INTEGER," + // 7: nextUnlockCoine
                "\"NEXT_UNLCK_ADDITIONAL_REWARD_NUM\" INTEGER);"); // 8: nextUnlckAdditionalRewardNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PET_LEVEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PetLevelBean entity) {
        // A statement is reused across entities, so clearing first resets every parameter to NULL;
        // without it a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // A null localId is left unbound, so the insert sends NULL for _id and SQLite picks a new
        // row id.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Integer petLevel = entity.getPetLevel();
        if (petLevel != null) {
            // Each Integer is unboxed and widened to long for bindLong; a null field is skipped
            // and stored as NULL, the same for every field below.
            stmt.bindLong(2, petLevel);
        }
 
        Integer completeSize = entity.getCompleteSize();
        if (completeSize != null) {
            stmt.bindLong(3, completeSize);
        }
 
        Integer splitBubbleEvery = entity.getSplitBubbleEvery();
        if (splitBubbleEvery != null) {
            stmt.bindLong(4, splitBubbleEvery);
        }
 
        Integer coineInBubble = entity.getCoineInBubble();
        if (coineInBubble != null) {
            stmt.bindLong(5, coineInBubble);
        }
 
        Integer bubbleAdditionalRewardNum = entity.getBubbleAdditionalRewardNum();
        if (bubbleAdditionalRewardNum != null) {
            stmt.bindLong(6, bubbleAdditionalRewardNum);
        }
 
        Integer nextUnlockSize = entity.getNextUnlockSize();
        if (nextUnlockSize != null) {
            stmt.bindLong(7, nextUnlockSize);
        }
 
        Integer nextUnlockCoine = entity.getNextUnlockCoine();
        if (nextUnlockCoine != null) {
            stmt.bindLong(8, nextUnlockCoine);
        }
 
        Integer nextUnlckAdditionalRewardNum = entity.getNextUnlckAdditionalRewardNum();
        if (nextUnlckAdditionalRewardNum != null) {
            stmt.bindLong(9, nextUnlckAdditionalRewardNum);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PetLevelBean entity) {
        // Same bindings as the DatabaseStatement version above, for the platform SQLiteStatement
        // type; a change to one column has to be made in both.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Integer petLevel = entity.getPetLevel();
        if (petLevel != null) {
            stmt.bindLong(2, petLevel);
        }
 
        Integer completeSize = entity.getCompleteSize();
        if (completeSize != null) {
            stmt.bindLong(3, completeSize);
        }
 
        Integer splitBubbleEvery = entity.getSplitBubbleEvery();
        if (splitBubbleEvery != null) {
            stmt.bindLong(4, splitBubbleEvery);
        }
 
        Integer coineInBubble = entity.getCoineInBubble();
        if (coineInBubble != null) {
            stmt.bindLong(5, coineInBubble);
        }
 
        Integer bubbleAdditionalRewardNum = entity.getBubbleAdditionalRewardNum();
        if (bubbleAdditionalRewardNum != null) {
            stmt.bindLong(6, bubbleAdditionalRewardNum);
        }
 
        Integer nextUnlockSize = entity.getNextUnlockSize();
        if (nextUnlockSize != null) {
            stmt.bindLong(7, nextUnlockSize);
        }
 
        Integer nextUnlockCoine = entity.getNextUnlockCoine();
        if (nextUnlockCoine != null) {
            stmt.bindLong(8, nextUnlockCoine);
        }
 
        Integer nextUnlckAdditionalRewardNum = entity.getNextUnlckAdditionalRewardNum();
        if (nextUnlckAdditionalRewardNum != null) {
            stmt.bindLong(9, nextUnlckAdditionalRewardNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, turning a SQL NULL into null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PetLevelBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals, each checked with isNull so a SQL NULL becomes
        // a null field rather than 0; offset lets the same code read the entity when its columns
        // start later in a wider result row, e.g. offset 3 reads localId from column 3 and
        // petLevel from column 4.
        PetLevelBean entity = new PetLevelBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // petLevel
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // completeSize
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // splitBubbleEvery
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // coineInBubble
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // bubbleAdditionalRewardNum
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // nextUnlockSize
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // nextUnlockCoine
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // nextUnlckAdditionalRewardNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PetLevelBean entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructor form above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPetLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCompleteSize(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSplitBubbleEvery(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCoineInBubble(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBubbleAdditionalRewardNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setNextUnlockSize(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNextUnlockCoine(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNextUnlckAdditionalRewardNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PetLevelBean entity, long rowId) {
        // rowId is the id the insert produced; storing it in localId keeps the entity matched to
        // its row so getKey and later updates use the right key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PetLevelBean entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True, and PetLevelBean has the setters that updateKeyAfterInsert and the in-place
        // readEntity use.
        return true;
    }
    
}
