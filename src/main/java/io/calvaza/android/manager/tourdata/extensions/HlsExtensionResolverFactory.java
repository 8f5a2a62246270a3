/*
 * Same mapping as ExtensionResolverFactory, except that non-MAP scopes get HlsMediaExtensions. A
 * null scope throws.
 */
package io.calvaza.android.manager.tourdata.extensions;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.Scope;

public final class HlsExtensionResolverFactory implements Converter {
	
	@Override
	public Object convert(Object scope) {
		switch ((Scope) scope) {
			case MAP:
				return new MapExtensions();
			default:
				return new HlsMediaExtensions();
		}
	}
	
}
