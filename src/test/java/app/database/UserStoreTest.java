/*
 * Checks that the single user row holds up through saving, reading, partial updates and schema
 * upgrades. UserInfoManager keeps a static instance tied to one database, so the tests clear it in
 * setUp and again before reading, making the next getInstance build a new manager over the stored
 * row. The upgrade tests change the open database's table by hand and then call DatabaseManager's
 * helper.onUpgrade on it directly, once with an extra column and once with required columns
 * missing.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.database2.DaoMaster;


import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.greendao.UserInfoObjDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one user row in myapp_data.db, through UserInfoManager and the greenDAO classes. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserInfoManager.instance = null; // its DAO belongs to this test's database
    }

    private static UserInfoObj user() {
        UserInfoObj u = new UserInfoObj();
        u.setUserId("u42");
        u.setToken("tok-1");
        u.setNickName("成语王");
        u.setBalance(1500);
        u.setWechatBind(true);
        u.setHasWithdraw(true);
        // The rights are stored as JSON text and read back parsed, as the businessType check below
        // shows.
        u.setRightList("[{\"businessType\":3,\"status\":1}]");
        return u;
    }

    @Test
    public void savedUserReadsBackAndUpdatesOnlyWhatIsGiven() {
        UserInfoManager users = UserInfoManager.getInstance(context);
        assertFalse(users.hasUserInfo());
        users.insertUser(user());

        // A fresh manager makes the reads below come from the database rather than from the
        // manager that wrote the row.
        UserInfoManager.instance = null;
        UserInfoObj stored = UserInfoManager.getInstance(context).getCurrentUser();
        assertEquals("u42", stored.getUserId());
        assertEquals("成语王", stored.getNickName());
        assertEquals(Integer.valueOf(1500), stored.getBalance());
        assertTrue(stored.getWechatBind());
        assertTrue(stored.getHasWithdraw());
        // A field never set reads back as null.
        assertNull(stored.getPhone());
        assertEquals(3, stored.getRightListArray().get(0).getBusinessType());

        // Only token, set empty, and balance 1800 are given; every other field stays unset.
        UserInfoObj change = new UserInfoObj();
        change.setToken("");
        change.setBalance(1800);
        users.updateUserInfo(change);
        stored = UserInfoManager.getInstance(context).getCurrentUser();
        // The empty token leaves the stored one in place, while the balance is replaced.
        assertEquals("tok-1", stored.getToken());
        assertEquals(Integer.valueOf(1800), stored.getBalance());
        // The update changed the existing row instead of adding one.
        assertEquals(1, users.loadAll().size());

        users.resetAll();
        assertNull(users.getCurrentUser());
    }

    @Test
    public void upgradeKeepsTheUserRow() {
        UserInfoManager.getInstance(context).insertUser(user());
        Database db = new StandardDatabase(DatabaseManager.getInstance(context).helper.getWritableDatabase());
        // A column the entity does not know, left over in the table.
        db.execSQL("ALTER TABLE USER_INFO_OBJ ADD COLUMN OLD_ONLY TEXT");

        // Raising the version by one runs the upgrade as an app update would.
        DatabaseManager.getInstance(context).helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);

        UserInfoManager.instance = null;
        UserInfoObj stored = UserInfoManager.getInstance(context).getCurrentUser();
        assertEquals("u42", stored.getUserId());
        assertEquals(Integer.valueOf(1500), stored.getBalance());
    }

    @Test
    public void upgradeFromATableWithoutARequiredColumnKeepsTheUserRow() {
        UserInfoManager.getInstance(context).insertUser(user());
        Database db = new StandardDatabase(DatabaseManager.getInstance(context).helper.getWritableDatabase());
        // an older version's table, before HAS_WITHDRAW (INTEGER NOT NULL) was added
        db.execSQL("CREATE TABLE OLD_USER AS SELECT _id, USER_ID, TOKEN, BALANCE FROM USER_INFO_OBJ");
        // The table is replaced by a copy holding only four columns.
        db.execSQL("DROP TABLE USER_INFO_OBJ");
        db.execSQL("ALTER TABLE OLD_USER RENAME TO USER_INFO_OBJ");

        DatabaseManager.getInstance(context).helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);

        try (Cursor row = db.rawQuery("SELECT TOKEN, BALANCE, HAS_WITHDRAW FROM USER_INFO_OBJ", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("tok-1", row.getString(0));
            assertEquals(1500, row.getInt(1));
            // HAS_WITHDRAW, absent from the old table, comes back as 0 though the user was saved
            // with true.
            assertEquals(0, row.getInt(2));
        }
    }
}
