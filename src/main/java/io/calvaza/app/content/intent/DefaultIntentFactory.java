/*
 * Builds the broadcast that announces a cleared navigation stack and carries the queue identifier
 * as an extra. Receivers must use exactly the same action and extra key strings.
 */
package io.calvaza.app.content.intent;

import android.content.Intent;

import io.calvaza.android.common.Converter;

/**
 * The broadcast telling every open screen that a new navigation stack started under the given
 * queue identifier (BaseHeaderActivity listens for it).
 */
public final class DefaultIntentFactory implements Converter<String, Intent> {

    @Override
    public Intent convert(String queueIdentifier) {
        return new Intent("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED")
                .putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER", queueIdentifier);
    }
}
