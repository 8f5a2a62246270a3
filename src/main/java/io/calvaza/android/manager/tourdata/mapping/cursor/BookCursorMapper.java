/*
 * Reads one cursor row into a Book by copying nine text columns by name into a Book builder. The
 * cursor is advanced exactly once, so only the next row is read; a null cursor or one with no row
 * left yields null.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.a.Book;

/**
 * Maps a cursor to a {@link Book}.
 */
public final class BookCursorMapper implements Converter<Cursor, Book> {

	@Override
	public Book convert(final Cursor source) {
		final Book result;
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final Book.Builder builder = new Book.Builder();
			builder.title = readColumn(source, "title");
			builder.pitch = readColumn(source, "pitch");
			builder.date = readColumn(source, "date");
			builder.genre = readColumn(source, "genre");
			builder.collection = readColumn(source, "collection");
			builder.description = readColumn(source, "description");
			builder.theme = readColumn(source, "theme");
			builder.isbn = readColumn(source, "isbn");
			builder.website = readColumn(source, "website");
			result = new Book(builder);
		}
		return result;
	}

	/**
	 * Resolves the column by name on every call, so column order in the query does not matter.
	 * Because getColumnIndex returns -1 for a missing column, every name listed above must be in
	 * the query.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
