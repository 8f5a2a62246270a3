package io.calvaza.android.rulesengine.engine.json;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.intent.IntentProvider;
import io.calvaza.android.common.Converter;

public final class IntentConverter implements Converter<NotificationType, Intent> {

    private final IntentProvider intentSource;
    
    public IntentConverter(IntentProvider intentSource) {
        this.intentSource = intentSource;
    }
    
    @Override
    public Intent convert(NotificationType type) {
        // Only DEFAULT yields an intent. A null type or any other type returns null.
        Intent intent = null;
        if (type != null) {
            switch (type) {
            case DEFAULT:
                intent = intentSource.newIntent();
                break;
            }
        }
        return intent;
    }
}
