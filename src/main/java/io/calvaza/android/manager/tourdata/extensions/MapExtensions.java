package io.calvaza.android.manager.tourdata.extensions;

import io.calvaza.android.common.Converter;

import java.util.Collections;

public final class MapExtensions implements Converter {
	
	@Override
	public Object convert(Object mimeType) {
		// Maps are always offered in the mbtiles format, whatever the mime type.
		String mimeTypePart = (String) mimeType;
		// A null mime type yields an empty list, so mbtiles is not offered at all.
		if (mimeTypePart == null) {
			return Collections.emptyList();
		}
		
		return Collections.singletonList("mbtiles");
	}
	
}
