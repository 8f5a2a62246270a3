/*
 * Record of one notification raised by the scripts: its type, context, params, tour id, timestamp
 * and id, assembled with NotificationBuilder. The builder starts context as an empty
 * NotificationContext, and the constructor replaces missing params with an empty
 * NotificationParams. As a result, params is never null, and context is null only if
 * withContext(null) was called. Timestamp and id default to 0, and type and tourId default to
 * null.
 */
package io.calvaza.android.rulesengine.engine.model;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

public final class Notification
{
    private final long timestamp;

    private final NotificationType type;

    private final NotificationContext context;

    private final NotificationParams params;

    private final String tourId;

    /**
     * Holds 0 unless withId was called, and nothing in this class changes it after construction.
     */
    private long id;

    /**
     * Private, so instances come only from NotificationBuilder.build().
     */
    private Notification(final NotificationBuilder notificationBuilder)
    {
        this.type = notificationBuilder.type;
        this.context = notificationBuilder.context;
        // The default is applied here at build time, so even withParams(null) ends up with empty
        // params and getParams() never returns null.
        this.params = notificationBuilder.params == null ? NotificationParams
                .NotificationParamsBuilder.notificationParams().build() : notificationBuilder.params;
        this.timestamp = notificationBuilder.timestamp;
        this.tourId = notificationBuilder.tourId;
        this.id = notificationBuilder.id;
    }

    public final NotificationType getType()
    {
        return type;
    }

    public final NotificationContext getContext()
    {
        return context;
    }

    public final NotificationParams getParams()
    {
        return params;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final String getTourId()
    {
        return tourId;
    }

    public final long getId()
    {
        return id;
    }

    public static final class NotificationBuilder
    {
        private long timestamp;

        private NotificationType type;

        /**
         * A fresh NotificationContext is built for each builder, so an unset context is empty
         * rather than null.
         */
        private NotificationContext context = new NotificationContext.Builder().build();

        private NotificationParams params;

        private String tourId;

        private long id;

        /**
         * Returns a new builder carrying the field defaults above.
         */
        public static NotificationBuilder jsNotification()
        {
            return new NotificationBuilder();
        }

        public final NotificationBuilder withTourId(final String tourId)
        {
            this.tourId = tourId;
            return this;
        }

        public final NotificationBuilder withId(final long id)
        {
            this.id = id;
            return this;
        }

        public final NotificationBuilder withTimestamp(final long timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }

        public final NotificationBuilder withType(final NotificationType type)
        {
            this.type = type;
            return this;
        }

        public final NotificationBuilder withContext(final NotificationContext context)
        {
            this.context = context;
            return this;
        }

        public final NotificationBuilder withParams(final NotificationParams params)
        {
            this.params = params;
            return this;
        }

        public final Notification build()
        {
            return new Notification(this);
        }
    }
}
