/*
 * Builds a fresh Intent on each call carrying only the default show-notification action, with no
 * extras, component or data set.
 */
package io.calvaza.android.rulesengine.platform.intent;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.intent.IntentProvider;

public final class DefaultNotificationIntents implements IntentProvider {

    @Override
    public final Intent newIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT");
    }

}
