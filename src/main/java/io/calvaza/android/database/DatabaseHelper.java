/*
 * Keeps one process-wide helper in a static field. init replaces that helper, and create asks it
 * for a writable database, so init must run before create.
 */
package io.calvaza.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's read-write database; init() names it and gives the callback that builds its
 * schema, create() opens it.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions the next
     * time the database is opened.
     */
    private static final int VERSION = 1;

    private static DatabaseHelper instance;

    private final DatabaseCallback callback;

    private DatabaseHelper(Context context, DatabaseCallback callback, String name) {
        super(context, name, null, VERSION);
        this.callback = callback;
    }

    public static void init(Context context, DatabaseCallback callback, String name) {
        // Keeping the application context stops the static field from holding an Activity.
        instance = new DatabaseHelper(context.getApplicationContext(), callback, name);
    }

    public static SQLiteDatabase create() {
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }
}
