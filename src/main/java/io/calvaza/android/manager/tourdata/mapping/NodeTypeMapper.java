/*
 * Turns a node type name into an ItemType by exact comparison with three fixed names, then a
 * prefix check; any other value, including null, maps to UNKNOWN.
 */
package io.calvaza.android.manager.tourdata.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.ItemType;

/**
 * Maps a node type name to an {@link ItemType}.
 */
public final class NodeTypeMapper implements Converter<String, ItemType> {

	@Override
	public ItemType convert(final String source) {
		final ItemType result;
		if ("WzNode".equals(source)) {
			result = ItemType.NODE;
		} else if ("WzNodeScenario".equals(source)) {
			result = ItemType.TOUR;
		} else if ("WzNodeInventory".equals(source)) {
			result = ItemType.INVENTORY;
		} else if (source != null && source.startsWith("WzAsset")) {
			result = ItemType.ASSET;
		} else {
			result = ItemType.UNKNOWN;
		}
		return result;
	}
}
