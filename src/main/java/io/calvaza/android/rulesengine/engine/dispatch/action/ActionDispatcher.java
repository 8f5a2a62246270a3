/*
 * Parses an action string of the form name^params and resolves the name through
 * ActionType.fromJsKey. The remaining text is turned into a string map by the injected parser and
 * passed to the listener's onAction. Malformed strings and unknown names go to onInvalidAction
 * instead.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.Transformer;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class ActionDispatcher implements Transformer<String, String> {

    private final ActionListener listener;
    private final Converter<String, Map<String, String>> parser;

    public ActionDispatcher(ActionListener listener, Converter<String, Map<String, String>> parser) {
        this.listener = listener;
        this.parser = parser;
    }

    @Override
    public final String transform(String actionString) {
        // The name must be one or more word characters followed by '^'. For example, "vibrate"
        // without '^' or "a b^{}" fails, and null is reported as invalid rather than throwing. The
        // '.' does not match line terminators, so parameters containing a newline make the whole
        // string invalid.
        if (actionString != null && actionString.matches("[\\w]+\\^.*")) {
            String[] splitted = actionString.split("\\^");
            // Only the text before the first '^' is the name. For "notify^{"a":"x^y"}", the name
            // is notify and the parameters are {"a":"x^y"}, because the substring skips the name
            // plus one character.
            ActionType actionType = ActionType.fromJsKey(splitted[0]);

            // split drops trailing empty strings, so "vibrate^" gives one part and parameters
            // default to "{}"; otherwise they are all that follows the first '^'.
            String jsonParams = splitted.length > 1 ? actionString.substring(splitted[0].length() + 1) : "{}";

            if (actionType == ActionType.UNKNOWN) {
                listener.onInvalidAction(actionString);
            } else {
                listener.onAction(actionType, parser.convert(jsonParams));
            }
        } else {
            listener.onInvalidAction(actionString);
        }
        // Always returns null, because the outcome is delivered only through the listener.
        return null;
    }
}
