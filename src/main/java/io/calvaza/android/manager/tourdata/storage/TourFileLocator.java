/*
 * Declares how to locate the tour database file and each asset's local file, and how to compute an
 * asset file's checksum.
 */
package io.calvaza.android.manager.tourdata.storage;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.io.File;

public interface TourFileLocator {
	File getDatabaseFile();

	File getFile(Scope scope, TransformedAsset asset);

	String getFileChecksum(Scope scope, TransformedAsset asset);
}
