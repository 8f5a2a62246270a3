package io.calvaza.app.n.links;

import io.calvaza.android.model2.Position;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.HomeTileType;

public final class TourItem extends HomeGridItem {

    public static final class Builder {

        final String tourId;
        public int columnCount = 1;
        public int rowCount = 1;

        public String title;
        public CharSequence description;
        public Position badge = Position.NONE;
        public int order;

        /**
         * The tour id is the one value the builder requires. It is package-private, so only this
         * constructor sets it.
         */
        public Builder(String tourId) {
            this.tourId = tourId;
        }

    }

    private final String tourId;

    public final String title;
    public final CharSequence description;
    public final Position badge;
    public final int order;

    public TourItem(Builder builder) {
        // Column and row counts default to 1; the tile type is always TOUR.
        super(builder.columnCount, builder.rowCount, HomeTileType.TOUR);
        this.tourId = builder.tourId;
        this.title = builder.title;
        this.description = builder.description;
        this.badge = builder.badge;
        this.order = builder.order;
    }

}
