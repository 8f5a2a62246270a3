/*
 * Converts each remaining cursor row into an Inventory, keeping cursor order. The list is empty
 * for a null or exhausted cursor. Each row gives a hasParent flag, text columns, and
 * comma-separated tags and aspects, which are handled the same way as in the Tour list mapping.
 */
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

	@Override
	public List<Inventory> convert(final Cursor source) {
		final List<Inventory> results = new ArrayList<Inventory>();
		while (source != null && source.moveToNext()) {
			// True only when the stored value is 1.
			final boolean hasParent = source.getShort(source.getColumnIndex("hasParent")) == 1;
			final String pid = source.getString(source.getColumnIndex("pid"));
			final String title = source.getString(source.getColumnIndex("title"));
			final String subject = source.getString(source.getColumnIndex("subject"));
			final String description = source.getString(source.getColumnIndex("description"));
			// These empty lists stay when StringUtils.hasText rejects the column, so callers get
			// an empty list rather than null.
			List<String> tags = Collections.emptyList();
			List<String> aspects = Collections.emptyList();
			final String tagsSource = source.getString(source.getColumnIndex("tags"));
			if (StringUtils.hasText(tagsSource)) {
				// For "a,b" this gives the fixed-size list [a, b]; entries keep any spaces next to
				// the commas.
				tags = Arrays.asList(tagsSource.split(","));
			}
			final String aspectsSource = source.getString(source.getColumnIndex("aspects"));
			if (StringUtils.hasText(aspectsSource)) {
				aspects = Arrays.asList(aspectsSource.split(","));
			}
			final Inventory.Builder builder = new Inventory.Builder();
			builder.pid = pid;
			builder.hasParent = hasParent;
			builder.title = title;
			builder.subject = subject;
			builder.description = description;
			builder.aspects = aspects;
			builder.tags = tags;
			final Inventory node = new Inventory(builder, (byte) 0);
			results.add(node);
		}
		return results;
	}
}
