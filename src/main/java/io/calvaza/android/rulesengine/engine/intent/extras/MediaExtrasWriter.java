/*
 * Turns the media JSON and the index in the params map into a Bundle extra and an int extra.
 * Building the Bundle is left to the injected converter, so this class never parses the media JSON
 * itself.
 */
package io.calvaza.android.rulesengine.engine.intent.extras;

import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.common.Converter;

import java.util.Map;
import java.util.Map.Entry;

public final class MediaExtrasWriter extends NoOpExtrasWriter {
	
	/**
	 * Maps the JSON text stored under "medias" to the Bundle that is placed in the Intent.
	 */
	private final Converter<String, Bundle> bundleResolver;
	
	public MediaExtrasWriter(Converter<String, Bundle> bundleResolver) {
		this.bundleResolver = bundleResolver;
	}

	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					if (entry.getKey().equals("medias")) {
						// The converter's result goes straight into the extra, so a null result
						// sets the extra to null.
						Bundle bundle = bundleResolver.convert(entry.getValue());
						 intent.putExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE", bundle);
					} else if (entry.getKey().equals("index")) {
						int index = parseIndex(entry);
						// Only indexes of 0 and up are written. For example, "3" gives 3 and "0"
						// gives 0, while "-1" and "abc" leave the extra absent.
						if (index >= 0) {
							intent.putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", index);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns -1 when the text is not a base-10 int, as with "abc", "2.5" or any value above
	 * Integer.MAX_VALUE. putParams treats -1 as the value to skip.
	 */
	private static int parseIndex(Entry<String, String> entry) {
		int index = -1;
		try {
			index = Integer.parseInt(entry.getValue());
		} catch (NumberFormatException nfe) {}
		return index;
	}

}
