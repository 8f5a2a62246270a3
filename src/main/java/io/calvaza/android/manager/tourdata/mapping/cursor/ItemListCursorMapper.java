/*
 * Turns every remaining cursor row into a Tour, keeping cursor order, and returns an empty list
 * for a null or exhausted cursor. Each row supplies a parent flag, text fields, and
 * comma-separated tags and aspects, which are all set on a Tour builder.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.Tour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps a cursor to a list of {@link Tour}.
 */
public final class ItemListCursorMapper implements Converter<Cursor, List<Tour>> {

    @Override
    public List<Tour> convert(final Cursor source) {
        final List<Tour> results = new ArrayList<Tour>();
        while (source != null && source.moveToNext()) {
            // Only the stored value 1 counts as having a parent; 0, 2 or any other value reads as
            // false.
            final boolean hasParent = source.getShort(source.getColumnIndex("hasParent")) == 1;
            final String pid = source.getString(source.getColumnIndex("pid"));
            final String title = source.getString(source.getColumnIndex("title"));
            final String description = source.getString(source.getColumnIndex("description"));
            final String subject = source.getString(source.getColumnIndex("subject"));
            // These empty lists are fresh for each row and are kept when StringUtils.hasText
            // rejects the column, so a Tour never receives null tags or aspects.
            List<String> tags = Collections.emptyList();
            List<String> aspects = Collections.emptyList();
            final String tagsSource = source.getString(source.getColumnIndex("tags"));
            if (StringUtils.hasText(tagsSource)) {
                // split(",") drops trailing empty pieces and keeps spaces, so "x, y," yields ["x",
                // " y"].
                tags = Arrays.asList(tagsSource.split(","));
            }
            final String aspectsSource = source.getString(source.getColumnIndex("aspects"));
            if (StringUtils.hasText(aspectsSource)) {
                // Like tags, the resulting list
                // is fixed-size.
                aspects = Arrays.asList(aspectsSource.split(","));
            }
            // The builder is created per row, so no field values carry over from one Tour to the
            // next.
            final Tour.Builder builder = new Tour.Builder();
            builder.pid = pid;
            builder.hasParent = hasParent;
            builder.subject = subject;
            builder.description = description;
            builder.title = title;
            builder.aspects = aspects;
            builder.tags = tags;
            final Tour tour = builder.build();
            results.add(tour);
        }
        return results;
    }
}
