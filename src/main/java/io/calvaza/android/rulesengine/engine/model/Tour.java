/*
 * Tour identified by a pid and carrying a list of tags, assembled through TourBuilder, which
 * supplies defaults for anything left unset.
 */
package io.calvaza.android.rulesengine.engine.model;

import java.util.Collections;
import java.util.List;

public final class Tour
{
    private final String pid;
    private final List<String> tags;

    private Tour(final TourBuilder builder)
    {
        this.pid = builder.pid;
        // The tags list is stored by reference, not copied, so later changes to the caller's list
        // show through getTags().
        this.tags = builder.tags;
    }

    public final String getPid()
    {
        return pid;
    }

    public final List<String> getTags()
    {
        return tags;
    }

    public static final class TourBuilder
    {
        /**
         * The defaults of an empty string and an empty list keep unset fields non-null, though
         * withPid(null) or withTags(null) overrides them; the default list from
         * Collections.emptyList() cannot be modified.
         */
        private String pid = "";
        private List<String> tags = Collections.emptyList();

        public static TourBuilder tour()
        {
            return new TourBuilder();
        }

        public final TourBuilder withPid(final String pid)
        {
            this.pid = pid;
            return TourBuilder.this;
        }

        public final TourBuilder withTags(final List<String> tags)
        {
            this.tags = tags;
            return TourBuilder.this;
        }

        public final Tour build()
        {
            return new Tour(TourBuilder.this);
        }
    }
}
