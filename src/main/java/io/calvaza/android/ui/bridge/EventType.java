/*
 * Maps the string identifiers used in messages to and from the JavaScript side onto enum
 * constants.
 */
package io.calvaza.android.ui.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The events exchanged with the js side.
 */
public enum EventType {
    /**
     * This is the fallback returned by fromValue for any identifier it does not recognize.
     */
    EVENT_UNKNOWN("event.unknown"),
    EVENT_LEGACY_END("event.end"),
    EVENT_APP_PREPARED("event.onPrepare"),
    EVENT_APP_READY("event.onReady"),
    EVENT_APP_STARTED("event.onStart"),
    EVENT_APP_ABORTED("event.onAbort"),
    EVENT_APP_ENDED("event.onEnd"),
    EVENT_REQUEST_SCREENSHOT("event.requestScreenshot"),
    EVENT_SET_LOCALE("data.locale"),
    EVENT_SET_ORIENTATION("data.orientation"),
    EVENT_LOAD_FILE("data.file"),
    ;

    /**
     * This is the exact identifier text sent over the bridge; JsBridge writes it into the script.
     */
    final String value;

    @NonNull
    public static EventType fromValue(@Nullable final String value) {
        EventType eventType = EVENT_UNKNOWN;
        // A linear scan over all constants; a null or unmatched value never equals any identifier,
        // so it yields EVENT_UNKNOWN.
        for (final EventType type : EventType.values()) {
            if (type.value.equals(value)) {
                eventType = type;
                break;
            }
        }
        return eventType;
    }

    EventType(final String value) {
        this.value = value;
    }

}
