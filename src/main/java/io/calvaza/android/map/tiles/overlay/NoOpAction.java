/*
 * Rx callback that accepts any value, such as an error, and does nothing with it.
 */
package io.calvaza.android.map.tiles.overlay;

import rx.functions.Action1;

public final class NoOpAction implements Action1
{
    final MarkerItem markerItem;

    public NoOpAction (MarkerItem markerItem)
    {
        this.markerItem = markerItem;
    }

    @Override
    public void call (final Object throwable)
    {
        // noop
    }
}
