/*
 * Reads at most one cursor row into an Asset, copying pid, title, subject and description and
 * splitting the comma-separated tags and aspects into lists. Unlike the mappers that return null,
 * a null or exhausted cursor still produces an Asset, with null text fields and empty tag and
 * aspect lists.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.Asset;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps the next row of a cursor to an {@link Asset}.
 */
public final class CollectionCursorMapper implements Converter<Cursor, Asset> {

	@Override
	public Asset convert(final Cursor source) {
		String pid = null;
		String title = null;
		String subject = null;
		String description = null;
		// These empty defaults stay when no row is read or when StringUtils.hasText rejects the
		// column value, so the Asset never gets null lists.
		List<String> tags = Collections.emptyList();
		List<String> aspects = Collections.emptyList();
		if (source != null && source.moveToNext()) {
			pid = source.getString(source.getColumnIndex("pid"));
			title = source.getString(source.getColumnIndex("title"));
			subject = source.getString(source.getColumnIndex("subject"));
			description = source.getString(source.getColumnIndex("description"));
			final String tagsSource = source.getString(source.getColumnIndex("tags"));
			if (StringUtils.hasText(tagsSource)) {
				// Pieces are not trimmed: "a, b" gives "a" and " b", and trailing empty pieces are
				// dropped. The list from Arrays.asList is fixed-size.
				tags = Arrays.asList(tagsSource.split(","));
			}
			final String aspectsSource = source.getString(source.getColumnIndex("aspects"));
			if (StringUtils.hasText(aspectsSource)) {
				aspects = Arrays.asList(aspectsSource.split(","));
            }
        }
        final Asset.Builder builder = new Asset.Builder();
        builder.pid = pid;
        builder.title = title;
        builder.subject = subject;
        builder.description = description;
        builder.aspects = aspects;
        builder.tags = tags;
        final Asset asset = new Asset(builder);
        return asset;
    }
}
