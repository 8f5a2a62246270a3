package io.calvaza.android.map.tiles.overlay;

import c.c.b_2;

/**
 * Callback that ignores the value it receives.
 */
public final class NoOpAction implements b_2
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
