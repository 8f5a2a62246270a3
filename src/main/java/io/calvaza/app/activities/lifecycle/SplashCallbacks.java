/*
 * Every check must hold: no SkipSplash on the class, not the splash itself, accepted by the
 * filter, and stateChecker not ready. Without the splash check, the splash's own start would
 * launch another splash. NEW_TASK with CLEAR_TASK drops the task's existing activities, including
 * the one that just started.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.Intent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.calvaza.android.util.Predicate;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.app.activities.SplashActivity;

/**
 * Callback which starts a new splash activity when the engine is not ready. Activities annotated
 * with {@link SkipSplash} are ignored.
 */
public final class SplashCallbacks extends ActivityCallbacks {
    private final EngineState stateChecker;
    private final Predicate<Activity> activityFilter;

    public SplashCallbacks(final EngineState stateChecker, final Predicate<Activity> activityFilter) {
        this.stateChecker = stateChecker;
        this.activityFilter = activityFilter;
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        if (!activity.getClass().isAnnotationPresent(SkipSplash.class)
                && !(activity instanceof SplashActivity)
                && activityFilter.test(activity)
                && !stateChecker.isReady()) {

            activity.startActivity(new Intent(activity, SplashActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }
    }

    /**
     * Runtime retention is required because onActivityStarted checks it with isAnnotationPresent.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SkipSplash {
    }
}
