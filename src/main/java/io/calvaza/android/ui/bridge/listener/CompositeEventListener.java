/*
 * Fans each incoming page event out to a list of listeners, in list order.
 */
package io.calvaza.android.ui.bridge.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.calvaza.android.ui.bridge.EventType;
import io.calvaza.android.ui.bridge.StringEventSender;

import java.util.List;

/**
 * Composite listener for JS interface communication.
 */
public final class CompositeEventListener implements StringEventSender {

    /**
     * The list passed in is stored as is, so later changes to it affect later dispatches.
     */
    private final List<StringEventSender> listeners;

    /**
     * Dispatches a communication call to all the listeners.
     *
     * @see StringEventSender
     */
    @Override
    public void send(@NonNull final EventType eventType, @Nullable final String data) {
        // A listener that throws stops delivery to the listeners after it in the list.
        for (final StringEventSender listener : listeners) {
            listener.send(eventType, data);
        }
    }

    public CompositeEventListener(final List<StringEventSender> listeners) {
        this.listeners = listeners;
    }

}
