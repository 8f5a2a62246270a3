package io.calvaza.android.ui.bridge.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.bridge.EventType;
import io.calvaza.android.ui.bridge.ObjectEventSender;
import io.calvaza.android.ui.bridge.StringEventSender;

/**
 * The locale event listener to send the locale to the content when the app is prepared.
 */
public final class LocaleEventListener implements StringEventSender {

    private final ObjectEventSender sender;
    private final Supplier<String> locale;

    /**
     * @see LocaleEventListener
     * @see StringEventSender
     */
    @Override
    public void send(@NonNull final EventType eventType, @Nullable final String data) {
        // Only EVENT_APP_PREPARED is handled; the locale is read fresh each time and incoming data
        // is ignored.
        if (eventType == EventType.EVENT_APP_PREPARED) {
            sender.send(EventType.EVENT_SET_LOCALE, locale.get());
        }
    }

    public LocaleEventListener(final ObjectEventSender sender, final Supplier<String> locale) {
        this.sender = sender;
        this.locale = locale;
    }

}
