/*
 * Shows a home-grid banner: a full-size, center-cropped image with a caption TextView layered over
 * it in a RelativeLayout. The constructor builds both children once, and bind fills them from a
 * LinkItem with its image URL, caption text, caption background color and caption placement.
 */
package io.calvaza.app.views.home.banner;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.n.links.LinkItem;
import io.calvaza.app.views.home.HomeItemView;
import io.calvaza.app.views.images.UrlImageView;

public final class PlainBannerView extends RelativeLayout implements HomeItemView {

    private final UrlImageView image;
    private final TextView label;

    public PlainBannerView(Context context) {
        super(context);
        image = new UrlImageView(context);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);

        // The caption is styled through a themed context wrapping R.style.Home_Item_Banner, and it
        // is added after the image so that it is drawn on top of it.
        label = new TextView(new ContextThemeWrapper(context, R.style.Home_Item_Banner));
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(label);
    }

    @Override
    public final void bind(HomeGridItem item) {
        // Items of any other type are ignored, so the view keeps whatever it showed before.
        if (item instanceof LinkItem) {
            final LinkItem linkItem = (LinkItem) item;
            image.load(linkItem.imageUrl);
            label.setText(linkItem.description);
            label.setBackgroundColor(linkItem.captionColor);
            // captionPosition decides whether the caption shows and whether it sits at the top
            // or bottom edge.
            switch (linkItem.captionPosition) {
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
