/*
 * Abstracts reads, through CursorQuery plus Converter, and writes, through DatabaseWriteCallback.
 * DatabaseQuery is the implementation here.
 */
package io.calvaza.android.database;

import android.database.Cursor;

import io.calvaza.android.common.Converter;

/**
 * Runs queries and writes; both return only once the work is done.
 */
public interface Database {

    <T> T query(CursorQuery query, Converter<Cursor, T> converter);

    void execute(DatabaseWriteCallback callback);
}
