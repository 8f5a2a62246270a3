/*
 * Selects each distinct non-null language from Dublin Core rows joined by pid to nodes of type
 * WzNodeScenario; the stored owner is not used by the query.
 */
package io.calvaza.app.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.database.CursorQuery;

final class LanguageQuery implements CursorQuery {

   private final LanguageListProvider owner;

   LanguageQuery(LanguageListProvider owner) {
      this.owner = owner;
   }

   @Override
   public Cursor query(SQLiteDatabase database) {
      return database.rawQuery("select distinct(dc.language) from NODE node " +
            "JOIN DUBLIN_CORE dc using(pid) " +
            "WHERE node.type == 'WzNodeScenario' AND dc.language is not null", null);
   }
}
