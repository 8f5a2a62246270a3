/*
 * Uses the queue identifier extra as the stack membership test, the same extra
 * BaseHeaderActivity's receiver compares. rootMarked makes only the first accepted activity
 * without an identifier the navigation root for this callbacks instance. That root keeps its flag,
 * so later stack resets never finish it.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import io.calvaza.android.util.Predicate;
import io.calvaza.app.session.queue.QueueIdentifier;
import io.calvaza.app.util.IntentHelper;

/**
 * Callback which tags each created activity with the identifier of the current navigation stack,
 * resets the stack for activities accepted by the filter and finishes activities of another stack.
 */
public final class NavigationStackCallbacks extends ActivityCallbacks {

    private final QueueIdentifier navigationStack;
    private final Predicate<Activity> activityFilter;

    private boolean rootMarked;

    public NavigationStackCallbacks(final QueueIdentifier navigationStackQueue, final Predicate<Activity> predicate) {
        navigationStack = navigationStackQueue;
        this.activityFilter = predicate;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        String queueIdentifier = activity.getIntent().getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");
        // No identifier means the activity was not started inside a stack yet. It always gets the
        // current identifier, taken after the reset when the filter accepts it, so it carries the
        // new stack's value.
        if (queueIdentifier == null) {
            if (activityFilter.test(activity)) {
                navigationStack.reset();
                if (!rootMarked) {
                    rootMarked = true;
                    activity.getIntent().putExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", true);
                }
                IntentHelper.putQueueIdentifier(activity.getIntent(), navigationStack.getIdentifier());
            }
            IntentHelper.putQueueIdentifier(activity.getIntent(), navigationStack.getIdentifier());
        } else if (!navigationStack.getIdentifier().equals(queueIdentifier) && !activity.getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
            // An activity carrying another stack's identifier is finished at creation, unless it
            // is the root.
            activity.finish();
        }
    }
}
