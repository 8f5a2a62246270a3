/*
 * Shows a toast for a rules-engine notification broadcast: the notification context extra selects
 * a presenter through the converter, which then shows the tour id and notification params extras.
 */
package io.calvaza.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.app.mapping.converters.NotificationViewFactory;
import io.calvaza.app.views.notification.toast.ToastPresenter;

public final class NotificationReceiver extends BroadcastReceiver {
	/**
	 * Each receiver instance creates its own NotificationViewFactory.
	 */
	private Converter<NotificationContext, ToastPresenter> converter = new NotificationViewFactory();

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final NotificationContext notificationContext = (NotificationContext) intent.getSerializableExtra(
				"io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT");

		// The tour id and params are read only after the presenter is chosen; either one is null
		// when its extra is absent.
		converter.convert(notificationContext).show(intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
				(NotificationParams) intent.getParcelableExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS"));
	}
}
