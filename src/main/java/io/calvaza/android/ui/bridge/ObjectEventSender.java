package io.calvaza.android.ui.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Outgoing events to the page, with the payload converted to a string.
 */
public interface ObjectEventSender {

    /**
     * Sends a js communication to the js side. The object is converted to a String.
     *
     * @param object    the object.
     * @param eventType the event to send.
     */
    void send(@NonNull EventType eventType, @Nullable Object object);

}
