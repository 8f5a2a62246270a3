/*
 * Base osmdroid map view that shows markers, KML layers and the device location, and reports
 * touches, long presses and marker taps to one MapWrapperListener. setMarkers converts each Marker
 * to an overlay item, records it in the marker registry and starts an Rx load of its normal and
 * focused icons; the registry then serves focus, showMessage, tap lookup and resume's zoom-to-fit.
 * setKml loads each path in turn and swaps the whole KML overlay set only once every path has
 * loaded. Most view changes requested from outside are posted to the view's message queue, and the
 * map centre and zoom survive state saving through SavedState.
 */
package io.calvaza.android.map.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import com.squareup.picasso.Picasso;

import io.calvaza.android.map.MapGlobals;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.MapWrapperListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.factory.MarkerFactory;
import io.calvaza.android.map.listeners.NoOpListener;
import io.calvaza.android.map.loader.BitmapLoader;
import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.model.MarkerStyle;
import io.calvaza.android.map.store.MarkerIndex;
import io.calvaza.android.map.store.MarkerRegistry;
import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.map.tiles.kml.DefaultKmlLoader;
import io.calvaza.android.map.tiles.kml.KmlLoader;
import io.calvaza.android.map.tiles.overlay.BalloonDrawableAction;
import io.calvaza.android.map.tiles.overlay.NoOpAction;
import io.calvaza.android.map.tiles.overlay.StateDrawableFunction;
import io.calvaza.android.map.tiles.overlay.MarkerItem;
import io.calvaza.android.map.tiles.overlay.itemized.ItemizedIconOverlay;
import io.calvaza.android.map.tiles.overlay.itemized.RotatedItemizedOverlay;
import io.calvaza.android.map.tiles.osm.overlay.location.MyLocationOverlay;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;

public abstract class BaseMapView extends org.osmdroid.views.MapView implements MapView, ItemizedIconOverlay.ItemListener, MapEventsReceiver {
    private final Converter<Marker, MarkerItem> overlayFactory = new MarkerFactory();
    /**
     * Maps marker keys to overlay items and items back to markers; emptied and refilled by every
     * setMarkers call.
     */
    private final MarkerIndex<OverlayItem> markerRegistry = new MarkerRegistry<OverlayItem>();

    private final KmlLoader kmlLoader = new DefaultKmlLoader();
    /**
     * Overlays shown from the last completed KML load, kept so the next load can remove exactly
     * these.
     */
    private final List<Overlay> kmlOverlays = new ArrayList<Overlay>();

    /**
     * Starts as a do-nothing listener so events before setListener need no null checks.
     */
    private MapWrapperListener listener = new NoOpListener();

    /**
     * Starts as a subscription that does nothing, so the first setKml can unsubscribe without a
     * null check.
     */
    private Subscription kmlSubscription = new EmptySubscription();

    /**
     * Passed to every listener callback; null until attach runs, so earlier events report a null
     * view.
     */
    private MapWrapperView mapWrapper; //storing the parent component
    private final MyLocationOverlay locationOverlay;
    private final ItemizedIconOverlay<OverlayItem> markerOverlay;


    protected BaseMapView(final Context context) {
        super(context);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pinch zoom stays on while the built-in zoom buttons are off; zoomIn and zoomOut drive
        // zoom instead.
        setMultiTouchControls(true);
        setBuiltInZoomControls(false);

        // Transparent loading background and grid lines let whatever is behind the map show
        // through tiles not yet loaded.
        getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(Color.TRANSPARENT);
        getOverlayManager().getTilesOverlay().setLoadingLineColor(Color.TRANSPARENT);

        locationOverlay = new MyLocationOverlay(this);
        // The marker overlay reports taps back through this view's onItemSelected.
        markerOverlay = new RotatedItemizedOverlay<OverlayItem>(new ArrayList<OverlayItem>(), this, getContext());
        // Overlay list order is location, then map events, then markers. KML overlays are later
        // inserted at index 0, ahead of all three.
        getOverlays().add(locationOverlay);
        // Delivers single taps and long presses to singleTapConfirmedHelper and longPressHelper.
        getOverlays().add(new MapEventsOverlay(this));
        getOverlays().add(markerOverlay);
    }

