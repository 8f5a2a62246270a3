/*
 * Records whether the app has already launched as one boolean preference, which sync() sets.
 */
package io.calvaza.app.data2;

import io.calvaza.app.data.PreferenceStore;
import io.calvaza.app.data.Syncable;

public final class FirstLaunchFlag implements Syncable {
	private final PreferenceStore store;

	public FirstLaunchFlag(final PreferenceStore store) {
		this.store = store;
	}

	@Override
	public final boolean isSynced() {
		// An unset key reads as false, so this returns true until sync() has stored true.
		return !store.getBoolean("app-has-been-launched", false);
	}

	@Override
	public final void sync() {
		store.putBoolean("app-has-been-launched", true);
	}
}
