/*
 * Checks a first start of the app under Robolectric. It confirms that the manifest's application
 * class was built, clears stored preferences, and has an AppRunner start the app until homeShown
 * holds. It then prints the screen that was reached and its visible texts. homeShown returns a
 * condition that reads app.current each time it is called, so the runner can poll it while screens
 * come and go, rather than checking once.
 */
package io.calvaza.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.TilesetActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README, "Start"): CalvazaApplication from the manifest, the launcher's
 * SplashActivity, "allow" on each permission prompt, then the screen the scenario opens.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (the package named here holds no classes): the app keeps process-wide
// statics (tour catalog, rules engine, preferences) that the tests of single parts set otherwise.
@Config(instrumentedPackages = "io.calvaza.app.sandbox")
public class StartApp {

    /** The home tile set is on screen with its tiles. */
    public static Callable<Boolean> homeShown(final AppRunner app) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Read on every call, because the current activity changes while the start
                // proceeds through splash and prompts.
                Activity current = app.current;
                // All three must hold: a TilesetActivity, not finishing, and a grid that already
                // has children. An activity whose grid is still empty counts as not shown yet.
                return current instanceof TilesetActivity && !current.isFinishing()
                        && ((ViewGroup) current.findViewById(R.id.tileset_grid)).getChildCount() > 0;
            }
        };
    }

    @Test
    public void start() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalvazaApplication);
        // a first start: no stored preferences (the app keeps them in a process-wide static)
        AppContext.getPreferences().edit().clear().commit();
        AppRunner app = new AppRunner();

        // start returns the activity it reached once the condition held; the test takes that as
        // the screen to report.
        Activity shown = app.start(homeShown(app));

        // Only printed for whoever runs the test; no assertion is made on these texts.
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": " + app.visibleTexts());
    }
}
