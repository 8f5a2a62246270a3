package io.calvaza.android.manager.tourdata.e.a;

import java.util.Collections;
import java.util.List;

/**
 * Only name is readable outside this class. The other fields have no accessor here.
 */
public final class Inventory
{
    public final String name;
    private final boolean active;
    private final String label;
    private final String category;
    private final String icon;
    private final List<String> items;
    private final List<String> aliases;

    // The marker argument is ignored.
    public Inventory(Inventory.Builder b, byte marker)
    {
        this(b);
    }

    /**
     * Private, so instances come only from the public constructor taking a marker.
     */
    private Inventory(Inventory.Builder b)
    {
        this.name = b.name;
        this.active = b.active;
        this.label = b.label;
        this.category = b.category;
        this.icon = b.icon;
        this.items = b.items;
        this.aliases = b.aliases;
    }

    public static final class Builder
    {
        public String name;
        public boolean active;
        public String label;
        public String category;
        public String icon;
        /**
         * Default to immutable empty lists. The Inventory keeps these references without copying.
         */
        public List<String> items = Collections.emptyList();
        public List<String> aliases = Collections.emptyList();
    }
}
