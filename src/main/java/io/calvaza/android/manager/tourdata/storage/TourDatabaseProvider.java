package io.calvaza.android.manager.tourdata.storage;

import io.calvaza.android.database.Database;

/**
 * Provides access to the tour database.
 */
public interface TourDatabaseProvider {
	/**
	 * Gets the {@link Database} stored in the file given by a
	 * {@link io.calvaza.android.manager.tourdata.storage.TourFileLocator}, opening it if needed.
	 *
	 * @return an instance of {@link Database}
	 */
	Database getDatabase();

	/**
	 * Closes the underlying database if it is open.
	 */
	void close();
}
