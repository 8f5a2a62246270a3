/*
 * Creates the notification table when the database is first made, taking every table and column
 * name from NotificationSchema.
 */
package io.calvaza.android.rulesengine.engine.db;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.DatabaseCallback;

public final class NotificationSchemaCallback implements DatabaseCallback {

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only the timestamp and type columns reject nulls, so context, tour id, node id and raw
		// params may be left empty; the id counts up by itself.
		db.execSQL(
				"CREATE TABLE " + NotificationSchema.TABLE_NAME + " (" +
						NotificationSchema.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
						NotificationSchema.TIMESTAMP + " NUMBER NOT NULL, " +
						NotificationSchema.TYPE + " TEXT NOT NULL, " +
						NotificationSchema.CONTEXT + " TEXT, " +
						NotificationSchema.TOUR_ID + " TEXT," +
						NotificationSchema.NODE_ID + " TEXT," +
						NotificationSchema.RAW_PARAMS + " TEXT" +
				");");
	}

	/**
	 * Nothing runs on a version change, so an existing table keeps its current columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
