package io.calvaza.android.manager.tourdata.storage;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;

import java.io.File;

public interface TourFileLocator {
	File getBaseDirectory();

	File getFile(Scope scope, Location2 location);

	/**
	 * DownloadingTourSource treats a null checksum as a file that still needs downloading.
	 */
	String getFileChecksum(Scope scope, Location2 location);
}
