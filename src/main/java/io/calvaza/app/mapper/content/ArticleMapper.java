/*
 * Maps a summary's relation name to a RelationType by exact, case-sensitive string match, so
 * "authoredBy" gives IS_AUTHORED_BY and "hasChild" gives IS_CHILD. A null name fails every equals
 * check and yields null, so callers must handle a null result.
 */
package io.calvaza.app.mapper.content;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.app.o.content.RelationType;

/**
 * The relation type named by a summary's name; null for a name it does not know.
 */
public final class ArticleMapper implements Converter<ItemSummary, RelationType> {

    @Override
    public RelationType convert(ItemSummary summary) {
        if ("hasChild".equals(summary.name)) {
            return RelationType.IS_CHILD;
        } else if ("authoredBy".equals(summary.name)) {
            return RelationType.IS_AUTHORED_BY;
        } else if ("authorOf".equals(summary.name)) {
            return RelationType.IS_AUTHOR_OF;
        } else if ("isRelatedTo".equals(summary.name)) {
            return RelationType.IS_RELATED;
        } else if ("isExtractOf".equals(summary.name)) {
            return RelationType.IS_EXTRACT_OF;
        }
        return null;
    }
}
