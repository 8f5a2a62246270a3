/*
 * Turns a notification type into the Intent to open for it, taking a new intent from the
 * IntentProvider.
 */
package io.calvaza.android.rulesengine.engine.json;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.intent.IntentProvider;
import io.calvaza.android.common.Converter;

public final class IntentConverter implements Converter<NotificationType, Intent> {

    private final IntentProvider intentProvider;
    
    public IntentConverter(IntentProvider intentProvider) {
        this.intentProvider = intentProvider;
    }
    
    @Override
    public Intent convert(NotificationType type) {
        // Starts as null, so a null type or any type other than DEFAULT returns null; only DEFAULT
        // has a case.
        Intent intent = null;
        if (type != null) {
            switch (type) {
            case DEFAULT:
                intent = intentProvider.newIntent();
                break;
            }
        }
        return intent;
    }
}
