/*
 * Runtime-retained class annotation carrying the screen name that screen tracking reads by
 * reflection when activities resume and pause.
 */
package io.calvaza.android.statistics.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the analytics screen of an activity.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackScreen {
    String screenName();
}
