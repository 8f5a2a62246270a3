package io.calvaza.app.n.links;

import io.calvaza.android.model2.Position;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.HomeTileType;

public final class LinkItem extends HomeGridItem {

    public static final class Builder {

        public int columnCount = 1;
        public int rowCount = 1;

        public String url;
        public String caption;
        public CharSequence description;
        /**
         * Badge starts at NONE; the other fields stay null, or zero for order, until set.
         */
        public Position badge = Position.NONE;
        public int order;

    }

    public final String url;
    public final String caption;
    public final CharSequence description;
    public final Position badge;
    public final int order;

    public LinkItem(Builder builder) {
        // Column and row counts default to 1; the tile type is always LINK, whatever else the
        // builder holds.
        super(builder.columnCount, builder.rowCount, HomeTileType.LINK);
        this.url = builder.url;
        this.caption = builder.caption;
        this.description = builder.description;
        this.badge = builder.badge;
        this.order = builder.order;
    }

}
