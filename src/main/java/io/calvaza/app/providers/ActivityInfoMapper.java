/*
 * Extracts the ActivityInfo from a resolve result so that ShareAppsProvider can filter activities
 * by package; the stored owner is never read.
 */
package io.calvaza.app.providers;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

final class ActivityInfoMapper implements rx.functions.Func1<ResolveInfo, ActivityInfo> {

    private final ShareAppsProvider owner;

    ActivityInfoMapper(ShareAppsProvider owner) {
        this.owner = owner;
    }

    @Override
    public ActivityInfo call(ResolveInfo info) {
        return info.activityInfo;
    }
}
