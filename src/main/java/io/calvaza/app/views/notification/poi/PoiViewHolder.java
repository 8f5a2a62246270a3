package io.calvaza.app.views.notification.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.R;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.rulesengine.engine.event.PoiEvents;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.o.content.feature.PointOfInterest;
import io.calvaza.app.views.listeners.ImageBinder;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.notification.NotificationAdapter.NotificationViewHolder;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.app.text.TextStyler;

/**
 * Shows a POI notification: the title, the subject, an image, and locate and
 * details actions.
 */
public final class PoiViewHolder extends NotificationViewHolder {

    private final UiTextView titleView;
    private final UiTextView subjectView;
    private final View locateView;
    private final View detailsView;
    private final UrlImageView imageView;
    private final String titleText;
    private PointOfInterest item;

    public static NotificationViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PoiViewHolder(inflater.inflate(R.layout.view_notification_poi_item, parent, false));
    }

    private PoiViewHolder(View itemView) {
        super(itemView);
        titleView = (UiTextView) itemView.findViewById(R.id.notification_poi_title);
        subjectView = (UiTextView) itemView.findViewById(R.id.notification_poi_subject);
        locateView = itemView.findViewById(R.id.notification_poi_locate);
        detailsView = itemView.findViewById(R.id.notification_poi_details);
        imageView = (UrlImageView) itemView.findViewById(R.id.notification_poi_image);
        // The placeholder mapper is set before any load, so every image source passes through it.
        imageView.setUrlTransformer(new PlaceholderImageMapper());
        // The title format is read once per holder. When it is empty, the POI title is shown alone.
        titleText = UiConfig.styleProvider.getText("template.mobile2.notification.screen.poi.title.text.content");
    }

    @Override
    public final void bind(Feature item) {
        super.bind(item);
        // Non-POI features only get the date from super.bind. Because holders are recycled, the
        // other views keep whatever the previous bind set.
        if (item instanceof PointOfInterest) {
            this.item = (PointOfInterest) item;

            Address address = this.item.address;
            CharSequence poiTitle = HtmlUtils.fromHtmlTrimmed(address.title);
            // When a format is configured, the POI title is inserted through TextStyler.format;
            // otherwise the POI title is the whole title.
            CharSequence title = StringUtils.hasText(titleText) ? TextStyler.format(titleText, poiTitle) : poiTitle;

            titleView.setText(title);
            subjectView.setText(HtmlUtils.fromHtmlTrimmed(address.subject));

            // The assetUrl field is loaded as the image source, through the placeholder mapper.
            imageView.load(address.assetUrl);

            // Both the locate and details events take address.pid as their argument.
            ImageBinder.bindEvent(locateView, PoiEvents.createPoiMapEvent(address.pid));
            ImageBinder.bindEvent(detailsView, PoiEvents.createListSelectPoiEvent(address.pid));
        }
    }
}
