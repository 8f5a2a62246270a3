/*
 * Turns an optional text param into a CharSequence through an injected converter and stores the
 * result as an intent extra.
 */
package io.calvaza.android.rulesengine.engine.intents.writers;

import android.content.Intent;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.intent.extras.NoOpExtrasWriter;

import java.util.Map;

/**
 * Writes the "text" param, HTML turned into styled text by the converter, as TEXT.
 */
public final class TextExtrasWriter extends NoOpExtrasWriter {

	/**
	 * Called once per putParams, and only when the text param is present.
	 */
	private final Converter<String, CharSequence> htmlConverter;

	public TextExtrasWriter(Converter<String, CharSequence> htmlConverter) {
		this.htmlConverter = htmlConverter;
	}

	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		if (params != null && params.get("text") != null) {
			// The converter's output is stored, not the raw string, so the extra is read back as a
			// CharSequence.
			intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TEXT", htmlConverter.convert(params.get("text")));
		}
	}
}
