package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;

/**
 * Maps from a cursor to a boolean indicating whether the first column of its next row equals 1.
 */
public final class RowExistsMapper implements Converter<Cursor, Boolean> {

    @Override
    public Boolean convert(final Cursor source) {
        // False for a null or exhausted cursor, for a cursor without columns, and for any value
        // other than 1; one row is consumed.
        return source != null && source.moveToNext() && source.getColumnCount() > 0 && source.getInt(0) == 1;
    }
}
