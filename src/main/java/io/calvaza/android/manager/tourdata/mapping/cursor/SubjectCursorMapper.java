/*
 * Turns every remaining cursor row into an ItemSummary made of the is_subject flag, name,
 * node_pid, a type name converted to an ItemType, and an aspect list. The public constructor plugs
 * in NodeTypeMapper, so a type such as "WzNodeScenario" becomes TOUR. Rows come out in cursor
 * order, and a null or exhausted cursor gives an empty list.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.ItemType;
import io.calvaza.android.manager.tourdata.mapping.NodeTypeMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps a cursor to a list of {@link ItemSummary}.
 */
public final class SubjectCursorMapper implements Converter<Cursor, List<ItemSummary>> {

	private final Converter<String, ItemType> typeConverter;

	public SubjectCursorMapper() {
		this(new NodeTypeMapper());
	}

	/**
	 * This constructor is private, so instances can only be created through the no-argument
	 * constructor with NodeTypeMapper.
	 */
	private SubjectCursorMapper(final Converter<String, ItemType> typeConverter) {
		this.typeConverter = typeConverter;
	}

	@Override
	public List<ItemSummary> convert(final Cursor source) {
		final List<ItemSummary> results = new ArrayList<ItemSummary>();
		while (source != null && source.moveToNext()) {
			// Only the value 1 marks a row as a subject.
			final boolean visible = source.getShort(source.getColumnIndex("is_subject")) == 1;
			final String name = source.getString(source.getColumnIndex("name"));
			final String pid = source.getString(source.getColumnIndex("node_pid"));
			final String typeAccess = source.getString(source.getColumnIndex("type"));
			final String aspectsAccess = source.getString(source.getColumnIndex("aspects"));
			String[] aspects = null;
			if (aspectsAccess != null) {
				// The regex removes whitespace around each comma, so "a , b" gives [a, b]. A null
				// column leaves aspects null, which becomes an empty list below.
				aspects = aspectsAccess.split("\\s*,\\s*");
			}
			final ItemSummary.Builder builder = new ItemSummary.Builder();
			builder.isSubject = visible;
			builder.name = name;
			builder.pid = pid;
			builder.type = this.typeConverter.convert(typeAccess);
			final List<String> aspectList = aspects == null ? Collections.<String>emptyList() : Arrays.asList(aspects);
			// The builder's own aspects list is cleared and refilled in place rather than
			// replaced.
			builder.aspects.clear();
			builder.aspects.addAll(aspectList);
			final ItemSummary summary = new ItemSummary(builder);
			results.add(summary);
		}
		return results;
	}
}
