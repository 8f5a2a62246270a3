package io.calvaza.app.data.repo;

import c.c_2;
import c.g_2;

import io.calvaza.app.model.book.Summary;
import io.calvaza.app.o.content.Address;

import java.util.List;

/**
 * Contract only. loadItems takes a whole Summary as originalTag, not a tag string.
 */
public interface ContentRepository {
    c_2<List<Address>> loadItems(String bookId, Summary originalTag);
    g_2<String> fetchContent(String bookKey, String textKey);
}
