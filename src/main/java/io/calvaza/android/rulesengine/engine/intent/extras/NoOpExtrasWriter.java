/*
 * Gives every IntentExtrasWriter method an empty body, so a subclass overrides only the writes it
 * supports and the rest do nothing. BasicExtrasWriter, MediaExtrasWriter and
 * NotificationExtrasWriter all extend it.
 */
package io.calvaza.android.rulesengine.engine.intent.extras;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.Map;

/**
 * Unlike its subclasses this class is not final, since it is their base. Used directly, it leaves
 * every Intent unchanged.
 */
public class NoOpExtrasWriter implements IntentExtrasWriter {

	@Override
	public void putParams(Intent intent, Map<String, String> params) { }

	@Override
	public void putTourId(Intent intent, String tourId) { }
	
	@Override
	public void putFinishTopActivity(Intent intent) { }

	@Override
	public void putGpsState(Intent intent, boolean enabled) { }

	@Override
	public void putBeaconDetectionState(Intent intent, boolean enabled) { }
	
	@Override
	public void putNotificationContext(Intent intent, NotificationContext notificationContext) { }
	
	@Override
	public void putNotificationParams(Intent intent, NotificationParams notificationParams) { }
	
	@Override
	public void putNotificationId(Intent intent, long notificationId) { }
	
	@Override
	public void putClearTop(Intent intent, boolean clearTop) { }
	
}
