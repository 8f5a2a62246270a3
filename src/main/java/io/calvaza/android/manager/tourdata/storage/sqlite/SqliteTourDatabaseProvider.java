/*
 * Opens the tour SQLite file lazily, read-only by default, and hands out DatabaseQuery wrappers
 * that run on the executor. getDatabase opens the file once and wraps the same cached handle in a
 * new DatabaseQuery on each call. close releases the handle, so the next getDatabase reopens the
 * file.
 */
package io.calvaza.android.manager.tourdata.storage.sqlite;

import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.manager.tourdata.storage.TourDatabaseProvider;
import io.calvaza.android.manager.tourdata.storage.TourFileLocator;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class SqliteTourDatabaseProvider implements TourDatabaseProvider {

	private final TourFileLocator fileLocator;
	private final ExecutorService executor;
	private final int openFlags;

	private SQLiteDatabase database;

	public SqliteTourDatabaseProvider(TourFileLocator fileLocator, ExecutorService executor) {
		this(fileLocator, executor, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * In the shown code, only the public constructor calls this one, always passing the read-only
	 * flag.
	 */
	private SqliteTourDatabaseProvider(TourFileLocator fileLocator, ExecutorService executor, int openFlags) {
		this.fileLocator = fileLocator;
		this.executor = executor;
		this.openFlags = openFlags;
	}

	@Override
	public Database getDatabase() {
		if (database == null) {
			File sqliteFile = fileLocator.getDatabaseFile();
			// Checked before opening, so a missing file fails with this message and leaves the
			// cache empty.
			if (!sqliteFile.exists()) {
				throw new IllegalStateException("database not found at " + sqliteFile);
			}

			database = SQLiteDatabase.openDatabase(sqliteFile.getAbsolutePath(), null, openFlags);
		}

		return new DatabaseQuery(executor, database);
	}

	@Override
	public void close() {
		if (database != null) {
			database.close();
			// Clearing the field makes the next getDatabase reopen the file.
			database = null;
		}
	}
}
