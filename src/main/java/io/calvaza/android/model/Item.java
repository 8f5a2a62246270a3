package io.calvaza.android.model;

/**
 * Copies id and url from the builder; unset values stay null.
 */
public final class Item {
    public final String id;
    public final String url;


    public Item(ItemBuilder itemBuilder) {
        id = itemBuilder.id;
        url = itemBuilder.url;
    }

    public static final class ItemBuilder {
        public String id;
        public String url;

    }
}
