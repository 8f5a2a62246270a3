/*
 * Supplies the fixed section name "default" and returns the same constant string on every call.
 */
package io.calvaza.android.style.fonts;

import io.calvaza.android.common.Supplier;

/**
 * Names the section FileJsonSource reads first; this default names the fallback section itself.
 */
public final class DefaultSectionName implements Supplier<String> {
	@Override
	public String get() {
		return "default";
	}
}
