/*
 * Serves osmdroid tiles named "mbtiles" as 512-pixel PNG images and tints every decoded tile with
 * one fixed colour. Both getDrawable overloads let the osmdroid base class decode the image, then
 * pass the result through one shared step that sets a PorterDuff OVERLAY colour filter.
 */
package io.calvaza.android.map.mbtiles;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

public final class MbTilesTileProvider extends XYTileSource {

    private final int overlayColor;

    public MbTilesTileProvider(int minZoom, int maxZoom, int overlayColor) {
        // Tile size 512 and the ".png" extension are fixed here; only the zoom bounds and tint
        // vary per instance.
        super("mbtiles", minZoom, maxZoom, 512, ".png", null);
        this.overlayColor = overlayColor;
    }

    @Override
    public final Drawable getDrawable(String filePath) throws BitmapTileSourceBase.LowMemoryException {
        // A LowMemoryException from the base decode reaches the caller before any tint is applied.
        return applyColorFilter(super.getDrawable(filePath));
    }

    @Override
    public final Drawable getDrawable(InputStream stream) throws BitmapTileSourceBase.LowMemoryException {
        return applyColorFilter(super.getDrawable(stream));
    }

    // Tints each loaded tile with the overlay colour.
    private Drawable applyColorFilter(Drawable drawable) {
        // A failed decode gives null, which is returned unchanged.
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(overlayColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

}
