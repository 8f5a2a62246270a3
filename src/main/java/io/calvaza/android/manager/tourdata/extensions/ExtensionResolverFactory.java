/*
 * Maps a Scope to its extension converter: MapExtensions for MAP, MediaExtensions for every other
 * scope. A null scope throws.
 */
package io.calvaza.android.manager.tourdata.extensions;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.Scope;

public final class ExtensionResolverFactory implements Converter {
	
	@Override
	public Object convert(Object scope) {
		switch ((Scope) scope) {
			case MAP:
				return new MapExtensions();
			default:
				return new MediaExtensions();
		}
	}
	
}
