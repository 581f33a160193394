/*
 * Upgrades a greenDAO database without losing rows. Each listed DAO's table is renamed to
 * "<table>_TEMP", the listener drops and recreates every table, and the rows are copied back
 * through the columns that the old and new tables share. The temp tables are then dropped. The
 * renames must run before onDropAllTables, or the drop would delete the data. fillRequired adds
 * filler values for new NOT NULL columns so that the INSERT is accepted.
 */
package c.c.a.a.a;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema upgrade that keeps data: the tables of the given DAOs are copied aside, all tables are
 * dropped and created anew (through the listener), and the rows come back in the columns both
 * versions have.
 */
public class MigrationHelper {

    /** Creates ({@link ReCreateAllTableListener#onCreateAllTables}) and drops ({@link ReCreateAllTableListener#onDropAllTables}) every table. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // TABLENAME is read as a static field (null receiver). A DAO class without it
                // aborts the migration before any table is renamed.
                tables.add((String) daoClass.getField("TABLENAME").get(null));
            } catch (Exception e) {
                throw new IllegalArgumentException(daoClass + " has no TABLENAME", e);
            }
        }
        for (String table : tables) {
            if (exists(db, table)) {
                // A table absent from the old schema has no _TEMP copy, so the copy loop below
                // skips it.
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
            }
        }
        // The _TEMP tables carry other names, so dropping all tables leaves them in place.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + "_TEMP";
            if (!exists(db, temp)) {
                continue;
            }
            List<String> kept = columns(db, table);
            // Only columns present in both versions survive, so a renamed or removed column loses
            // its data.
            kept.retainAll(columns(db, temp));
            // With no shared column no rows are copied, but the temp table is still dropped below.
            if (!kept.isEmpty()) {
                String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
                StringBuilder into = new StringBuilder(cols);
                StringBuilder select = new StringBuilder(cols);
                fillRequired(db, table, kept, into, select);
                // Example: the new table has A, B and C (C NOT NULL without default) and the old
                // one has A and B, giving INSERT INTO "t" ("A","B","C") SELECT "A","B",0 FROM
                // "t_TEMP".
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean exists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private static void fillRequired(Database db, String table, List<String> kept, StringBuilder into, StringBuilder select) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                // A filler is added only for a column that the old table lacked, that is NOT NULL,
                // has no default and is not part of the primary key.
                if (!kept.contains(name) && c.getInt(c.getColumnIndexOrThrow("notnull")) != 0
                        && c.isNull(c.getColumnIndexOrThrow("dflt_value")) && c.getInt(c.getColumnIndexOrThrow("pk")) == 0) {
                    String type = c.getString(c.getColumnIndexOrThrow("type"));
                    into.append(",\"").append(name).append('"');
                    // Only a declared type of exactly TEXT gets ''; every other type, VARCHAR
                    // included, gets 0.
                    select.append("TEXT".equalsIgnoreCase(type) ? ",''" : ",0");
                }
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // LIMIT 0 reads no rows, but the cursor still reports the column names.
        try (Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            for (String n : c.getColumnNames()) {
                names.add(n);
            }
        }
        return names;
    }
}
