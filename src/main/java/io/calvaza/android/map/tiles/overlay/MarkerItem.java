/*
 * Map marker item that also carries the subscription for loading its icon, which starts as an
 * EmptySubscription rather than null.
 */
package io.calvaza.android.map.tiles.overlay;

import rx.Subscription;

import io.calvaza.android.map.subscription.EmptySubscription;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

public final class MarkerItem extends OverlayItem
{
    public Subscription iconSubscription = new EmptySubscription();

    public MarkerItem (final String uid, final String title, final String description, final IGeoPoint point)
    {
        super(uid, title, description, point);
    }
}
