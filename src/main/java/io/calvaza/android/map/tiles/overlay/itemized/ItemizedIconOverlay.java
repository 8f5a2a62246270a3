/*
 * Itemized overlay over a caller-supplied list of items, drawn with a default marker where an item
 * has none. Tap handling projects each cached item to screen pixels and hit-tests the touch
 * against the marker's hotspot-relative bounds. Hits go to an ItemListener, which decides whether
 * the tap is consumed. addItem and removeAllItems repopulate the superclass cache, so drawing and
 * hit tests see their changes.
 */
package io.calvaza.android.map.tiles.overlay.itemized;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.api.IMapView;

import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class ItemizedIconOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item>
{
    /**
     * The caller's own list, not a copy; it is separate from the superclass's private cache that
     * populate fills.
     */
    protected List<Item> items;
    protected ItemListener<Item> listener;
    /**
     * Caps size() and therefore how many items populate caches; at Integer.MAX_VALUE it caps
     * nothing.
     */
    private int maxSize = Integer.MAX_VALUE;

    private final Point scratchPoint = new Point();

    public interface TapListener
    {
        boolean onItemTap (int index);
    }

    /**
     * items must be assigned before populate, because populate calls size() and createItem, which
     * both read it.
     */
    private ItemizedIconOverlay (final List<Item> aList, final Drawable defaultMarker, final ItemListener<Item> receiver)
    {
        super(defaultMarker);
        this.items = aList;
        this.listener = receiver;
        populate();
    }

    public ItemizedIconOverlay (final List<Item> aList, final ItemListener<Item> receiver, final Context context)
    {
        this(aList, context.getResources().getDrawable(org.osmdroid.library.R.drawable.marker_default), receiver);
    }

    /**
     * Clears the caller's list, since it is held by reference, and drops the listener.
     */
    @Override
    public final void onDetach (final MapView mapView)
    {
        if (items != null)
        {
            items.clear();
        }
        items = null;
        listener = null;
    }

    @Override
    public final boolean onSnapToItem (int x, int y, Point snapPoint, IMapView mapView)
    {
        return false;
    }

    @Override
    protected final Item createItem (int aIndex)
    {
        return items.get(aIndex);
    }

    @Override
    public final int size ()
    {
        return Math.min(items.size(), maxSize);
    }

    public final boolean addItem (final Item item)
    {
        final boolean result = items.add(item);
        populate();
        return result;
    }

    public final void removeAllItems ()
    {
        items.clear();
        populate();
    }

    /**
     * A hit is consumed only if the listener returns true; otherwise the next item is tried, and
     * finally the superclass handler runs.
     */
    @Override
    public boolean onSingleTapConfirmed (final MotionEvent event, final MapView mapView)
    {
        return dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                return (listener == null) ? false : dispatchItemTap(items.get(index));
            }
        }) ? true : super.onSingleTapConfirmed(event, mapView);
    }

    /**
     * The item callback always returns false, so the result is always the superclass's long-press
     * handling.
     */
    @Override
    public boolean onLongPress (final MotionEvent event, final MapView mapView)
    {
        return dispatchTap(event, mapView, new TapListener()
        {
            @Override
            public boolean onItemTap (final int index)
            {
                if (listener != null)
                {
                    getCachedItem(index);
                }
                return false;
            }
        }) ? true : super.onLongPress(event, mapView);
    }

    /**
     * Iterates in index order, the reverse of drawing, so the item painted on top is tested first.
     * It does not call applyAnchor, so it relies on the bounds each marker was last given, which
     * draw leaves relative to the hotspot.
     */
    private boolean dispatchTap (final MotionEvent event, final MapView mapView, final TapListener tapListener)
    {
        final Projection projection = mapView.getProjection();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        for (int index = 0; index < items.size(); ++index)
        {
            final Item item = getCachedItem(index);
            if (item != null)
            {
                final Drawable marker = (item.getMarker(0) == null) ? defaultMarker : item.getMarker(0);
                projection.toPixels(item.getPoint(), scratchPoint);

                final int relativeX = x - scratchPoint.x;
                final int relativeY = y - scratchPoint.y;

                if (hitTest(marker, relativeX, relativeY))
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

    // ---------------
    // == Listeners ==
    // ---------------

    public interface ItemListener<T>
    {
        boolean onItemSelected (T item);
    }

    protected final boolean dispatchItemTap (final Item item)
    {
        return listener.onItemSelected(item);
    }

}
