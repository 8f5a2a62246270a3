/*
 * Optional interface for annotated activities; its tags become each screen event's extras.
 */
package io.calvaza.android.statistics.tracking;

/**
 * An activity whose analytics screen events carry tags.
 */
public interface TrackedScreens {
    String[] getTrackingTags();
}
