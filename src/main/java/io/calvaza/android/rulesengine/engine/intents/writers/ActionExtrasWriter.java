/*
 * Copies two optional string params from a rule's param map into intent extras, leaving out any
 * param that is absent.
 */
package io.calvaza.android.rulesengine.engine.intents.writers;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.intent.extras.NoOpExtrasWriter;

import java.util.Map;

/**
 * Writes what the browser screen opens: the "url" param as URL, "asset_pid" as ASSET_ID.
 */
public final class ActionExtrasWriter extends NoOpExtrasWriter {

	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		// A null map writes nothing, and each key is checked on its own, so either extra can be
		// written without the other.
		if (params != null) {
			if (params.get("url") != null) {
				intent.putExtra("io.calvaza.android.rulesengine.intent.extra.URL", params.get("url"));
			}
			if (params.get("asset_pid") != null) {
				intent.putExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID", params.get("asset_pid"));
			}
		}
	}
}
