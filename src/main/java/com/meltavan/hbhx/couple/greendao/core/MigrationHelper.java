/*
 * migrate runs on a single shared instance and handles each DAO class in the order given, taking
 * the table name and column list from greenDAO's DaoConfig. Columns that exist only in the new
 * schema get their SQL default or null. Columns that exist only in the old table are lost.
 */
package com.meltavan.hbhx.couple.greendao.core;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Moves tables to the current schema and keeps their rows: the old table is renamed, the DAO's
 * table created anew, the columns both have copied over, and the old table dropped.
 */
public final class MigrationHelper {
    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            // Checks sqlite_master so that a table which never existed is simply created, with
            // nothing to copy.
            Cursor found = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            boolean exists = found.moveToFirst();
            found.close();
            if (exists) {
                // Drops any leftover temp table, since the rename fails if that name is already
                // taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // Calls the DAO's static createTable with ifNotExists false; the rename has
                // already freed the name, so the plain CREATE TABLE succeeds.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (!exists) continue;
            // LIMIT 0 reads only the column names, with no rows.
            Cursor oldCursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
            List<String> oldColumns = Arrays.asList(oldCursor.getColumnNames());
            oldCursor.close();
            List<String> columns = new ArrayList<>();
            for (String column : config.allColumns) {
                // Keeps only the new-schema columns that the old table also has; for old (_id,
                // NAME) and new (_id, NAME, AGE), _id and NAME are copied and AGE gets its
                // default.
                if (oldColumns.contains(column)) columns.add("\"" + column + "\"");
            }
            String list = TextUtils.join(",", columns);
            // With no shared columns the INSERT would be invalid SQL, so it is skipped and the new
            // table stays empty.
            if (!columns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }
}
