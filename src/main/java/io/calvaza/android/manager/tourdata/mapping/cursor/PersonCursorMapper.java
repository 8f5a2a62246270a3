package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.a.Description;

/**
 * Maps a cursor to a {@link Description}.
 */
public final class PersonCursorMapper implements Converter<Cursor, Description> {

	@Override
	public Description convert(final Cursor source) {
		final Description result;
		// Reads only the next row and advances the cursor; a null or exhausted cursor gives null.
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final Description.Builder builder = new Description.Builder();
			builder.title = readColumn(source, "familyname");
			builder.subtitle = readColumn(source, "givenname");
			builder.summary = readColumn(source, "nationality");
			builder.notes = readColumn(source, "gender");
			builder.remarks = readColumn(source, "function");
			builder.region = readColumn(source, "dateOfBirth");
			builder.author = readColumn(source, "placeOfBirth");
			builder.locale = readColumn(source, "dateOfDeath");
			builder.license = readColumn(source, "placeOfDeath");
			builder.copyright = readColumn(source, "biography");
			result = new Description(builder);
		}
		return result;
	}

	/**
	 * Names mix lowercase (familyname) and camel case (dateOfBirth) and must match the projection;
	 * getColumnIndex returns -1 for a missing one.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
