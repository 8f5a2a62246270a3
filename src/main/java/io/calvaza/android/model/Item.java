/*
 * Immutable prefix and value pair, copied from a mutable ItemBuilder whose fields start null.
 */
package io.calvaza.android.model;

public final class Item {
    public final String prefix;
    public final String value;


    public Item(ItemBuilder itemBuilder) {
        prefix = itemBuilder.prefix;
        value = itemBuilder.value;
    }

    public static final class ItemBuilder {
        public String prefix;
        public String value;

    }
}
