package io.calvaza.android.map.factory;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.tiles.overlay.MarkerItem;
import io.calvaza.android.common.Converter;

import org.b.g.d;
import org.b.h.a.h;

/**
 * Builds a MarkerItem from the marker's key, title, snippet and coordinates only; normalIcon and
 * focusedIcon are not read here.
 */
public final class MarkerFactory implements Converter<Marker, MarkerItem> {
    @Override
    public final MarkerItem convert(final Marker marker) {
        final MarkerItem markerItem = new MarkerItem(marker.key, marker.title, marker.snippet,
                new d(marker.latitude, marker.longitude));

        markerItem.a(new ColorDrawable(Color.TRANSPARENT));
        markerItem.a(h.a_2.BOTTOM_CENTER);
        return markerItem;
    }
}
