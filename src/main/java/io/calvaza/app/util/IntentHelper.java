/*
 * Keeps the keys of the app's intent extras and their defaults in one place.
 */
package io.calvaza.app.util;

import android.content.Intent;

/**
 * Reads and writes the app's own intent extras.
 */
public final class IntentHelper {

    public static void putQueueIdentifier(Intent intent, String identifier) {
        intent.putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER", identifier);
    }

    public static boolean isClearTaskRequest(Intent intent) {
        // An absent extra reads as false, so a plain intent does not ask to clear the task.
        return intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TASK", false);
    }

    public static boolean isTrackable(Intent intent) {
        // An absent extra reads as true, so intents count as trackable unless they set this to
        // false.
        return intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_TRACKABLE", true);
    }

    private IntentHelper() {
    }
}
