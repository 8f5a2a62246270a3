/*
 * Reads the next cursor row into a Description of a person by copying ten text columns into a
 * builder. These cover names, nationality, gender, function, dates and places of birth and death,
 * and biography. A null cursor or one with no further row yields null.
 */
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
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final Description.Builder builder = new Description.Builder();
			// Column names must match the query exactly as written: familyname and givenname are
			// all lowercase, while the date and place columns are camelCase.
			builder.familyName = readColumn(source, "familyname");
			builder.givenName = readColumn(source, "givenname");
			builder.nationality = readColumn(source, "nationality");
			builder.gender = readColumn(source, "gender");
			builder.function = readColumn(source, "function");
			builder.dateOfBirth = readColumn(source, "dateOfBirth");
			builder.placeOfBirth = readColumn(source, "placeOfBirth");
			builder.dateOfDeath = readColumn(source, "dateOfDeath");
			builder.placeOfDeath = readColumn(source, "placeOfDeath");
			builder.biography = readColumn(source, "biography");
			result = new Description(builder);
		}
		return result;
	}

	/**
	 * Looks each column up by name on every call; a name missing from the query makes
	 * getColumnIndex return -1.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
