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

	/**
	 * Always returns an Asset; with a null or exhausted cursor all four text fields are null and
	 * both lists are empty.
	 */
	@Override
	public Asset convert(final Cursor source) {
		String url = null;
		String path = null;
		String mimeType = null;
		String hash = null;
		List<String> tags = Collections.emptyList();
		List<String> dependencies = Collections.emptyList();
		// Only one row is consumed, even if more remain.
		if (source != null && source.moveToNext()) {
			url = source.getString(source.getColumnIndex("pid"));
			path = source.getString(source.getColumnIndex("title"));
			mimeType = source.getString(source.getColumnIndex("subject"));
			hash = source.getString(source.getColumnIndex("description"));
			final String tagsSource = source.getString(source.getColumnIndex("tags"));
			if (StringUtils.hasText(tagsSource)) {
				// Parts are not trimmed and trailing empty parts are dropped: "a,b," gives two
				// tags.
				tags = Arrays.asList(tagsSource.split(","));
			}
			final String dependenciesSource = source.getString(source.getColumnIndex("aspects"));
			if (StringUtils.hasText(dependenciesSource)) {
				dependencies = Arrays.asList(dependenciesSource.split(","));
            }
        }
        // url, path, mimeType and hash hold the pid, title, subject and description columns;
        // dependencies holds aspects.
        final Asset.Builder builder = new Asset.Builder();
        builder.url = url;
        builder.path = path;
        builder.mimeType = mimeType;
        builder.hash = hash;
        builder.dependencies = dependencies;
        builder.tags = tags;
        final Asset asset = new Asset(builder);
        return asset;
    }
}
