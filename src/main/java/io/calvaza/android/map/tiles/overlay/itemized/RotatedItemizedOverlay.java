/*
 * Icon overlay whose tap and long-press hit tests account for map rotation. Each touch point is
 * rotated about the item's pixel position by the map orientation and then tested against the
 * marker's hotspot-relative bounds. When no item consumes a tap, handling falls back to the
 * parent's unrotated pass.
 */
package io.calvaza.android.map.tiles.overlay.itemized;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public final class RotatedItemizedOverlay<Item extends OverlayItem> extends ItemizedIconOverlay<Item>
{

    /**
     * Final and never cleared, unlike the parent's listener, which onDetach sets to null.
     */
    private final ItemListener receiver;
    /**
     * Scratch point reused for each item's projected position.
     */
    private final Point itemPoint = new Point();

    public RotatedItemizedOverlay (final List<Item> aList, final ItemListener receiver, final Context context)
    {
        super(aList, receiver, context);
        this.receiver = receiver;
    }

    @Override
    public final boolean onSingleTapConfirmed (final MotionEvent event, final MapView mapView)
    {

        // Calls the private dispatchTap below, not the parent's; if nothing is consumed, the
        // parent's handler runs its own unrotated pass.
        return this.dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                return (receiver == null) ? false : dispatchItemTap(getCachedItem(index));
            }
        }) || super.onSingleTapConfirmed(event, mapView);
    }

    @Override
    public final boolean onLongPress (final MotionEvent event, final MapView mapView)
    {
        // The item callback always returns false, so the outcome is always the parent's long-press
        // result.
        return dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                if (receiver != null)
                {
                    getCachedItem(index);
                }
                return false;
            }
        }) || super.onLongPress(event, mapView);
    }

    private boolean dispatchTap (final MotionEvent event, final MapView mapView, final TapListener tapListener)
    {
        final Projection projection = mapView.getProjection();
        // Map orientation is in degrees; it is converted to radians for Math.cos and Math.sin.
        final double angle = Math.toRadians(mapView.getMapOrientation());

        for (int index = 0; index < items.size(); ++index)
        {
            final Item item = getCachedItem(index);
            if (item != null)
            {
                projection.toPixels(item.getPoint(), itemPoint);
                final Point touch = new Point((int) event.getX(), (int) event.getY());
                // rotate the touch point around the item position by the map orientation
                final int rotatedX = (int) (Math.cos(angle) * (touch.x - itemPoint.x) - Math.sin(angle)
                        * (touch.y - itemPoint.y) + itemPoint.x);
                // Example: at 90° a touch 10 px right of the item ends up 10 px below it, giving
                // offset (0, 10); the int casts truncate toward zero.
                final int rotatedY = (int) (Math.sin(angle) * (touch.x - itemPoint.x) + Math.cos(angle)
                        * (touch.y - itemPoint.y) + itemPoint.y);

                final Drawable marker = (item.getMarker(0) == null) ? defaultMarker : item.getMarker(0);
                // Unlike the parent's tap test, this anchors the marker here, so its bounds are
                // hotspot-relative even before any draw.
                applyAnchor(marker, item.getMarkerHotspot());

                if (hitTest(marker, rotatedX - itemPoint.x, rotatedY - itemPoint.y))
                {
                    if (tapListener.onItemTap(index))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
