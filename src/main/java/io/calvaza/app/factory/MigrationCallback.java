/*
 * Forwards database create and upgrade events to each callback in a fixed list, in list order. The
 * list holds only a NotificationSchemaCallback, so both events reach that single schema callback.
 */
package io.calvaza.app.factory;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.DatabaseCallback;
import io.calvaza.android.rulesengine.engine.db.NotificationSchemaCallback;

import java.util.Collections;
import java.util.List;

public final class MigrationCallback implements DatabaseCallback {

    /**
     * singletonList is immutable, so another schema callback has to be added in this initializer.
     */
    private final List<DatabaseCallback> callbacks = Collections.singletonList(new NotificationSchemaCallback());

    @Override
    public final void onCreate(SQLiteDatabase db) {
        for (DatabaseCallback callback : callbacks) {
            callback.onCreate(db);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DatabaseCallback callback : callbacks) {
            callback.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
