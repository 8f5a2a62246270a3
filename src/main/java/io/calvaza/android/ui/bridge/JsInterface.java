/*
 * An object the WebView exposes to page scripts. Incoming calls are mapped to an EventType and
 * forwarded to a single StringEventSender, together with the raw data string.
 */
package io.calvaza.android.ui.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

/**
 * This interface exposes its methods to the js side.
 */
public final class JsInterface {

    private final StringEventSender listener;

    @JavascriptInterface
    public boolean isMobileLibrary() {
        // Lets the page detect that it is running inside the mobile host.
        return true;
    }

    /**
     * This is the older three-argument form; the first identifier is ignored and only eventId is
     * used.
     */
    @JavascriptInterface
    @Deprecated
    public void communicate(@NonNull final String legacyEventId,
                            @NonNull final String eventId,
                            @Nullable final String data) {
        communicate(eventId, data);
    }

    @JavascriptInterface
    public void communicate(@NonNull final String eventId, @Nullable final String data) {
        // WebView invokes this on a background thread, not the UI thread. Unrecognized identifiers
        // still reach the listener as EVENT_UNKNOWN.
        listener.send(EventType.fromValue(eventId), data);
    }

    public JsInterface(final StringEventSender listener) {
        this.listener = listener;
    }

}
