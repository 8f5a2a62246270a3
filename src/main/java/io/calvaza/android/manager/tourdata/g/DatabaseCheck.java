/*
 * Tests whether any row of VIEW_TRANSFORMED_GEODATA has the given map value. It runs a count query
 * on the TourDatabaseProvider's database, and the supplied converter turns the resulting Cursor
 * into a Boolean.
 */
package io.calvaza.android.manager.tourdata.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.database.CursorQuery;
import io.calvaza.android.manager.tourdata.storage.TourDatabaseProvider;

public final class DatabaseCheck implements Predicate
{
    private final TourDatabaseProvider database;
    private final Converter<Cursor, Boolean> predicate;

    public DatabaseCheck(TourDatabaseProvider database, Converter<Cursor, Boolean> predicate)
    {
        this.database = database;
        this.predicate = predicate;
    }

    @Override
    public boolean test(Object input)
    {
        // The input is cast to String, so another type throws ClassCastException.
        return this.existsInDatabase((String)input);
    }

    private boolean existsInDatabase(final String map)
    {
        return this.database.getDatabase()
                            .query(new CursorQuery()
                            {
                                @Override
                                public Cursor query(SQLiteDatabase db)
                                {
                                    // The map value is passed as a bound argument, not placed in
                                    // the SQL text. SQLite returns the single column as 1 when at
                                    // least one row matches and 0 otherwise, and the converter
                                    // reads that value.
                                    return db.rawQuery("SELECT (count(*) > 0) FROM VIEW_TRANSFORMED_GEODATA WHERE map = ?", new String[]{map});
                                }
                            }, predicate)
                            .booleanValue();
    }
}
