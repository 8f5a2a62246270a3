/*
 * Plays the device's part for whole-app tests. start and launch build an activity through
 * Robolectric and make it current; step idles the main looper, answers a new permission prompt of
 * the current screen, then launches the next explicitly started activity; runUntil repeats step
 * until a condition holds. The static helpers read or drain the application shadow's
 * started-activity queue, and each read consumes an entry, so tests call dropStarted before a
 * click whose screen they then wait for.
 */
package io.calvaza.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.app.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app under Robolectric as a device would: starts each activity the app asks for, lets
 * the main thread and the app's own threads work, and answers permission prompts as the user does.
 */
public final class AppRunner {

    /** The activity on screen: the last one started. */
    public Activity current;
    /** Whether a permission prompt is answered "allow" (else "deny"). */
    public boolean allow = true;
    /**
     * The shadow keeps returning the last prompt, so each one answered is remembered and answered
     * only once.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** Launches the splash screen the way the launcher does and runs until the condition holds. */
    public Activity start(Callable<Boolean> until) throws Exception {
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return runUntil(until);
    }

    public Activity launch(Intent intent) throws Exception {
        // Needs an explicit component; step only passes intents that have one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create().start();
        // as on a device, a screen that finishes while it starts (the splash sent to the storage
        // gate) is not resumed
        current = screen.get().isFinishing() ? screen.get() : screen.postCreate(null).resume().visible().get();
        return current;
    }

    /** One step: main-thread work, a pending permission prompt, then the next started activity. */
    public void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request != null && !answered.contains(request)) {
            answered.add(request);
            int[] results = new int[request.requestedPermissions.length];
            // Every permission in the prompt gets the same answer.
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                // Granted in the shadow before the callback, so a permission check inside the
                // callback agrees with the results.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Each step launches at most one started screen; reading removes it from the queue, and
        // intents without a component, such as a settings action, are dropped.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
        }
        // Runs what the new screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity runUntil(Callable<Boolean> condition) throws Exception {
        // Up to 1200 rounds with a 25 ms sleep each, so at least 30 s; the sleep gives the app's
        // own threads time.
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            step();
            Thread.sleep(25);
        }
        assertTrue("the app did not reach the expected screen; on screen: " + current, condition.call());
        return current;
    }

    /** Lets the main thread and the app's threads work, without starting new screens. */
    public static void waitFor(Callable<Boolean> condition, Runnable eachTime) throws Exception {
        // Same bound as runUntil, but started screens stay queued; eachTime runs before every
        // idle, for example to feed a new location.
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            eachTime.run();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** Forgets the screens started so far but not yet shown. */
    public static void dropStarted() {
        // Idles between reads so screens started by queued main-thread work are drained too.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first screen started so far (and not yet shown) with this class name or action. */
    public static Intent started(String classOrAction) {
        // Consumes the queue while searching: intents before the match are lost, and with no match
        // the queue ends empty and null is returned.
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (classOrAction.equals(intent.getAction())
                    || (intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        return null;
    }

    /** The texts the user sees on the current screen, in view order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, so texts come in view order; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
