/*
 * Holds one asset's identifier, texts and string lists. A caller sets the public fields of a
 * Builder and then passes it to the constructor.
 */
package io.calvaza.android.manager.tourdata.e.a;

import java.util.Collections;
import java.util.List;

public final class Asset
{
    public final String pid;
    public final String title;
    public final String subject;
    public final String description;
    /**
     * Private with no accessor here, unlike aspects.
     */
    private final List<String> tags;
    public final List<String> aspects;

    public Asset(Builder b)
    {
        this.pid = b.pid;
        this.title = b.title;
        this.subject = b.subject;
        this.description = b.description;
        // Both lists are kept as the Builder's references, not copied, so a list changed after
        // construction is seen by this Asset too.
        this.tags = b.tags;
        this.aspects = b.aspects;
    }

    public static final class Builder
    {
        public String pid;
        public String title;
        public String subject;
        public String description;
        public List<String> tags = Collections.emptyList();
        /**
         * The defaults are immutable empty lists, so a caller must assign its own list rather than
         * add to these.
         */
        public List<String> aspects = Collections.emptyList();
    }
}
