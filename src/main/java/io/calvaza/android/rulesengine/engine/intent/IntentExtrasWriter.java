/*
 * Defines how engine data is copied into Intent extras, with one method per kind of value. An
 * implementation may leave any method empty, as NoOpExtrasWriter does for all of them, so several
 * writers can be combined and each handles only its own values.
 */
package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.Map;

public interface IntentExtrasWriter {

	void putParams(Intent intent, Map<String, String> params);
	
	void putTourId(Intent intent, String tourId);
	
	/**
	 * Takes no value; the shown implementation writes a fixed true flag.
	 */
	void putFinishTopActivity(Intent intent);

	void putGpsState(Intent intent, boolean enabled);

	void putBeaconDetectionState(Intent intent, boolean enabled);
	
	void putNotificationContext(Intent intent, NotificationContext notificationContext);
	
	void putNotificationParams(Intent intent, NotificationParams notificationParams);
	
	void putNotificationId(Intent intent, long notificationId);
	
	void putClearTop(Intent intent, boolean clearTop);
	
}
