/*
 * Receives the schema hooks that DatabaseHelper forwards from SQLiteOpenHelper, with the database
 * and version numbers passed through unchanged.
 */
package io.calvaza.android.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates or upgrades the schema of a database opened by {@link DatabaseHelper}.
 */
public interface DatabaseCallback {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
