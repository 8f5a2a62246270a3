/*
 * Writes the notification context, params and id into their own Intent extras and leaves every
 * other write to the inherited empty methods.
 */
package io.calvaza.android.rulesengine.engine.intent.extras;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

public final class NotificationExtrasWriter extends NoOpExtrasWriter {

	@Override
	public void putNotificationContext(Intent intent, NotificationContext notificationContext) {
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT", notificationContext);
	}

	@Override
	public void putNotificationParams(Intent intent, NotificationParams notificationParams) {
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS", notificationParams);
	}

	@Override
	public void putNotificationId(Intent intent, long notificationId) {
		// The id is stored as a long, so readers must fetch it with getLongExtra; getIntExtra
		// would return its default instead.
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", notificationId);
	}
}
