package io.calvaza.android.ui.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Incoming events from the page, with their raw string data.
 */
public interface StringEventSender {

    /**
     * Passes on an event received from the js side with its string data.
     *
     * @param data      the string data.
     * @param eventType the received event.
     */
    void send(@NonNull EventType eventType, @Nullable String data);

}
