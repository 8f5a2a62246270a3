/*
 * Builds a TourItem tile keyed by the tour pid and copies the tour's image URL and title into it.
 * The caption is fixed at the bottom with a constant color, so tour tiles differ only in image and
 * text.
 */
package io.calvaza.app.mapping.grid;

import io.calvaza.android.common.Converter;
import io.calvaza.android.model2.Position;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.n.links.TourItem;
import io.calvaza.app.o.content.Organization;

/**
 * Turns a tour of the tour list into its grid tile: the tour image with the tour title as a
 * caption at the bottom.
 */
public final class TourItemConverter implements Converter<Organization, HomeGridItem> {

    @Override
    public HomeGridItem convert(Organization tour) {
        TourItem.Builder builder = new TourItem.Builder(tour.pid);
        // The tile loads its image from imageUrl and shows description as the caption.
        builder.imageUrl = tour.imageUrl;
        builder.description = tour.title;
        builder.captionPosition = Position.BOTTOM;
        builder.captionColor = 0x99000000;
        return new TourItem(builder);
    }
}
