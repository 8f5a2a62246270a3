/*
 * Builds a Notification from a map parsed out of script data, reading its "context", "type" and
 * "params" entries. The context key becomes a NotificationContext, the type key becomes a
 * NotificationType, and the params value goes through the params converter. The timestamp is read
 * from the injected clock at conversion time. The session's loaded tour id is attached only when
 * the context predicate accepts the built context.
 */
package io.calvaza.android.rulesengine.engine.json;

import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.common.Supplier;

import java.util.Map;

public final class NotificationConverter implements Converter<Object, Notification> {

    private final Converter<String, NotificationParams> paramsConverter;
    private final SessionController session;
    private final Predicate<NotificationContext> contextChecker;
    /**
     * Read once per conversion for the notification's timestamp.
     */
    private final Supplier<Long> clock;

    public NotificationConverter(Converter<String, NotificationParams> paramsConverter, SessionController session,
            Predicate<NotificationContext> contextChecker, Supplier<Long> clock) {
        this.paramsConverter = paramsConverter;
        this.session = session;
        this.contextChecker = contextChecker;
        this.clock = clock;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Notification convert(Object json) {
        Notification notification = null; 
        // Null input gives null; other input must be a Map whose "context" and "type" entries are
        // strings or absent, or a ClassCastException is thrown.
        if (json != null) {
            Map<String, Object> content = (Map<String, Object>) json;
            
            NotificationContext.Builder builder = new NotificationContext.Builder();
            builder.jsKey = (String) content.get("context");
            NotificationContext context = builder.build();
            
            Notification.NotificationBuilder notificationBuilder = Notification.NotificationBuilder.jsNotification();
            notificationBuilder.withType(NotificationType.fromJsKey((String) content
                    .get("type")));
            notificationBuilder.withContext(context);
            // The raw cast lets the "params" entry, held as Object, be passed to the converter
            // declared for String input.
            notificationBuilder.withParams((NotificationParams) ((Converter) paramsConverter).convert(content.get("params")));
            notificationBuilder.withTimestamp(clock.get());
            
            // The predicate tests the same context object given to the builder, so whether the
            // tour id is attached is decided from the "context" entry.
            if (contextChecker.test(context)) {
                notificationBuilder.withTourId(session.getLoadedTourId());
            }
            
            notification = notificationBuilder.build();
        }
        return notification;
    }
}
