/*
 * Creates a map view asynchronously and delivers it through an Observable.
 */
package io.calvaza.android.map;

import android.content.Context;

public interface MapFactory {
    rx.Observable<? extends MapView> create(Context context);
}
