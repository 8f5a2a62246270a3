/*
 * Answers the page's prepared event by sending the current orientation back through the outgoing
 * sender. All other events and any data are ignored.
 */
package io.calvaza.android.ui.bridge.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.bridge.EventType;
import io.calvaza.android.ui.bridge.ObjectEventSender;
import io.calvaza.android.ui.bridge.StringEventSender;

/**
 * The orientation event listener to send the orientation to the content when the
 * app is prepared.
 */
public final class OrientationEventListener implements StringEventSender {

    private final ObjectEventSender sender;
    private final Supplier<String> orientation;

    /**
     * @see OrientationEventListener
     * @see StringEventSender
     */
    @Override
    public void send(@NonNull final EventType eventType, @Nullable final String data) {
        // The reply is sent on every EVENT_APP_PREPARED, so a page that prepares again receives
        // the orientation again.
        if (eventType == EventType.EVENT_APP_PREPARED) {
            // The supplier is read at send time, so the reply reflects the orientation when the
            // event arrives rather than at construction.
            sender.send(EventType.EVENT_SET_ORIENTATION, orientation.get());
        }
    }

    public OrientationEventListener(final ObjectEventSender sender,
                                    final Supplier<String> orientation) {
        this.sender = sender;
        this.orientation = orientation;
    }

}
