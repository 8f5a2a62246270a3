/*
 * Opens the app database through DatabaseHelper with its migration callback, then writes and reads
 * a js_notification row through the Database that ThreadPools creates. Reading the row back shows
 * the table exists after creation, the query is checked to run off the test thread, and the
 * database file must exist under the app's database path.
 */
package io.calvaza.app.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.common.Converter;
import io.calvaza.android.database.CursorQuery;
import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseHelper;
import io.calvaza.android.database.DatabaseWriteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class AppDatabaseTest {

    @Test
    public void calvazaDbIsCreatedWithTheNotificationTableAndUsedOnTheDatabaseThread() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper.init(app, new MigrationCallback(), "calvaza.db");
        Database database = ThreadPools.createDbScheduler();
        // An array because the anonymous query class can capture only effectively final locals; it
        // carries the thread that ran the query out to the test.
        final Thread[] worker = new Thread[1];

        database.execute(new DatabaseWriteCallback() {
            @Override
            public void write(SQLiteDatabase db) {
                db.execSQL("INSERT INTO js_notification (timestamp, notification_type, params_tour_id) VALUES (1, 'poi', 't1')");
            }
        });
        String type = database.query(new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                worker[0] = Thread.currentThread();
                return db.rawQuery("SELECT notification_type FROM js_notification WHERE params_tour_id = ?", new String[] {"t1"});
            }
        }, new Converter<Cursor, String>() {
            @Override
            public String convert(Cursor cursor) {
                // Null when no row matches, which fails the "poi" assertion.
                return cursor.moveToNext() ? cursor.getString(0) : null;
            }
        });

        assertEquals("poi", type);
        assertTrue(app.getDatabasePath("calvaza.db").exists());
        assertNotSame(Thread.currentThread(), worker[0]);
    }
}
