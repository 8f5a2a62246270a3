/*
 * Maps a mime type to candidate extensions in preference order. Video gives default then mp4,
 * audio gives default then mp3, any other type gives only default, and null gives none.
 */
package io.calvaza.android.manager.tourdata.extensions;

import io.calvaza.android.common.Converter;

import java.util.Arrays;
import java.util.Collections;

public final class MediaExtensions implements Converter {
	
	@Override
	public Object convert(Object mimeType) {
		
		String mimeTypePart = (String) mimeType;
		
		if (mimeTypePart == null) {
			return Collections.emptyList();
		}
		
		// The prefix check is case-sensitive, so "VIDEO/mp4" gets only default.
		if (mimeTypePart.startsWith("video/")) {
			return Arrays.asList("default", "mp4");
		}
		
		if (mimeTypePart.startsWith("audio/")) {
			return Arrays.asList("default", "mp3");
		}
		
		return Collections.singletonList("default");
	}
	
}
