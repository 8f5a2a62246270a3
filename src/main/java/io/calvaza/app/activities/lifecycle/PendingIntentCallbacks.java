/*
 * Routes intents broadcast for the IntentSource's filter to the activity currently resumed, and
 * holds them while none is. The receiver registered in the constructor launches at once when an
 * activity is resumed and queues otherwise. onActivityResumed launches the queue in arrival order
 * and clears it; onActivityPaused drops the reference, so nothing launches from a paused activity.
 * launchIntent copies the broadcast, points it at the class mapped from its action, sets task
 * flags and may finish the launching activity.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.rulesengine.engine.intent.IntentSource;
import io.calvaza.app.mapping.ActivityRouter;
import io.calvaza.app.util.IntentHelper;

/**
 * Callback function which resolves pending intents. It will do the resolving each time a activity
 * reaches its resumed state.
 */
public final class PendingIntentCallbacks extends ActivityCallbacks {

    private final List<Intent> pendingIntents = new ArrayList<>();
    private final Converter<String, Class<? extends Activity>> actionRoutes;
    /**
     * Non-null only between a resume and the next pause; it decides whether a broadcast launches
     * now or waits.
     */
    private Activity resumedActivity;

    public PendingIntentCallbacks(final ReceiverManager receiverManager, final IntentSource intentSource) {
        actionRoutes = new ActivityRouter();
        receiverManager.register(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (resumedActivity == null) {
                    pendingIntents.add(intent);
                } else {
                    launchIntent(intent, resumedActivity);
                }
            }
        }, intentSource.getIntentFilter());
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        super.onActivityResumed(activity);
        resumedActivity = activity;
        if (resumedActivity != null && CollectionUtils.isNotEmpty(pendingIntents)) {
            for (Intent intent : pendingIntents) {
                launchIntent(intent, resumedActivity);
            }
            // Cleared after the loop, so each queued intent launches once.
            pendingIntents.clear();
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        resumedActivity = null;
        super.onActivityPaused(activity);
    }

    private void launchIntent(final Intent intent, final Activity activity) {
        Intent newIntent = new Intent(intent);
        // An action with no route keeps whatever component the copy already has.
        Class<? extends Activity> activityClazz = actionRoutes.convert(intent.getAction());
        if (activityClazz != null) {
            newIntent.setComponent(new ComponentName(activity, activityClazz));
        }
        if (IntentHelper.isClearTaskRequest(intent)) {
            // setFlags replaces every flag on the copy, and a clear-task request wins when
            // clear-top is also set.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP", false)) {
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(newIntent);
        // The finish runs after startActivity, so the new screen is already requested when the
        // current one closes.
        if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", false)) {
            activity.finish();
        }
    }
}
