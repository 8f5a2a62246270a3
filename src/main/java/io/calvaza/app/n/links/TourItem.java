/*
 * Holds the data for a home grid tile that opens a tour. A Builder collects the tour id, grid
 * span, image, description and caption settings, and the TourItem constructor copies them once
 * into final fields for the HomeGridItem base.
 */
package io.calvaza.app.n.links;

import io.calvaza.android.model2.Position;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.HomeTileType;

public final class TourItem extends HomeGridItem {

    public static final class Builder {

        final String tourId;
        public int columnCount = 1;
        public int rowCount = 1;

        public String imageUrl;
        public CharSequence description;
        public Position captionPosition = Position.NONE;
        public int captionColor;

        /**
         * The tour id is the only value the builder takes as an argument, and it is stored without
         * a null check.
         */
        public Builder(String tourId) {
            this.tourId = tourId;
        }

    }

    private final String tourId;

    public final String imageUrl;
    public final CharSequence description;
    public final Position captionPosition;
    public final int captionColor;

    public TourItem(Builder builder) {
        // Column and row counts default to 1; the tile type is always TOUR.
        super(builder.columnCount, builder.rowCount, HomeTileType.TOUR);
        this.tourId = builder.tourId;
        this.imageUrl = builder.imageUrl;
        this.description = builder.description;
        this.captionPosition = builder.captionPosition;
        this.captionColor = builder.captionColor;
    }

}
