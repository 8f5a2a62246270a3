package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.a.Credentials;

/**
 * Maps a cursor to a {@link Credentials} holding a duration text and unit.
 */
public final class DurationCursorMapper implements Converter<Cursor, Credentials> {

	@Override
	public Credentials convert(final Cursor source) {
		final Credentials result;
		// Only the next row is read, advancing the cursor; null or no remaining row gives null.
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final Credentials.Builder builder = new Credentials.Builder();
			builder.durationText = readColumn(source, "duration_text");
			builder.durationUnit = readColumn(source, "duration_unit");
			result = new Credentials(builder);
		}
		return result;
	}

	/**
	 * Both duration columns must be in the projection; getColumnIndex returns -1 for a missing
	 * one.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
