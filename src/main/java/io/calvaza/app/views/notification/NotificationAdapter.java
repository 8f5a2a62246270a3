/*
 * Adapts a list of Feature notifications into RecyclerView rows, choosing a holder by the
 * feature's kind. The view type is the Kind ordinal, and onCreateViewHolder turns it back into a
 * Kind. Only POI has a holder, so any other kind throws. Binding casts the holder to
 * NotificationViewHolder and calls its bind, which fills the shared date view before subclasses
 * fill their own views.
 */
package io.calvaza.app.views.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.R;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.platform.SystemClock;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.mapping.converters.notification.NotificationTimestampFormatter;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.views.BaseListAdapter;
import io.calvaza.app.views.notification.poi.PoiViewHolder;
import io.calvaza.app.views.textview.UiTextView;

public final class NotificationAdapter extends BaseListAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
        super.onBindViewHolder(notificationHolder, position);
        Feature item = (Feature) getItem(position);
        notificationHolder.bind(item);
    }

    @Override
    public final int getItemViewType(int position) {
        Feature item = (Feature) getItem(position);
        return item.getKind().ordinal();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // values()[viewType] reverses the ordinal from getItemViewType. Both sides use the same
        // enum order, so the mapping holds while view types come only from getItemViewType.
        Feature.Kind kind = Feature.Kind.values()[viewType];
        switch (kind) {
        case POI:
            return PoiViewHolder.create(parent);
        default:
            throw new IllegalArgumentException("Unsupported view type: " + kind);
        }
    }

    // ----------------------------------------------------------------------------------
    public static abstract class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final Converter<Long, String> dateFormatter;
        private final UiTextView dateView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // Each holder builds its own formatter from a SystemClock and the style provider.
            dateFormatter = new NotificationTimestampFormatter(new SystemClock(), UiConfig.styleProvider);
            dateView = (UiTextView) itemView.findViewById(R.id.notification_date);
            View separator = itemView.findViewById(R.id.notification_separator);
            UiConfig.styler.apply(separator, "template.mobile2.notification.screen.separator.color");
        }

        public void bind(Feature item) {
            // The timestamp is boxed to Long because the formatter is a Converter<Long, String>.
            ViewBinder.bindText(dateView, dateFormatter.convert(Long.valueOf(item.getTimestamp())));
        }
    }
}
