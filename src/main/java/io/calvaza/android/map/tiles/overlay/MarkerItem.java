package io.calvaza.android.map.tiles.overlay;

import c.j_2;

import io.calvaza.android.map.subscription.EmptySubscription;

import org.b.h.a.h;

public final class MarkerItem extends h
{
    /**
     * Starts as an EmptySubscription rather than null.
     */
    public j_2 balloon = new EmptySubscription();

    public MarkerItem (final String uid, final String title, final String description, final org.b.a.a_2 point)
    {
        super(uid, title, description, point);
    }
}
