package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts a list of trimmed Strings from the first column of a cursor.
 */
public final class StringListCursorMapper implements Converter<Cursor, List<String>> {

	@Override
	public List<String> convert(final Cursor source) {
		final List<String> results = new ArrayList<String>();
		// Takes column 0 of each remaining row with surrounding whitespace removed, skipping null
		// values; a cursor without columns gives an empty list after one row is advanced.
		while (source != null && source.moveToNext() && source.getColumnCount() > 0) {
			final String value = source.getString(0);
			if (value == null) {
				continue;
			}
			final String trimmed = value.trim();
			results.add(trimmed);
		}
		return results;
	}
}