    /**
     * Stores the wrapper view and adds this map to the given parent.
     */
    @Override
    public final void attach(final MapWrapperView mapWrapper, final ViewGroup parent) {
        this.mapWrapper = mapWrapper;
        parent.addView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reports onMapTouched. For a DelayedListener, that cancels its pending hide.
        listener.onMapTouched(mapWrapper);
        // The listener is told before osmdroid handles the event, and whether the event is
        // consumed is left to osmdroid.
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Location updates run only while the view is attached to a window; onDetachedFromWindow
        // stops them.
        locationOverlay.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        locationOverlay.stop();
    }

    @Override
    public void setMarkers(final List<Marker> markers) {
        // Old markers leave both the registry and the overlay before the new list is added, so the
        // list replaces the markers rather than extending them.
        markerRegistry.clear();
        markerOverlay.removeAllItems();
        for (final Marker marker : markers) {
            final MarkerItem markerItem = overlayFactory.convert(marker);
            final MarkerStyle normalIcon = marker.normalIcon;
            final MarkerStyle focusedIcon = marker.focusedIcon;
            final Resources resources = getResources();
            final Picasso imageLoader = MapGlobals.imageLoader;

            // Replace any previous icon load with the normal and focused icons
            markerItem.iconSubscription.unsubscribe();
            // Both icon styles must be non-null, because ResourceLoadOnSubscribe reads their url
            // on subscription. The normal and focused loads feed StateDrawableFunction.
            // BalloonDrawableAction gets the combined result, and NoOpAction gets failures,
            // including LoadCallback's null error.
            markerItem.iconSubscription = BitmapLoader.createBitmapObservable(resources, imageLoader, normalIcon)
                    .zipWith(BitmapLoader.createBitmapObservable(resources, imageLoader, focusedIcon),
                            new StateDrawableFunction(markerItem, resources))
                    .subscribe(new BalloonDrawableAction(markerItem, this), new NoOpAction(markerItem));

            // Registered under marker.key; a later marker with the same key replaces the earlier
            // one in key lookups, though both stay in the overlay.
            markerRegistry.put(marker, markerItem);
            markerOverlay.addItem(markerItem);
        }
    }

    @Override
    public void setKml(final List<String> kmlPaths) {
        // Cancel the previous load
        kmlSubscription.unsubscribe();

        // concatMap subscribes to one path's load at a time and keeps the output in the order of
        // kmlPaths.
        final Observable kmlObservable =
                Observable.from(kmlPaths).concatMap(new Func1() {
            @Override public Object call(final Object pathObject) {
                final String kmlPath = (String) pathObject;
                return kmlLoader.load(BaseMapView.this, kmlPath);
            }
        });

        // Discard the old and replace with the new kml
        this.kmlSubscription = kmlObservable.subscribe(new Subscriber() {
            // Collects this load's overlays; each setKml call gets its own list.
            private final List<Overlay> loaded = new ArrayList<Overlay>();

            @Override public void onNext(final Object overlay) {
                // Do not apply the overlays until complete
                loaded.add((Overlay) overlay);
            }

            @Override public void onCompleted() {
                // Removing the old set and inserting the new one at index 0 puts KML beneath the
                // location, events and marker overlays, since osmdroid draws overlays in list
                // order.
                getOverlays().removeAll(kmlOverlays); // Remove the old
                getOverlays().addAll(0, loaded); // Add overlay at the beginning of the list
                invalidate();

                // The record changes only after the swap, so the next load removes these overlays.
                kmlOverlays.clear();
                kmlOverlays.addAll(loaded);
            }

            @Override public void onError(final Throwable e) {
                // On error the overlays already shown stay in place and the partly loaded ones are
                // discarded.
                Log.e("KML", "unable to load kml", e);
            }
        });
    }

