/*
 * On a broadcast, stores the current app version code and then runs a cleanup; the default
 * constructor wires a file cleanup of the UI and file-cache folders, gated by a condition over the
 * preference store.
 */
package io.calvaza.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.common.Supplier;
import io.calvaza.app.conditions.RemoveUiDataOnUpgradeCondition;
import io.calvaza.app.data.PreferenceStore;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.identity.VersionCodeSupplier;
import io.calvaza.app.receivers.cleanup.Cleanup;
import io.calvaza.app.receivers.cleanup.FileCleanupTask;

public class AppUpgradeChangedReceiver extends BroadcastReceiver {
	private final Supplier<Integer> versionSupplier;
	private final PreferenceStore settings;
	private final Cleanup cleanup;

	public AppUpgradeChangedReceiver() {
		// PreferenceStoreFactory.createStore() is called twice here: once for this receiver's
		// settings and once for the cleanup condition.
		this(new VersionCodeSupplier(), PreferenceStoreFactory.createStore(), new FileCleanupTask(new RemoveUiDataOnUpgradeCondition(PreferenceStoreFactory.createStore()), AssetSources.uiDir.get(), AssetSources.fileCacheDir.get()));
	}

	public AppUpgradeChangedReceiver(final Supplier<Integer> versionSupplier, final PreferenceStore settings, final Cleanup cleanup) {
		this.versionSupplier = versionSupplier;
		this.settings = settings;
		this.cleanup = cleanup;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// An intent without an action is ignored, so no version is stored and no cleanup runs.
		if (intent.getAction() != null) {
			final int current = versionSupplier.get();
			settings.getInt("system-app-version");

			// The current version is stored before cleanup runs, on every broadcast that has an
			// action.
			settings.putInt("system-app-version", current);

			// Whether anything is deleted is decided inside the cleanup by its own condition, not
			// here.
			cleanup.cleanup();
		}
	}
}
