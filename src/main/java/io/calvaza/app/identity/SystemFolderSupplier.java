/*
 * Chooses the system folder from the "system-base-folder" preference, falling back to the folder
 * given at construction.
 */
package io.calvaza.app.identity;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.app.data.PreferenceStore;

import java.io.File;

public final class SystemFolderSupplier implements Supplier<File> {
	private final PreferenceStore settings;
	private final File defaultFolder;

	public SystemFolderSupplier(final PreferenceStore settings, final File defaultFolder) {
		this.settings = settings;
		this.defaultFolder = defaultFolder;
	}

	@Override
	public final File get() {
		final String base = settings.getString("system-base-folder");
		// A null or empty stored path selects defaultFolder; any other text is used as the path.
		return StringUtils.isNotEmpty(base) ? new File(base) : defaultFolder;
	}
}
