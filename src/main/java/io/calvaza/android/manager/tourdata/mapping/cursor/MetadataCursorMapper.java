/*
 * Reads the next cursor row into an ItemMetadata by copying thirteen text columns into the
 * matching builder fields, with snake_case names such as date_creation going to dateCreation. A
 * null cursor or one with no further row returns null, and only that one row is consumed.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.a.ItemMetadata;

/**
 * Maps a cursor to an {@link ItemMetadata}.
 */
public final class MetadataCursorMapper implements Converter<Cursor, ItemMetadata> {

	@Override
	public ItemMetadata convert(final Cursor source) {
		final ItemMetadata result;
		if (source == null || !source.moveToNext()) {
			result = null;
		} else {
			final ItemMetadata.Builder builder = new ItemMetadata.Builder();
			builder.title = readColumn(source, "title");
			builder.type = readColumn(source, "type");
			builder.dateCreation = readColumn(source, "date_creation");
			builder.domain = readColumn(source, "domain");
			builder.subdomain = readColumn(source, "subdomain");
			builder.dimensions = readColumn(source, "dimensions");
			builder.inventoryReference = readColumn(source, "inventory_reference");
			builder.acquisition = readColumn(source, "acquisition");
			builder.bibliography = readColumn(source, "bibliography");
			builder.graphicDescription = readColumn(source, "graphic_description");
			builder.historicDescription = readColumn(source, "historic_description");
			builder.societyDescription = readColumn(source, "society_description");
			builder.usageDescription = readColumn(source, "usage_description");
			result = new ItemMetadata(builder);
		}
		return result;
	}

	/**
	 * Resolves each column by name on every call, so the query must supply every column named
	 * above, in any order.
	 */
	private static String readColumn(final Cursor cursor, final String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
