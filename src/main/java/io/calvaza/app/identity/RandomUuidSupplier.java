/*
 * Supplies a new random version-4 UUID string on every get call.
 */
package io.calvaza.app.identity;

import io.calvaza.android.common.Supplier;

import java.util.UUID;

public final class RandomUuidSupplier implements Supplier<String> {
	@Override
	public final String get() {
		return UUID.randomUUID().toString();
	}
}
