/*
 * Holds an inventory record built from a Builder. The public constructor takes an extra byte and
 * forwards to the private one, which copies every Builder field as is.
 */
package io.calvaza.android.manager.tourdata.e.a;

import java.util.Collections;
import java.util.List;

/**
 * Only pid is readable outside this class. The other fields have no accessor here.
 */
public final class Inventory
{
    public final String pid;
    private final boolean hasParent;
    private final String title;
    private final String subject;
    private final String description;
    private final List<String> aspects;
    private final List<String> tags;

    // The marker argument is ignored.
    public Inventory(Inventory.Builder b, byte marker)
    {
        this(b);
    }

    /**
     * Private, so code outside this class can only use the two-argument constructor.
     */
    private Inventory(Inventory.Builder b)
    {
        this.pid = b.pid;
        this.hasParent = b.hasParent;
        this.title = b.title;
        this.subject = b.subject;
        this.description = b.description;
        // Lists are stored by reference. A list the caller still holds stays shared with this
        // Inventory.
        this.aspects = b.aspects;
        this.tags = b.tags;
    }

    public static final class Builder
    {
        public String pid;
        public boolean hasParent;
        public String title;
        public String subject;
        public String description;
        /**
         * The defaults are immutable empty lists, so a caller must assign new lists before adding
         * entries.
         */
        public List<String> aspects = Collections.emptyList();
        public List<String> tags = Collections.emptyList();
    }
}
