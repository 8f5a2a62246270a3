/*
 * Stores notifications in the SQLite table js_notification through the injected Database helper.
 * Reads run as CursorQuery callbacks whose cursor the cursor mapper turns into notifications.
 * Writes first map a notification to ContentValues. Single-row lookups return the first mapped
 * row, or null when none match.
 */
package io.calvaza.android.rulesengine.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.CursorQuery;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseWriteCallback;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.store.NotificationStore;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;

import java.util.List;

public final class NotificationDao implements NotificationStore {

    private final Database database;

    /**
     * Package-private, unlike the other fields; it turns a notification into the column values
     * that save inserts.
     */
    final Converter<Notification, ContentValues> contentValuesMapper;
    private final Converter<Cursor, List<Notification>> cursorMapper;
    
    public NotificationDao(Database database, Converter<Notification, ContentValues> contentValuesMapper,
            Converter<Cursor, List<Notification>> cursorMapper) {
        this.database = database;
        this.contentValuesMapper = contentValuesMapper;
        this.cursorMapper = cursorMapper;
    }

    @Override
    public List<Notification> getAll() {
        return database.query(new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                // Returns all rows, newest first by the timestamp column.
                return db.query("js_notification", null, null, null, null, null,
                        "timestamp DESC");
            }
        }, cursorMapper);
    }

    @Override
    public Notification findById(final long id) {
        List<Notification> notifications = database.query(new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                // The id is bound as a selection argument rather than concatenated into the SQL.
                return db.query("js_notification", null, "_id"
                        + " = ?", new String[]{ String.valueOf(id) }, null, null, null, null);
            }
        }, cursorMapper);
        // An id with no matching row gives null.
        return CollectionUtils.isNotEmpty(notifications) ? notifications.get(0) : null;
    }

    @Override
    public void clear() {
            database.execute(new DatabaseWriteCallback() {
            @Override
            public void write(SQLiteDatabase db) {
                // Deletes only rows whose params_tour_id is set, so notifications without a tour
                // id survive a clear.
                db.delete("js_notification", "params_tour_id"
                        + " is not null", null);
            }
        });
    }

    @Override
    public Notification save(final Notification notification) {
        // The insert and the re-read run in one query callback, so the returned notification is
        // the row as stored, including its generated _id.
        List<Notification> notifications = database.query(new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                // the _id of the row just inserted
                long id = db.insert("js_notification", null,
                        contentValuesMapper.convert(notification));
                return db.query("js_notification", null, "_id"
                        + " = ?", new String[]{ String.valueOf(id) }, null, null, null, null);
            }
        }, cursorMapper);
        // If the insert fails, SQLiteDatabase.insert returns -1, no row has _id -1, and save
        // returns null.
        return CollectionUtils.isNotEmpty(notifications) ? notifications.get(0) : null;
    }

}
