/*
 * Lists the distinct languages of scenario nodes in the tour database. Each get runs a fresh
 * LanguageQuery against the current database and converts the resulting cursor with the injected
 * mapper, so the list reflects the data at the time of the call.
 */
package io.calvaza.app.providers;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.storage.TourDatabaseProvider;

import java.util.List;

public final class LanguageListProvider implements Supplier<List<String>> {

   private final TourDatabaseProvider tourDatabase;
   private final Converter<Cursor, List<String>> cursorMapper;

   @Override
   public List<String> get() {
      return tourDatabase.getDatabase().query(new LanguageQuery(this), cursorMapper);
   }

   public LanguageListProvider(TourDatabaseProvider tourDatabase, Converter<Cursor, List<String>> cursorMapper) {
      this.tourDatabase = tourDatabase;
      this.cursorMapper = cursorMapper;
   }

}
