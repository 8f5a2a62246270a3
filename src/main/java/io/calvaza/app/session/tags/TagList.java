/*
 * A collection of tag ids that can be checked, toggled and listed.
 */
package io.calvaza.app.session.tags;

import java.util.Collections;
import java.util.List;

public interface TagList {

    boolean hasTag(String tagId);

    void toggleTag(String tagId);

    List<String> getTags();

    /**
     * EMPTY is a shared no-op instance: it reports no tags, ignores toggles, and returns
     * Collections.emptyList(), which rejects modification.
     */
    TagList EMPTY = new TagList() {

        @Override
        public boolean hasTag(String tagId) {
            return false;
        }

        @Override
        public void toggleTag(String tagId) {
            /* do nothing */
        }

        @Override
        public List<String> getTags() {
            return Collections.emptyList();
        }
    };
}
