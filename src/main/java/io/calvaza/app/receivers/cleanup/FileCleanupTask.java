/*
 * Deletes a fixed set of files or folders, but only when the given Selectable reports selected.
 */
package io.calvaza.app.receivers.cleanup;

import io.calvaza.app.ui.state.Selectable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class FileCleanupTask implements Cleanup {
	private final List<File> files;
	private final Selectable settings;

	public FileCleanupTask(final Selectable settings, final File... files) {
		this.files = Arrays.asList(files);
		this.settings = settings;
	}

	@Override
	public final void cleanup() {
		if (settings.isSelected()) {
			for (final File file : files) {
				// deleteQuietly deletes directories recursively and swallows failures, so a
				// missing or undeletable path does not stop the rest.
				org.apache.commons.io.FileUtils.deleteQuietly(file);
			}
		}
	}
}
