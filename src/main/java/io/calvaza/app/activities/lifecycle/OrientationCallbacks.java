/*
 * Maps PORTRAIT to fixed portrait, LANDSCAPE to sensor landscape so either landscape side works,
 * and any other value to full sensor rotation. Activities already finishing or rejected by the
 * filter keep their current request. The OrientationAware marker is kept at runtime so it can be
 * read by reflection, for example by a filter.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.calvaza.android.util.Predicate;
import io.calvaza.app.ui.state.OrientationProvider;

/**
 * Forces the orientation given by the {@link OrientationProvider} on each created
 * {@link android.app.Activity} accepted by the filter.
 */
public final class OrientationCallbacks extends ActivityCallbacks {

    private final OrientationProvider orientationProvider;
    private final Predicate<Activity> activityFilter;

    public OrientationCallbacks(final Predicate<Activity> activityFilter, final OrientationProvider orientationProvider) {
        this.activityFilter = activityFilter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // An activity that is already finishing is skipped, so no orientation request is made for
        // a screen about to close.
        if (!activity.isFinishing() && activityFilter.test(activity)) {
            int requestedOrientation;
            switch (orientationProvider.getOrientation()) {
                case PORTRAIT:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case LANDSCAPE:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                default:
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    break;
            }
            // The request is set only when it differs; a changed request can make the system
            // rotate and recreate the activity.
            if (requestedOrientation != activity.getRequestedOrientation()) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
    }

    /**
     * Force a orientation to an activity.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface OrientationAware {
    }
}
