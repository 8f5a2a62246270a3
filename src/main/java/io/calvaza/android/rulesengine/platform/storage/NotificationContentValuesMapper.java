/*
 * Flattens a Notification into ContentValues for one database row, turning its enum fields into
 * their JS key strings and pulling the raw params and POI id out of its params object.
 */
package io.calvaza.android.rulesengine.platform.storage;

import android.content.ContentValues;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

/**
 * Writes a Notification into the columns NotificationCursorMapper reads. "_id" is not written.
 */
public final class NotificationContentValuesMapper implements Converter<Notification, ContentValues> {

    @Override
    public final ContentValues convert(final Notification notification) {
        final ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(notification.getTimestamp()));
        values.put("params_tour_id", notification.getTourId());
        final NotificationType type = notification.getType();
        // A null type is stored as DEFAULT's key, so this column never holds null; a null context,
        // by contrast, is stored as null.
        values.put("notification_type", type == null ? NotificationType.DEFAULT.getJsKey() : type.getJsKey());
        final NotificationContext context = notification.getContext();
        values.put("notification_context", context == null ? null : context.getJsKey());
        final NotificationParams params = notification.getParams();
        // Precondition: params must be non-null, since it is dereferenced directly.
        values.put("params_raw", params.getRawParams());
        values.put("params_node_id", params.getPoiId());
        return values;
    }

}
