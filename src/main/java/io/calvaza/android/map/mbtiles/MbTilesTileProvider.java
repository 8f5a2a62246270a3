package io.calvaza.android.map.mbtiles;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import org.b.f.b.f;

/**
 * Tile source that tints every tile it loads with one fixed colour.
 */
public final class MbTilesTileProvider extends f {

    /**
     * Combined with each tile through PorterDuff OVERLAY mode.
     */
    private final int overlayColor;

    public MbTilesTileProvider(int minZoom, int maxZoom, int overlayColor) {
        super("mbtiles", minZoom, maxZoom, 512, ".png", null);
        this.overlayColor = overlayColor;
    }

    /**
     * Both load paths are overridden, so file-loaded and stream-loaded tiles get the same tint.
     */
    @Override
    public final Drawable a(String filePath) throws org.b.f.b.a_2.a_3 {
        return applyColorFilter(super.a(filePath));
    }

    @Override
    public final Drawable a(InputStream stream) throws org.b.f.b.a_2.a_3 {
        return applyColorFilter(super.a(stream));
    }

    // Tints each loaded tile with the overlay colour.
    private Drawable applyColorFilter(Drawable drawable) {
        // A null tile is returned unchanged and gets no filter.
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(overlayColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

}
