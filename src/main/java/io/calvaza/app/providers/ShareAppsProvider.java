/*
 * Asks the package manager for the activities that resolve the share intent, maps each result to
 * its ActivityInfo, keeps those the package filter accepts, and blocks until the list is
 * collected.
 */
package io.calvaza.app.providers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import io.calvaza.android.common.Supplier;

import java.util.List;

/**
 * Returns the apps that can handle {@link #shareIntent}, filtered by the list of white-listed apps.
 */
public final class ShareAppsProvider implements Supplier<List<ActivityInfo>> {

    private final PackageManager packageManager;
    private final Intent shareIntent;

    @Override
    public List<ActivityInfo> get() {
        // Flags of 0 add no match restrictions. The Rx chain runs synchronously on the caller's
        // thread, and no matches give an empty list rather than an error.
        return rx.observables.BlockingObservable.from(rx.Observable.from(packageManager.queryIntentActivities(shareIntent, 0))
                .map(new ActivityInfoMapper(this))
                .filter(new ShareAppFilter(this))
                .toList()).first();
    }

    public ShareAppsProvider(PackageManager packageManager, Intent shareIntent) {
        this.packageManager = packageManager;
        this.shareIntent = shareIntent;
    }
}
