/*
 * Rebuilds Notification objects from database rows by reading each named column and passing it
 * into the Notification, NotificationContext and NotificationParams builders. It reads the columns
 * NotificationContentValuesMapper writes, plus "_id".
 */
package io.calvaza.android.rulesengine.platform.storage;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each remaining cursor row to a Notification. A null or empty cursor gives an empty list.
 */
public final class NotificationCursorMapper implements Converter<Cursor, List<Notification>> {

    @Override
    public final List<Notification> convert(final Cursor cursor) {
        final List<Notification> notificationList = new ArrayList<>();
        // Iteration starts from the cursor's current position, so rows before an already advanced
        // position are skipped, and the cursor is left past its last row, not closed. A cursor
        // with zero columns ends the loop at its first row.
        while (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0) {
            // Type and context come back from their stored JS key strings, the reverse of
            // NotificationContentValuesMapper.
            final Notification.NotificationBuilder notificationBuilder = Notification.NotificationBuilder.jsNotification()
                .withType(NotificationType.fromJsKey(cursor.getString(cursor.getColumnIndex("notification_type"))));
            final NotificationContext.Builder contextBuilder = new NotificationContext.Builder();
            contextBuilder.jsKey = cursor.getString(cursor.getColumnIndex("notification_context"));
            // getColumnIndex returns -1 for a missing column, so every column read here must be in
            // the query's projection.
            notificationList.add(notificationBuilder
                .withContext(contextBuilder.build())
                .withTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")))
                .withId(cursor.getLong(cursor.getColumnIndex("_id")))
                .withTourId(cursor.getString(cursor.getColumnIndex("params_tour_id")))
                .withParams(NotificationParams.NotificationParamsBuilder.notificationParams()
                    .withRawParams(cursor.getString(cursor.getColumnIndex("params_raw")))
                    .withPoiId(cursor.getString(cursor.getColumnIndex("params_node_id")))
                    .build())
                .build());
        }
        return notificationList;
    }

}
