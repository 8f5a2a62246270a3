/*
 * Filters notification contexts, letting through only those whose script key equals the POI
 * context constant.
 */
package io.calvaza.android.rulesengine.engine.filter;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.util.Predicate;

/**
 * Accepts POI notifications, the ones tied to the loaded tour.
 */
public final class NotificationKeyPredicate implements Predicate<NotificationContext> {

    @Override
    public boolean test(NotificationContext context) {
        // A null context fails rather than throwing, and equals is called on the constant, so a
        // null key also fails.
        return context != null && NotificationContext.NOTIFICATION_CONTEXT_POI.equals(context.getJsKey());
    }
}
