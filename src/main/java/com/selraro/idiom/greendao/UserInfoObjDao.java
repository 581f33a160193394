/*
 * Maps UserInfoObj to the USER_INFO_OBJ table for greenDAO. createTable and dropTable manage the
 * schema. bindValues copies an entity's 32 fields into a statement, readEntity builds or refreshes
 * an entity from a cursor row, and updateKeyAfterInsert stores the new row id in localId. All of
 * these rely on one shared column order, the ordinals in Properties: column i in the CREATE TABLE,
 * bind index i + 1 and cursor column offset + i must all name the same field. Adding, removing or
 * reordering a field means changing each of these places together, along with the entity
 * constructor's argument order.
 */
package com.selraro.idiom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database2.DaoSession;

import com.selraro.idiom.app.business.user.entity.UserInfoObj;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_OBJ".
 * The stored user: UserInfoManager keeps one row.
 */
public class UserInfoObjDao extends AbstractDao<UserInfoObj, Long> {

    /**
     * createTable and dropTable write the quoted table name out themselves rather than using this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "USER_INFO_OBJ";

    /** Columns in entity-constructor order; the ordinal is the column, bind and cursor position. */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, so localId alone is the DAO's key type
         * (Long). Its column is "_id", not a name derived from the field like the other columns.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Balance = new Property(5, Integer.class, "balance", false, "BALANCE");
        public final static Property DayBalance = new Property(6, Integer.class, "dayBalance", false, "DAY_BALANCE");
        public final static Property SumBalance = new Property(7, Integer.class, "sumBalance", false, "SUM_BALANCE");
        public final static Property Level = new Property(8, Integer.class, "level", false, "LEVEL");
        public final static Property Tips = new Property(9, Integer.class, "tips", false, "TIPS");
        public final static Property Power = new Property(10, Integer.class, "power", false, "POWER");
        public final static Property PetLevel = new Property(11, Integer.class, "petLevel", false, "PET_LEVEL");
        public final static Property Phone = new Property(12, String.class, "phone", false, "PHONE");
        /**
         * Boolean and Integer wrappers map to nullable INTEGER columns, so null survives a round
         * trip. A Boolean is stored as 1 or 0.
         */
        public final static Property WechatBind = new Property(13, Boolean.class, "wechatBind", false, "WECHAT_BIND");
        /**
         * The only primitive property. Its column is declared NOT NULL, and it is bound and read
         * without any null check.
         */
        public final static Property HasWithdraw = new Property(14, boolean.class, "hasWithdraw", false, "HAS_WITHDRAW");
        public final static Property TipsRewardStatus = new Property(15, String.class, "tipsRewardStatus", false, "TIPS_REWARD_STATUS");
        public final static Property PowerRewardStatus = new Property(16, String.class, "powerRewardStatus", false, "POWER_REWARD_STATUS");
        public final static Property AlipayBind = new Property(17, Boolean.class, "alipayBind", false, "ALIPAY_BIND");
        public final static Property RmbCoine = new Property(18, Integer.class, "rmbCoine", false, "RMB_COINE");
        public final static Property MaxPower = new Property(19, Integer.class, "maxPower", false, "MAX_POWER");
        public final static Property DefaultPower = new Property(20, Integer.class, "defaultPower", false, "DEFAULT_POWER");
        public final static Property PowerCountDown = new Property(21, Integer.class, "powerCountDown", false, "POWER_COUNT_DOWN");
        public final static Property Status = new Property(22, Integer.class, "status", false, "STATUS");
        public final static Property NewReward = new Property(23, String.class, "newReward", false, "NEW_REWARD");
        public final static Property NewRewardNum = new Property(24, String.class, "newRewardNum", false, "NEW_REWARD_NUM");
        public final static Property InviteCode = new Property(25, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property WithdrawableCashStr = new Property(26, String.class, "withdrawableCashStr", false, "WITHDRAWABLE_CASH_STR");
        public final static Property PicDisturb = new Property(27, Integer.class, "picDisturb", false, "PIC_DISTURB");
        public final static Property PicTips = new Property(28, Integer.class, "picTips", false, "PIC_TIPS");
        public final static Property PicLevel = new Property(29, Integer.class, "picLevel", false, "PIC_LEVEL");
        public final static Property Invitee = new Property(30, Integer.class, "invitee", false, "INVITEE");
        public final static Property RightList = new Property(31, String.class, "rightList", false, "RIGHT_LIST");
    }

