/*
 * Single-method read hook. DatabaseQuery runs it on its executor thread.
 */
package io.calvaza.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One read against a database; the cursor it returns is mapped and closed by {@link Database}.
 */
public interface CursorQuery {

    Cursor query(SQLiteDatabase db);
}
