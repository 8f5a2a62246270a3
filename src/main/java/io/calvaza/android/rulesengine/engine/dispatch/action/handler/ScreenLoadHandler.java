/*
 * Turns LOAD_SCREEN and REPLACE_CURRENT_SCREEN actions into broadcast intents. The name parameter
 * picks the Intent from the factory, and the remaining parameters are written as extras. The
 * replace variant also adds the finish-top-activity extra before broadcasting.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.content.Intent;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;

import java.util.HashMap;
import java.util.Map;

public final class ScreenLoadHandler extends NoOpActionListener {

    private final ReceiverManager receiver;
    private final Converter<String, Intent> intentFactory;
    private final IntentExtrasWriter extrasWriter;

    public ScreenLoadHandler(
            final ReceiverManager receiver,
            final Converter<String, Intent> intentFactory,
            final IntentExtrasWriter extrasWriter) {
        this.receiver = receiver;
        this.intentFactory = intentFactory;
        this.extrasWriter = extrasWriter;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> params) {
        // Copies the parameters so that removing name below leaves the caller's map unchanged.
        // CompositeActionListener passes that same map to every other listener. Null parameters
        // become an empty map.
        Map<String, String> parameters = new HashMap<>();
        if (params != null) {
            parameters.putAll(params);
        }

        if (type == ActionType.LOAD_SCREEN || type == ActionType.REPLACE_CURRENT_SCREEN) {
            boolean shouldReplaceCurrentScreen = type == ActionType.REPLACE_CURRENT_SCREEN;
            // remove both reads the key and keeps it out of the extras. For example, {name:
            // PoiMap, id: 7} gives the key PoiMap and the extras {id: 7}. A missing name passes
            // null to the factory.
            final String screenNameJsKey = parameters.remove("name");

            Intent intent = intentFactory.convert(screenNameJsKey);
            // A null intent drops the action without broadcasting anything.
            if (intent != null) {
                extrasWriter.putParams(intent, parameters);
                if (shouldReplaceCurrentScreen) {
                    extrasWriter.putFinishTopActivity(intent);
                }

                receiver.broadcast(intent);
            }
        }
    }
}
