/*
 * Turns a map source into a tile provider factory. MBTiles sources get a file-backed factory built
 * from the downloaded file and the styled background color, and any other kind gets a
 * resource-based factory.
 */
package io.calvaza.app.mapping.converters;

import android.graphics.Color;

import io.calvaza.android.common.Converter;
import io.calvaza.android.map.provider.FileProviderFactory;
import io.calvaza.android.map.provider.ResourceProviderFactory;
import io.calvaza.android.style.UiConfig;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.MapSourceType;
import io.calvaza.app.data.download.FileDownloader;

public final class MapTileFactory implements Converter {

    private final FileDownloader loader;
    private final int backgroundColor;

    public MapTileFactory(FileDownloader loader) {
        this.loader = loader;
        Integer color = UiConfig.styleProvider.getColor("template.mobile2.maps.map.background.color");
        // A missing style color falls back to transparent.
        this.backgroundColor = color == null ? Color.TRANSPARENT : color.intValue();
    }

    @Override public Object convert(Object object) {
        MapSource source = (MapSource) object;
        // The download call runs inside convert, once for each MBTiles conversion.
        return source.kind == MapSourceType.MAP_MBTILES
            ? new FileProviderFactory(loader.download(source.url), backgroundColor)
            : new ResourceProviderFactory();
    }
}