    /**
     * Builds the DAO from greenDAO's table configuration alone, without a session.
     */
    public UserInfoObjDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also hands the DaoSession to AbstractDao so the DAO belongs to that
     * session.
     */
    public UserInfoObjDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS, so calling this on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must equal the Properties ordinals shown in the trailing comments.
        // AUTOINCREMENT means SQLite assigns a fresh _id when none is bound and does not reuse ids
        // of deleted rows. HAS_WITHDRAW is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_OBJ\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"TOKEN\" TEXT ," + // 2: token
                "\"NICK_NAME\" TEXT ," + // 3: nickName
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"BALANCE\" INTEGER ," + // 5: balance
                "\"DAY_BALANCE\" INTEGER ," + // 6: dayBalance
                "\"SUM_BALANCE\" INTEGER ," + // 7: sumBalance
                "\"LEVEL\" INTEGER ," + // 8: level
                "\"TIPS\" INTEGER ," + // 9: tips
                "\"POWER\" INTEGER ," + // 10: power
                "\"PET_LEVEL\" INTEGER ," + // 11: petLevel
                "\"PHONE\" TEXT ," + // 12: phone
                "\"WECHAT_BIND\" INTEGER ," + // 13: wechatBind
                "\"HAS_WITHDRAW\" INTEGER NOT NULL ," + // 14: hasWithdraw
                "\"TIPS_REWARD_STATUS\" TEXT ," + // 15: tipsRewardStatus
                "\"POWER_REWARD_STATUS\" TEXT ," + // 16: powerRewardStatus
                "\"ALIPAY_BIND\" INTEGER ," + // 17: alipayBind
                "\"RMB_COINE\" INTEGER ," + // 18: rmbCoine
                "\"MAX_POWER\" INTEGER ," + // 19: maxPower
                "\"DEFAULT_POWER\" INTEGER ," + // 20: defaultPower
                "\"POWER_COUNT_DOWN\" INTEGER ," + // 21: powerCountDown
                "\"STATUS\" INTEGER ," + // 22: status
                "\"NEW_REWARD\" TEXT ," + // 23: newReward
                "\"NEW_REWARD_NUM\" TEXT ," + // 24: newRewardNum
                "\"INVITE_CODE\" TEXT ," + // 25: inviteCode
                "\"WITHDRAWABLE_CASH_STR\" TEXT ," + // 26: withdrawableCashStr
                "\"PIC_DISTURB\" INTEGER ," + // 27: picDisturb
                "\"PIC_TIPS\" INTEGER ," + // 28: picTips
                "\"PIC_LEVEL\" INTEGER ," + // 29: picLevel
                "\"INVITEE\" INTEGER ," + // 30: invitee
                "\"RIGHT_LIST\" TEXT);"); // 31: rightList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws instead of being ignored.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_OBJ\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfoObj entity) {
        // The statement may be reused across entities. Clearing first makes every parameter
        // skipped below read as SQL NULL rather than a value left over from the previous entity.
        stmt.clearBindings();
        // A null localId stays unbound, so an insert gets a new id from SQLite, which
        // updateKeyAfterInsert then copies back.
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Bind indexes are 1-based, one above the property ordinal. For example, LocalId with
            // ordinal 0 binds at 1, and RightList with ordinal 31 binds at 32.
            stmt.bindLong(1, localId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        Integer balance = entity.getBalance();
        if (balance != null) {
            // An Integer is widened to long for bindLong. For example, a balance of 250 is stored
            // as INTEGER 250.
            stmt.bindLong(6, balance);
        }
        Integer dayBalance = entity.getDayBalance();
        if (dayBalance != null) {
            stmt.bindLong(7, dayBalance);
        }
        Integer sumBalance = entity.getSumBalance();
        if (sumBalance != null) {
            stmt.bindLong(8, sumBalance);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(9, level);
        }
        Integer tips = entity.getTips();
        if (tips != null) {
            stmt.bindLong(10, tips);
        }
        Integer power = entity.getPower();
        if (power != null) {
            stmt.bindLong(11, power);
        }
        Integer petLevel = entity.getPetLevel();
        if (petLevel != null) {
            stmt.bindLong(12, petLevel);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(13, phone);
        }
        Boolean wechatBind = entity.getWechatBind();
        if (wechatBind != null) {
            // true is stored as 1 and false as 0. readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(14, wechatBind ? 1L : 0L);
        }
        // No null branch here because the getter returns a primitive and the column rejects NULL.
        // Index 15 is always bound.
        stmt.bindLong(15, entity.getHasWithdraw() ? 1L : 0L);
        String tipsRewardStatus = entity.getTipsRewardStatus();
        if (tipsRewardStatus != null) {
            stmt.bindString(16, tipsRewardStatus);
        }
        String powerRewardStatus = entity.getPowerRewardStatus();
        if (powerRewardStatus != null) {
            stmt.bindString(17, powerRewardStatus);
        }
        Boolean alipayBind = entity.getAlipayBind();
        if (alipayBind != null) {
            stmt.bindLong(18, alipayBind ? 1L : 0L);
        }
        Integer rmbCoine = entity.getRmbCoine();
        if (rmbCoine != null) {
            stmt.bindLong(19, rmbCoine);
        }
        Integer maxPower = entity.getMaxPower();
        if (maxPower != null) {
            stmt.bindLong(20, maxPower);
        }
        Integer defaultPower = entity.getDefaultPower();
        if (defaultPower != null) {
            stmt.bindLong(21, defaultPower);
        }
        Integer powerCountDown = entity.getPowerCountDown();
        if (powerCountDown != null) {
            stmt.bindLong(22, powerCountDown);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(23, status);
        }
        String newReward = entity.getNewReward();
        if (newReward != null) {
            stmt.bindString(24, newReward);
        }
        String newRewardNum = entity.getNewRewardNum();
        if (newRewardNum != null) {
            stmt.bindString(25, newRewardNum);
        }
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(26, inviteCode);
        }
        String withdrawableCashStr = entity.getWithdrawableCashStr();
        if (withdrawableCashStr != null) {
            stmt.bindString(27, withdrawableCashStr);
        }
        Integer picDisturb = entity.getPicDisturb();
        if (picDisturb != null) {
            stmt.bindLong(28, picDisturb);
        }
        Integer picTips = entity.getPicTips();
        if (picTips != null) {
            stmt.bindLong(29, picTips);
        }
        Integer picLevel = entity.getPicLevel();
        if (picLevel != null) {
            stmt.bindLong(30, picLevel);
        }
        Integer invitee = entity.getInvitee();
        if (invitee != null) {
            stmt.bindLong(31, invitee);
        }
        String rightList = entity.getRightList();
        if (rightList != null) {
            // Index 32 is the last parameter, matching the 32 columns of the table.
            stmt.bindString(32, rightList);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfoObj entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset. A NULL there gives a null key
        // rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfoObj readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the Properties order. offset is where
        // this entity's columns begin in the row, so one cursor can hold several entities. With
        // offset 5, for example, userId is read from column 6 and rightList from column 36. Each
        // isNull check keeps a NULL column as null instead of the number or string a plain getter
        // would return.
        return new UserInfoObj(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // balance
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dayBalance
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sumBalance
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // level
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // tips
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // power
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // petLevel
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phone
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // wechatBind
            cursor.getShort(offset + 14) != 0, // hasWithdraw
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tipsRewardStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // powerRewardStatus
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // alipayBind
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // rmbCoine
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // maxPower
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // defaultPower
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // powerCountDown
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // newReward
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // newRewardNum
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // inviteCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // withdrawableCashStr
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // picDisturb
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // picTips
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // picLevel
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // invitee
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // rightList
        );
    }

    /**
     * Fills an existing entity in place with the same column mapping as the constructor path.
     * Every field is overwritten, including localId.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoObj entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBalance(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDayBalance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSumBalance(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLevel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTips(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPower(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPetLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWechatBind(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        // Read without a null check, as the NOT NULL column allows. Any nonzero value becomes
        // true.
        entity.setHasWithdraw(cursor.getShort(offset + 14) != 0);
        entity.setTipsRewardStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPowerRewardStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlipayBind(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setRmbCoine(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMaxPower(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDefaultPower(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setPowerCountDown(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setNewReward(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setNewRewardNum(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInviteCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWithdrawableCashStr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPicDisturb(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setPicTips(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setPicLevel(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setInvitee(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setRightList(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    /**
     * Called after an insert with SQLite's new row id. Storing it in localId lets later update,
     * delete or refresh calls find this row by key.
     */
    @Override
    public final Long updateKeyAfterInsert(UserInfoObj entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoObj entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getLocalId();
    }

    /**
     * Returns true, so greenDAO may refresh existing entity objects through the setter-based
     * readEntity rather than only building new ones.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
