/*
 * Reads the next cursor row into a Duration by copying its duration_text and duration_unit columns
 * through a builder. A null cursor or one with no further row returns null.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.a.Duration;

/**
 * Maps a cursor to a {@link Duration} holding a duration text and unit.
 */
public final class DurationCursorMapper implements Converter<Cursor, Duration> {

	@Override
	public Duration convert(final Cursor source) {
		final Duration result;
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final Duration.Builder builder = new Duration.Builder();
			builder.durationText = readColumn(source, "duration_text");
			builder.durationUnit = readColumn(source, "duration_unit");
			result = new Duration(builder);
		}
		return result;
	}

	/**
	 * Looks the column up by name on each call, so both named columns must be present in the
	 * query.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
