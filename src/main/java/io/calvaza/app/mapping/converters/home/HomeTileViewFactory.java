/*
 * Creates the home-screen banner view for a tile type, using the context given at construction.
 */
package io.calvaza.app.mapping.converters.home;

import android.content.Context;

import io.calvaza.android.common.Converter;
import io.calvaza.app.views.home.HomeTileType;
import io.calvaza.app.views.home.banner.PlainBannerView;
import io.calvaza.app.views.home.banner.TransformedBannerView;

public final class HomeTileViewFactory implements Converter {

    private final Context context;

    public HomeTileViewFactory(Context context) {
        this.context = context;
    }

    @Override public Object convert(Object object) {
        // LINK tiles get a plain banner and TOUR tiles a transformed one, and any other type
        // throws, so a new tile type needs a case here before it can be shown. A null type makes
        // the switch throw a NullPointerException.
        switch ((HomeTileType) object) {
            case LINK:
                return new PlainBannerView(context);
            case TOUR:
                return new TransformedBannerView(context);
            default:
                throw new RuntimeException("Tile view not implemented for " + ((HomeTileType) object).name());
        }
    }
}
