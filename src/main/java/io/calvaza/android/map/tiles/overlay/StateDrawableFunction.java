/*
 * Rx combiner that merges two bitmaps into a StateListDrawable for a marker. The second bitmap
 * shows while the marker is pressed, selected or focused, and the first in every other state.
 */
package io.calvaza.android.map.tiles.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import rx.functions.Func2;

public final class StateDrawableFunction implements Func2
{
    final MarkerItem markerItem;
    final Resources appResources;

    public StateDrawableFunction (MarkerItem markerItem, Resources appResources)
    {
        this.markerItem = markerItem;
        this.appResources = appResources;
    }

    @Override
    public Object call (final Object bitmapNormalObject, final Object bitmapSelectedObject)
    {
        // Raw Func2, so the arguments arrive as Object and their order matters: the first is
        // normal, the second selected.
        final Bitmap bitmapNormal = (Bitmap) bitmapNormalObject;
        final Bitmap bitmapSelected = (Bitmap) bitmapSelectedObject;
        StateListDrawable drawable = new StateListDrawable();

        BitmapDrawable normal = new BitmapDrawable(appResources, bitmapNormal);
        BitmapDrawable selected = new BitmapDrawable(appResources, bitmapSelected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_focused}, selected);
        // StateListDrawable uses the first matching entry, so the wildcard must stay last;
        // otherwise it would hide the selected states.
        drawable.addState(StateSet.WILD_CARD, normal);
        return drawable;
    }
}
