/*
 * Converts a string by turning every colon into a dash, so "a:b:c" becomes "a-b-c"; null input
 * gives null rather than an exception.
 */
package io.calvaza.android.manager.tourdata.mapping;

import io.calvaza.android.common.Converter;

/**
 * Replaces all colons by dashes.
 */
public final class ColonDashReplacer implements Converter<String, String> {

	@Override
	public String convert(final String source) {
		final String result;
		if (source == null) {
			result = null;
		} else {
			result = source.replace(":", "-");
		}
		return result;
	}
}
