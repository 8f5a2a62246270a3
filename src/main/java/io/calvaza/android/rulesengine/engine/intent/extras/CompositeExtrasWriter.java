/*
 * Fans each write out to a fixed list of writers, calling them in the order they were given to the
 * constructor so that several writers can fill one Intent. If two writers set the same extra key,
 * the later writer's value stays, because each putExtra overwrites the earlier one.
 */
package io.calvaza.android.rulesengine.engine.intent.extras;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class CompositeExtrasWriter implements IntentExtrasWriter {
	
	/**
	 * A fixed-size list backed by the constructor's array. Arrays.asList wraps that array without
	 * copying it, so later changes to the array change the writers that are used.
	 */
	private final List<IntentExtrasWriter> extrasWriters;
	
	/**
	 * Called with no arguments, the list is empty and every method does nothing. A null element
	 * fails with NullPointerException only when a method reaches it.
	 */
	public CompositeExtrasWriter(IntentExtrasWriter... extrasWriters) {
		this.extrasWriters = Arrays.asList(extrasWriters);
	}

	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		// Order matters: with (basic, media), basic writes first and media second. An exception
		// from one writer ends the loop, so the writers after it write nothing.
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putParams(intent, params);
		}
	}

	@Override
	public void putTourId(Intent intent, String tourId) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putTourId(intent, tourId);
		}
	}

	@Override
	public void putFinishTopActivity(Intent intent) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putFinishTopActivity(intent);
		}
	}

	@Override
	public void putGpsState(Intent intent, boolean enabled) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putGpsState(intent, enabled);
		}
	}

	@Override
	public void putBeaconDetectionState(Intent intent, boolean enabled) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putBeaconDetectionState(intent, enabled);
		}
	}

	@Override
	public void putNotificationContext(Intent intent, NotificationContext notificationContext) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putNotificationContext(intent, notificationContext);
		}
	}

	@Override
	public void putNotificationParams(Intent intent, NotificationParams notificationParams) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putNotificationParams(intent, notificationParams);
		}		
	}

	@Override
	public void putNotificationId(Intent intent, long notificationId) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putNotificationId(intent, notificationId);
		}		
	}
	
	@Override
	public void putClearTop(Intent intent, boolean clearTop) {
		for (IntentExtrasWriter writer : extrasWriters) {
			writer.putClearTop(intent, clearTop);
		}		
	}

}