    @Override
    public final boolean isReady() {
        // In this instance, the map is ready when a marker has been focused
        return !markerOverlay.getFocusedItems().isEmpty();
    }

    @Override
    public void setFocusOn(final List<String> ids) {
        // Keys without a registered item are skipped, so the list may be shorter than ids or
        // empty.
        final List<OverlayItem> items = markerRegistry.getAll(ids);

        // Post to the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
                // An empty match leaves the current focus as it is.
                if (CollectionUtils.isNotEmpty(items)) {
                    markerOverlay.setFocusedItems(items);
                    invalidate();
                }
            }
        });

    }

    @Override
    public final void pause() {
        // Post to the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
                markerOverlay.setFocusedItems(null);
                invalidate();
            }
        });
    }

    @Override
    public final void locateMe() {
        // The last known location is copied into a GeoPoint now, on the calling thread; with no
        // fix yet, the posted step does nothing.
        final GeoPoint point = locationOverlay.lastLocation == null ? null : new GeoPoint(locationOverlay.lastLocation);

        // Post to the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
                if (point != null) {
                    getController().animateTo(point);
                }
            }
        });
    }

    @Override
    public final void showMessage(final String key) {
        // The item is looked up before posting; an unknown key makes the posted step do nothing.
        final OverlayItem item = markerRegistry.get(key);

        post(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    getController().animateTo(item.getPoint());
                }
            }
        });
    }

    @Override
    public final void zoomIn() {
        getController().zoomIn();
    }

    @Override
    public final void zoomOut() {
        getController().zoomOut();
    }

    @Override
    public void setListener(final MapWrapperListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onItemSelected(final Object itemObject) {
        // osmdroid passes the tapped OverlayItem; the registry maps it back to the Marker it came
        // from.
        final OverlayItem item = (OverlayItem) itemObject;
        final Marker marker = markerRegistry.getMarker(item);

        // A tap is reported as onMarkerSelected even when no marker is registered, with marker null.
        // The event is consumed only when a marker was found.
        listener.onMarkerSelected(mapWrapper, marker);
        return marker != null;
    }

    @Override
    public final boolean singleTapConfirmedHelper(final GeoPoint p) {
        // Single taps on the map are not consumed, leaving them to other overlays.
        return false;
    }

    @Override
    public final boolean longPressHelper(final GeoPoint p) {
        // A long press reports onMapLongPressed and never consumes the event.
        listener.onMapLongPressed(mapWrapper);
        return false;
    }

    @Override
    public final void resume() {
        // Gathers each registered item's position; with two or more points ZoomToFitRunnable fits
        // them all, otherwise it sets a middle zoom and centres on the one point if there is one.
        final List points = new ArrayList();
        for (OverlayItem item : markerRegistry.values()) {
            points.add(item.getPoint());
        }
        // Posted, so the fit reads the view size when it runs rather than when resume is called.
        post(new ZoomToFitRunnable(this, points));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        final IGeoPoint p = getMapCenter();
        ss.centerLatitude = p.getLatitude();
        ss.centerLongitude = p.getLongitude();
        // Zoom is saved truncated to an int, so a zoom of 12.7 restores as 12.
        ss.zoom = (int) getZoomLevelDouble();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState)state;
        // The cast expects the SavedState written by onSaveInstanceState; zoom is set before the
        // centre, then the superclass state is restored from the wrapped parcel.
        getController().setZoom(ss.zoom);
        getController().setCenter(new GeoPoint(ss.centerLatitude, ss.centerLongitude));
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Adds the map centre and integer zoom to the view's saved state; the parcel constructor must
     * read fields in the order writeToParcel writes them: latitude, longitude, zoom.
     */
    static final class SavedState extends View.BaseSavedState {
        double centerLatitude;
        double centerLongitude;
        int zoom;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.centerLatitude = in.readDouble();
            this.centerLongitude = in.readDouble();
            this.zoom = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeDouble(this.centerLatitude);
            out.writeDouble(this.centerLongitude);
            out.writeInt(this.zoom);
        }

        /**
         * Android uses this CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
