/*
 * Single-method write hook. DatabaseQuery runs it on its executor thread.
 */
package io.calvaza.android.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * One write against a database.
 */
public interface DatabaseWriteCallback {

    void write(SQLiteDatabase db);
}
