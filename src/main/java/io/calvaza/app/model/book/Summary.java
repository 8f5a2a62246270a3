/*
 * Holds a label and a tag list, filled in through a mutable Builder whose build passes itself to
 * the constructor.
 */
package io.calvaza.app.model.book;

import java.util.Collections;
import java.util.List;

public final class Summary {

    public final List<String> tags;
    public final String label;

    public Summary(Builder builder) {
        this.label = builder.label;
        this.tags = builder.tags;
    }

    public static final class Builder {

        public String label;
        /**
         * Defaults to an empty list, so a Summary built without tags reads them as empty, not
         * null.
         */
        public List<String> tags = Collections.emptyList();

        public final Summary build() {
            return new Summary(this);
        }
    }
}
