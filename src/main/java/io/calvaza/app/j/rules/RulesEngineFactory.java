/*
 * Builds the intent-extras writer chain and the action intent converter that RulesComponents hands
 * to the screen-load and notification handlers. Each call returns new writer objects. Only the
 * engine preference store taken from RulesComponents is shared.
 */
package io.calvaza.app.j.rules;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.intents.writers.ActionExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.BasicExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.CompositeExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.MediaExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.NotificationExtrasWriter;
import io.calvaza.android.rulesengine.engine.intents.writers.ScreenExtrasWriter;
import io.calvaza.android.rulesengine.engine.intents.writers.TextExtrasWriter;
import io.calvaza.android.rulesengine.engine.json.ActionIntentConverter;
import io.calvaza.android.rulesengine.engine.json.BundleMediaConverter;
import io.calvaza.android.rulesengine.engine.json.MediaListConverter;
import io.calvaza.android.rulesengine.platform.intent.BundleFactory;
import io.calvaza.android.rulesengine.platform.intent.LaunchIntents;
import io.calvaza.android.ui.HtmlUtils;

public final class RulesEngineFactory {

    /**
     * Returns a CompositeExtrasWriter over six writers in this array order: basic, media, screen,
     * notification, text and action. The media writer turns media lists into bundles.
     */
    static IntentExtrasWriter createHandlerChain() {

        IntentExtrasWriter[] factories = new IntentExtrasWriter[] {
                new BasicExtrasWriter(),
                new MediaExtrasWriter(new BundleMediaConverter(new MediaListConverter(), new BundleFactory())),
                new ScreenExtrasWriter(),
                new NotificationExtrasWriter(),
                new TextExtrasWriter(new Converter() {
                    // Casts the value to String, so anything else throws ClassCastException, then
                    // converts it with HtmlUtils.fromHtmlTrimmed.
                    @Override
                    public final Object convert(Object html) {
                        return HtmlUtils.fromHtmlTrimmed((String) html);
                    }
                }),
                new ActionExtrasWriter()
        };

        return new CompositeExtrasWriter(factories);
    }


    /**
     * Combines LaunchIntents, the shared engine preference store and a fresh handler chain. The
     * first call loads RulesComponents, which creates its shared script engine and store.
     */
    public static ActionIntentConverter createRulesEngine() {
        return new ActionIntentConverter(new LaunchIntents(), RulesComponents.getPreferenceStore(), createHandlerChain());
    }

}
