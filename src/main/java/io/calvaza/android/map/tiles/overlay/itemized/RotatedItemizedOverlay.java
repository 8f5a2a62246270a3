package io.calvaza.android.map.tiles.overlay.itemized;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.b.h.a.h;
import org.b.h.b_2;
import org.b.h.c_2;

/**
 * Icon overlay whose tap tests undo the map rotation before testing a marker.
 */
public final class RotatedItemizedOverlay<Item extends h> extends ItemizedIconOverlay<Item>
{

    /**
     * Final and never cleared, unlike the parent's listener, which a(b_2) sets to null.
     */
    private final ItemListener listener2;
    private final Point itemPoint = new Point();

    public RotatedItemizedOverlay (final List<Item> aList, final ItemListener receiver, final Context context)
    {
        super(aList, receiver, context);
        this.listener2 = receiver;
    }

    @Override
    public final boolean a (final MotionEvent event, final b_2 mapView)
    {

        return this.dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                // Passes the cached item, not the one from the live list.
                return (listener2 == null) ? false : dispatchItemTap(getCachedItem(index));
            }
        }) || super.a(event, mapView);
    }

    @Override
    public final boolean b (final MotionEvent event, final b_2 mapView)
    {
        return dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                if (listener2 != null)
                {
                    getCachedItem(index);
                }
                return false;
            }
        }) || super.b(event, mapView);
    }

    private boolean dispatchTap (final MotionEvent event, final b_2 mapView, final TapListener tapListener)
    {
        final c_2 projection = mapView.getProjection_2();
        final double angle = Math.toRadians(mapView.getMapOrientation());

        for (int index = 0; index < items.size(); ++index)
        {
            final Item item = getCachedItem(index);
            if (item != null)
            {
                projection.a(item.a(), itemPoint);
                final Point centerPoint = itemPoint;
                final Point touch = new Point((int) event.getX(), (int) event.getY());
                // rotate the touch point around the item position by the map orientation
                final int x_ = (int) (Math.cos(angle) * (touch.x - centerPoint.x) - Math.sin(angle)
                        * (touch.y - centerPoint.y) + centerPoint.x);
                final int y_ = (int) (Math.sin(angle) * (touch.x - centerPoint.x) + Math.cos(angle)
                        * (touch.y - centerPoint.y) + centerPoint.y);
                final Point rotatedPointOnScreen = new Point(x_, y_);

                final Drawable marker = (item.a(0) == null) ? defaultMarker : item.a(0);
                // Resets the shared bounds for this marker, since drawing may have left another
                // item's bounds.
                applyAnchor(marker, item.b());

                if (hitTest(marker, rotatedPointOnScreen.x - itemPoint.x, rotatedPointOnScreen.y - itemPoint.y))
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
