/*
 * Copies one optional param from a rule's param map into an intent extra; a null map or a missing
 * key leaves the intent unchanged.
 */
package io.calvaza.android.rulesengine.engine.intents.writers;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.intent.extras.NoOpExtrasWriter;

import java.util.Map;

/**
 * Writes the "screen" param, the tile set screen to show, as EXTRA_NAME.
 */
public final class ScreenExtrasWriter extends NoOpExtrasWriter {

	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		if (params != null && params.get("screen") != null) {
			intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME", params.get("screen"));
		}
	}
}
