/*
 * Shows the same banner layout as PlainBannerView, but it is bound from a TourItem, and the image
 * URL passes through a PlaceholderImageMapper before loading. The constructor creates a full-size,
 * center-cropped image with a caption TextView above it. bind copies the item's image URL,
 * description, caption color and caption position into these two children.
 */
package io.calvaza.app.views.home.banner;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.n.links.TourItem;
import io.calvaza.app.views.home.HomeItemView;
import io.calvaza.app.views.images.UrlImageView;

/**
 * A Banner item with image url resolved from mapper
 */
public final class TransformedBannerView extends RelativeLayout implements HomeItemView {
    
    private final UrlImageView image;
    private final TextView label;

    public TransformedBannerView(Context context) {
        super(context);
        image = new UrlImageView(context);
        // The transformer is set before any load call, so every URL this view requests gets
        // mapped, because load reads the transformer when it is called.
        image.setUrlTransformer(new PlaceholderImageMapper());
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);

        // The caption is added after the image so that it is drawn over it.
        label = new TextView(new ContextThemeWrapper(context, R.style.Home_Item_Banner));
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(label);
    }

    @Override
    public final void bind(HomeGridItem item) {
        // Items that are not a TourItem leave the view unchanged.
        if (item instanceof TourItem) {
            final TourItem tourItem = (TourItem) item;
            // The image URL goes through the PlaceholderImageMapper set in the constructor before
            // it is requested.
            image.load(tourItem.imageUrl);
            label.setText(tourItem.description);
            label.setBackgroundColor(tourItem.captionColor);
            // captionPosition decides whether the caption shows and whether it sits at the top
            // or bottom edge.
            switch (tourItem.captionPosition) {
                case NONE:
                    label.setVisibility(GONE);
                    break;
                case BOTTOM:
                    label.setVisibility(VISIBLE);
                    ((LayoutParams) label.getLayoutParams()).addRule(ALIGN_PARENT_TOP, 0);
                    ((LayoutParams) label.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    break;
                case TOP:
                    label.setVisibility(VISIBLE);
                    ((LayoutParams) label.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM, 0);
                    ((LayoutParams) label.getLayoutParams()).addRule(ALIGN_PARENT_TOP);
                    break;
            }
        }
    }
}
