/*
 * Keeps an activity only when its package name exactly matches one of seven fixed package names;
 * activities from every other package are left out of the share list.
 */
package io.calvaza.app.providers;

import android.content.pm.ActivityInfo;

final class ShareAppFilter implements rx.functions.Func1<ActivityInfo, Boolean> {

    private final ShareAppsProvider owner;

    ShareAppFilter(ShareAppsProvider owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(ActivityInfo info) {
        String packageName = info.packageName;

        // The comparison is exact and case-sensitive, so a package name with a suffix or different
        // casing does not match.
        return "com.facebook.katana".equals(packageName)
                || "com.facebook.orca".equals(packageName)
                || "com.twitter.android".equals(packageName)
                || "com.google.android.gm".equals(packageName)
                || "com.android.mms".equals(packageName)
                || "com.android.bluetooth".equals(packageName)
                || "com.android.email".equals(packageName);
    }
}
