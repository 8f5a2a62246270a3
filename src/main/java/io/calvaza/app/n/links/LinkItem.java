package io.calvaza.app.n.links;

import io.calvaza.android.model2.Position;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.HomeTileType;

public final class LinkItem extends HomeGridItem {

    public static final class Builder {

        public int columnCount = 1;
        public int rowCount = 1;

        public String imageUrl;
        public String linkUri;
        public CharSequence description;
        /**
         * captionPosition starts at NONE; other fields stay null, or zero for captionColor.
         */
        public Position captionPosition = Position.NONE;
        public int captionColor;

    }

    public final String imageUrl;
    public final String linkUri;
    public final CharSequence description;
    public final Position captionPosition;
    public final int captionColor;

    public LinkItem(Builder builder) {
        // Column and row counts default to 1; the tile type is always LINK, whatever else the
        // builder holds.
        super(builder.columnCount, builder.rowCount, HomeTileType.LINK);
        this.imageUrl = builder.imageUrl;
        this.linkUri = builder.linkUri;
        this.description = builder.description;
        this.captionPosition = builder.captionPosition;
        this.captionColor = builder.captionColor;
    }

}
