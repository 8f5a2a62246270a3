/*
 * On LAUNCH_BROWSER, reads the url parameter, turns it into an Intent with the injected factory,
 * and starts an activity with that intent from the held Context.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class BrowserLaunchHandler extends NoOpActionListener {

    private final Context context;
    private final Converter<String, Intent> intentFactory;

    public BrowserLaunchHandler(Context context, Converter<String, Intent> intentFactory) {
        this.context = context;
        this.intentFactory = intentFactory;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.LAUNCH_BROWSER) {
            // The parameters map must be non-null here, because get is called on it directly. A
            // missing or empty url skips the launch.
            String url = parameters.get("url");
            if (StringUtils.isNotEmpty(url)) {
                Intent intent = intentFactory.convert(url);
                context.startActivity(intent);
            }
        }
    }
}
