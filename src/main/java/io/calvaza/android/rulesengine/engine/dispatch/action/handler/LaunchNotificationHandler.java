/*
 * Turns a LAUNCH_NOTIFICATION action into a broadcast. The parameters are parsed into a
 * Notification and saved in the store. The saved copy's type then selects an Intent, which is
 * filled with the tour id, notification id, context and params before being broadcast. A null
 * Notification stops the chain before anything is saved.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.content.Intent;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.store.NotificationStore;

import java.util.Map;

public final class LaunchNotificationHandler extends NoOpActionListener {

    private final IntentExtrasWriter extrasWriter;
    private final ReceiverManager receiver;
    private final NotificationStore notificationStore;
    /**
     * Accepts any converter whose input type is Map<String,String> or a supertype of it.
     */
    private final Converter<? super Map<String,String>, Notification> parser;
    private final Converter<NotificationType, Intent> intentFactory;

    public LaunchNotificationHandler(
            final ReceiverManager receiver,
            final IntentExtrasWriter extrasWriter,
            final NotificationStore notificationStore,
            final Converter<? super Map<String,String>, Notification> parser,
            final Converter<NotificationType, Intent> intentFactory) {
        this.receiver = receiver;
        this.extrasWriter = extrasWriter;
        this.notificationStore = notificationStore;
        this.parser = parser;
        this.intentFactory = intentFactory;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.LAUNCH_NOTIFICATION) {
            Notification notification = parser.convert(parameters);
            if (notification != null) {
                // The later steps read from the value save returns, not the parsed one, so the
                // intent carries whatever the store hands back.
                Notification saved = notificationStore.save(notification);

                // If the factory returns null for this type, the notification stays saved but
                // nothing is broadcast.
                Intent intent = intentFactory.convert(saved.getType());
                if (intent != null) {
                    extrasWriter.putTourId(intent, saved.getTourId());
                    extrasWriter.putNotificationId(intent, saved.getId());
                    extrasWriter.putNotificationContext(intent, saved.getContext());
                    extrasWriter.putNotificationParams(intent, saved.getParams());
                    // Broadcast happens only after all four extras are written, so receivers see
                    // them together.
                    receiver.broadcast(intent);
                }
            }
        }
    }
}
