package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.Inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps a cursor to a list of {@link Inventory}.
 */
public final class NodeCursorMapper implements Converter<Cursor, List<Inventory>> {

	/**
	 * Maps every remaining row to an Inventory; a null or exhausted cursor gives an empty list.
	 */
	@Override
	public List<Inventory> convert(final Cursor source) {
		final List<Inventory> results = new ArrayList<Inventory>();
		while (source != null && source.moveToNext()) {
			// Only a stored value of exactly 1 sets hasParent.
			final boolean active = source.getShort(source.getColumnIndex("hasParent")) == 1;
			final String name = source.getString(source.getColumnIndex("pid"));
			final String label = source.getString(source.getColumnIndex("title"));
			final String category = source.getString(source.getColumnIndex("subject"));
			final String icon = source.getString(source.getColumnIndex("description"));
			List<String> aliases = Collections.emptyList();
			List<String> items = Collections.emptyList();
			final String aliasesSource = source.getString(source.getColumnIndex("tags"));
			// Values not accepted by StringUtils.hasText leave an empty list instead of one empty
			// tag.
			if (StringUtils.hasText(aliasesSource)) {
				// Parts are not trimmed: "x, y" gives "x" and " y"; trailing empty parts are
				// dropped.
				aliases = Arrays.asList(aliasesSource.split(","));
			}
			final String itemsSource = source.getString(source.getColumnIndex("aspects"));
			if (StringUtils.hasText(itemsSource)) {
				items = Arrays.asList(itemsSource.split(","));
			}
			final Inventory.Builder builder = new Inventory.Builder();
			builder.name = name;
			builder.active = active;
			builder.label = label;
			builder.category = category;
			builder.icon = icon;
			builder.items = items;
			builder.aliases = aliases;
			final Inventory node = new Inventory(builder, (byte) 0);
			results.add(node);
		}
		return results;
	}
}
