/*
 * Maps a mime type to candidate extensions in preference order, putting hls first for video and
 * audio.
 */
package io.calvaza.android.manager.tourdata.extensions;

import io.calvaza.android.common.Converter;

import java.util.Arrays;
import java.util.Collections;

public final class HlsMediaExtensions implements Converter {
	
	@Override
	public Object convert(Object mimeType) {
		String mimeTypePart = (String) mimeType;
		if (mimeTypePart == null) {
			return Collections.emptyList();
		}
		
		// startsWith is case-sensitive, so "Video/mp4" falls through to the default-only list.
		if (mimeTypePart.startsWith("video/")) {
			return Arrays.asList("hls", "default", "mp4");
		}
		
		if (mimeTypePart.startsWith("audio/")) {
			return Arrays.asList("hls", "default", "mp3");
		}
		
		return Collections.singletonList("default");
	}
	
}
