/*
 * Base overlay that draws point items as markers that keep their on-screen size and stay upright
 * as the map zooms and rotates. Subclasses supply size() and createItem(). populate() copies those
 * items into a private cache that draw, hit tests and getCachedItem read, so the cache is only as
 * fresh as the last populate call. Items in the focused list are drawn in the focused state.
 * applyAnchor places each marker's bounds around its hotspot, and draw shifts them to the item's
 * pixel position only while painting.
 */
package io.calvaza.android.map.tiles.overlay.itemized;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay implements Overlay.Snappable
{
    /**
     * Items drawn in the focused state while focusEnabled is true; membership is checked with
     * equals through contains.
     */
    protected final List<Item> focusedItems = new ArrayList<>();
    protected final Drawable defaultMarker;

    /**
     * Cache rebuilt by populate; index i holds createItem(i) from the last rebuild.
     */
    private final ArrayList<Item> items;

    private final Rect drawableBounds = new Rect();
    private final Point pixelPoint = new Point();
    protected boolean focusEnabled = true;
    private boolean focusChanged = false;

    private final float[] matrixValues = new float[9];
    private final Matrix canvasMatrix = new Matrix();
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;

    public ItemizedOverlay (final Drawable defaultMarker)
    {
        super();
        // A null default marker is rejected, since items without their own marker fall back to it.
        if (defaultMarker == null)
        {
            throw new IllegalArgumentException("You must pass a default marker to MultipleItemizedOverlay.");
        }

        this.defaultMarker = defaultMarker;
        this.items = new ArrayList<>();
    }

    @Override
    public void onDetach (MapView mapView)
    {

    }

    @Override
    public final void draw (final Canvas canvas, final MapView mapView, final boolean shadow)
    {
        this.focusChanged = false;
        final Projection projection = mapView.getProjection();
        final int size = items.size();
        canvas.getMatrix(canvasMatrix);
        canvasMatrix.getValues(matrixValues);
        // Each scale is the length of a matrix column, so rotation leaves it unchanged: a canvas
        // scaled by 2 and rotated 90° has MSCALE_X 0 and MSKEW_Y 2, which gives scaleX 2.
        scaleX = (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
        scaleY = (float) Math.sqrt(matrixValues[Matrix.MSKEW_X] * matrixValues[Matrix.MSKEW_X] +
                matrixValues[Matrix.MSCALE_Y] * matrixValues[Matrix.MSCALE_Y]);
        // Drawn from the last index down, so item 0 is painted last and appears on top.
        for (int i = size - 1; i >= 0; i--)
        {
            final Item item = getCachedItem(i);
            if (item != null)
            {
                projection.toPixels(item.getPoint(), pixelPoint);
                final float mapOrientation = mapView.getMapOrientation();

                final int useState = focusEnabled && focusedItems.contains(item) ? OverlayItem.ITEM_STATE_FOCUSED_MASK : 0;

                // One default drawable serves every item without its own marker, so its state is
                // reset on each use.
                final Drawable marker = item.getMarker(useState) == null ? getDefaultMarker(useState) : item.getMarker(useState);
                applyAnchor(marker, item.getMarkerHotspot());

                final int left = pixelPoint.x;
                final int top = pixelPoint.y;
                canvas.save();
                // Counter-rotates about the item's pixel point so the marker stays upright on a
                // rotated map.
                canvas.rotate(-mapOrientation, left, top);
                marker.copyBounds(drawableBounds);
                // The bounds move to the pixel point only for this draw; the later setBounds
                // restores the hotspot-relative rect that hit tests read.
                marker.setBounds(drawableBounds.left + left, drawableBounds.top + top, drawableBounds.right + left,
                        drawableBounds.bottom + top);
                // Dividing out the canvas scale keeps the marker at its intrinsic pixel size at
                // any zoom.
                canvas.scale(1 / scaleX, 1 / scaleY, left, top);
                marker.draw(canvas);
                marker.setBounds(drawableBounds);
                canvas.restore();
            }
        }
    }

    /**
     * Reads size() once; indices past it are not cached, so getCachedItem returns null for them
     * and draw skips them.
     */
    protected final void populate ()
    {
        final int size = size();
        items.clear();
        items.ensureCapacity(size);
        for (int i = 0; i < size; i++)
        {
            items.add(createItem(i));
        }
    }

    public abstract int size ();

    // The method needs to not be final so it can be overridden to create items on demand.
    protected abstract Item createItem (final int index);

    /**
     * Returns null instead of throwing for any index outside the cache, including negative ones.
     */
    public final Item getCachedItem (final int position)
    {
        Item result;
        try
        {
            result = items.get(position);
        }
        catch (final IndexOutOfBoundsException e)
        {
            result = null;
        }

        return result;
    }

    private Drawable getDefaultMarker (int state)
    {
        OverlayItem.setState(this.defaultMarker, state);
        return this.defaultMarker;
    }

    /**
     * The coordinates must be relative to the item's pixel point, to match the bounds that
     * applyAnchor sets.
     */
    protected static boolean hitTest (final Drawable marker, final int hitX, final int hitY)
    {
        return marker.getBounds().contains(hitX, hitY);
    }

    /**
     * Anchors every item's marker, leaving hotspot-relative bounds in place, and returns the base
     * Overlay result.
     */
    @Override
    public boolean onSingleTapConfirmed (final MotionEvent event, final MapView mapView)
    {
        final Projection projection = mapView.getProjection();
        final Rect screenRect = projection.getIntrinsicScreenRect();
        final int size = size();
        for (int i = 0; i < size; ++i)
        {
            final Item item = getCachedItem(i);
            if (item != null)
            {
                projection.toPixels(item.getPoint(), pixelPoint);

                final int useState = focusEnabled && focusedItems.contains(item) ? OverlayItem.ITEM_STATE_FOCUSED_MASK : 0;

                final Drawable marker = (item.getMarker(useState) == null) ? getDefaultMarker(useState)
                        : item.getMarker(useState);
                applyAnchor(marker, item.getMarkerHotspot());
                hitTest(marker, -pixelPoint.x + screenRect.left + (int) event.getX(), -pixelPoint.y
                        + screenRect.top + (int) event.getY());
            }
        }
        return super.onSingleTapConfirmed(event, mapView);
    }

    public final void setFocusedItems (final List<Item> focusedItems)
    {
        // True when the new list differs; a null argument counts as different and leaves the
        // focused list empty.
        this.focusChanged = !this.focusedItems.equals(focusedItems);
        this.focusedItems.clear();
        if (focusedItems != null)
        {
            this.focusedItems.addAll(focusedItems);
        }
    }

    /**
     * Returns the live internal list, so changes made to it affect the next draw.
     */
    public final List<Item> getFocusedItems ()
    {
        return this.focusedItems;
    }

    /**
     * Sets the marker bounds to its intrinsic size, shifted so the hotspot sits at the origin; a
     * null anchor means BOTTOM_CENTER. For a 20×30 marker at BOTTOM_CENTER the bounds become (-10,
     * -30, 10, 0). The shared drawableBounds is left holding the same rect.
     */
    protected final synchronized Drawable applyAnchor (final Drawable marker, final OverlayItem.HotspotPlace anchor)
    {
        final int width = marker.getIntrinsicWidth();
        final int height = marker.getIntrinsicHeight();
        drawableBounds.set(0, 0, 0 + width, 0 + height);

        final OverlayItem.HotspotPlace resolvedAnchor = (anchor == null) ? OverlayItem.HotspotPlace.BOTTOM_CENTER : anchor;

        switch (resolvedAnchor)
        {
            case CENTER:
                // Integer division rounds toward zero, so an odd width such as 21 shifts by 10.
                drawableBounds.offset(-width / 2, -height / 2);
                break;

            case BOTTOM_CENTER:
                drawableBounds.offset(-width / 2, -height);
                break;

            case TOP_CENTER:
                drawableBounds.offset(-width / 2, 0);
                break;

            case RIGHT_CENTER:
                drawableBounds.offset(-width, -height / 2);
                break;

            case LEFT_CENTER:
                drawableBounds.offset(0, -height / 2);
                break;

            case UPPER_RIGHT_CORNER:
                drawableBounds.offset(-width, 0);
                break;

            case LOWER_RIGHT_CORNER:
                drawableBounds.offset(-width, -height);
                break;

            case UPPER_LEFT_CORNER:
                drawableBounds.offset(0, 0);
                break;

            case LOWER_LEFT_CORNER:
                drawableBounds.offset(0, -height);
                break;

            default:
                break;
        }

        marker.setBounds(drawableBounds);
        return marker;
    }

}
