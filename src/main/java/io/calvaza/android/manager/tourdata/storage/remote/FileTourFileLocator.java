/*
 * Resolves files from two suppliers that are read on every call. The database file comes straight
 * from one supplier. Asset files come from the other, joined with the path that fileLookup gives
 * for the scope and asset. resolveInside confines that path to the asset folder. getFileChecksum
 * runs the injected checksum function on the resolved file, so it goes through the same check.
 */
package io.calvaza.android.manager.tourdata.storage.remote;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.storage.TourFileLocator;

import java.io.File;
import java.io.IOException;

public final class FileTourFileLocator implements TourFileLocator {
	
	private final Supplier<File> databaseFile;
	private final Supplier<File> assetFolder;
	private final Converter<File, String> checksumFunction;
	private final ItemLookup fileLookup;
	
	public FileTourFileLocator(Supplier<File> databaseFile, Supplier<File> assetFolder,
							   Converter<File, String> checksumFunction, ItemLookup fileLookup) {
		this.databaseFile = databaseFile;
		this.assetFolder = assetFolder;
		this.checksumFunction = checksumFunction;
		this.fileLookup = fileLookup;
	}
	
	@Override
	public File getDatabaseFile() {
		return databaseFile.get();
	}
	
	@Override
	public File getFile(Scope scope, TransformedAsset asset) {
		AssetFile file = fileLookup.find(scope, asset);
		// Assets resolve under the asset folder, not next to the database, with file.path as
		// the relative path.
		return resolveInside(assetFolder.get(), file.path);
	}
	
	/**
	 * Canonical paths resolve "..", and on most platforms symlinks. Example: base /data/assets
	 * with "../x" becomes /data/x, which lacks the prefix /data/assets/ and throws; "a/b.mp3"
	 * passes.
	 */
	private static File resolveInside(File base, String relativePath) {
		File file = new File(base, relativePath);
		File root = base == null ? new File("").getAbsoluteFile() : base;
		// Reached only for a base whose path is empty, since a null base falls back to the
		// absolute working directory; the file is then returned unchecked.
		if (root.getPath().isEmpty()) {
			return file;
		}
		try {
			String basePath = root.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The trailing separator stops /data/assets2/x from passing as inside /data/assets.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
				throw new IllegalArgumentException("asset path outside of cache directory: " + relativePath);
			}
		} catch (IOException ex) {
			// An I/O failure while canonicalising surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(ex);
		}
		return file;
	}
	
	@Override
	public String getFileChecksum(Scope scope, TransformedAsset asset) {
		File file = getFile(scope, asset);
		return checksumFunction.convert(file);
	}
}
