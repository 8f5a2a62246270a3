package io.calvaza.android.map.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import c.c.e;
import c.c_2;
import c.i_2;
import c.j_2;

import com.a.a.t;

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
import io.calvaza.android.map.tiles.osm.overlay.MarkerIconAction;
import io.calvaza.android.map.tiles.osm.overlay.MarkerIconCombiner;
import io.calvaza.android.map.tiles.osm.overlay.MarkerIconErrorAction;
import io.calvaza.android.map.tiles.overlay.MarkerItem;
import io.calvaza.android.map.tiles.overlay.itemized.ItemizedIconOverlay;
import io.calvaza.android.map.tiles.overlay.itemized.RotatedItemizedOverlay;
import io.calvaza.android.map.tiles.osm.overlay.location.MyLocationOverlay;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.b.g.d;
import org.b.h.a.g;
import org.b.h.a.h;

/**
 * Hosts markers, KML overlays and a location overlay. Taps and long presses go to the
 * MapWrapperListener, with the wrapper stored by attach.
 */
public abstract class BaseMapView extends org.b.h.b_2 implements MapView, ItemizedIconOverlay.ItemListener, org.b.d.a_2 {
    private final Converter<Marker, MarkerItem> overlayFactory = new MarkerFactory();
    private final MarkerIndex<h> markerRegistry = new MarkerRegistry<h>();

    private final KmlLoader kmlLoader = new DefaultKmlLoader();
    private final List<g> kmlOverlays = new ArrayList<g>();

    /**
     * Starts as a no-op, so callbacks before setListener do nothing.
     */
    private MapWrapperListener listener = new NoOpListener();

    private j_2 kmlSubscription = new EmptySubscription();

    /**
     * Null until attach. Callbacks fired before then receive null.
     */
    private MapWrapperView mapWrapper; //storing the parent component
    private final MyLocationOverlay locationOverlay;
    private final ItemizedIconOverlay<h> markerOverlay;


    protected BaseMapView(final Context context) {
        super(context, (byte) 0);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setMultiTouchControls(true);
        setBuiltInZoomControls(false);

        getOverlayManager().a().a(0);
        getOverlayManager().a().b(0);

        locationOverlay = new MyLocationOverlay(this);
        markerOverlay = new RotatedItemizedOverlay<h>(new ArrayList<h>(), this, getContext());
        // Overlay list order is location, then org.b.h.a.e, then markers. KML overlays are later
        // inserted at index 0, ahead of all three.
        getOverlays().add(locationOverlay);
        getOverlays().add(new org.b.h.a.e(this));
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
        // Every touch reports onMapReady. For a DelayedListener, that cancels its pending hide.
        listener.onMapReady(mapWrapper);
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Location updates run only while the view is attached to a window.
        locationOverlay.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        locationOverlay.stop();
    }

    @Override
    public void setMarkers(final List<Marker> markers) {
        // Both are cleared first so markers from an earlier call do not stay registered or drawn.
        markerRegistry.clear();
        markerOverlay.removeAllItems();
        for (final Marker marker : markers) {
            final MarkerItem markerItem = overlayFactory.convert(marker);
            final MarkerStyle normalIcon = marker.normalIcon;
            final MarkerStyle focusedIcon = marker.focusedIcon;
            final Resources resources = getResources();
            final t imageLoader = MapGlobals.imageLoader;

            // Replace any previous icon load with the normal and focused icons
            markerItem.iconSubscription.unsubscribe();
            // Both icon styles must be non-null, because ResourceLoadOnSubscribe reads their url
            // on subscription. The normal and focused loads feed MarkerIconCombiner.
            // MarkerIconAction gets the combined result, and MarkerIconErrorAction gets failures,
            // including LoadCallback's null error.
            markerItem.iconSubscription = BitmapLoader.createBitmapObservable(resources, imageLoader, normalIcon)
                    .a(BitmapLoader.createBitmapObservable(resources, imageLoader, focusedIcon),
                            new MarkerIconCombiner(markerItem, resources))
                    .a(new MarkerIconAction(markerItem, this), new MarkerIconErrorAction(markerItem));

            markerRegistry.put(marker, markerItem);
            markerOverlay.addItem(markerItem);
        }
    }

    @Override
    public void setKml(final List<String> kmlPaths) {
        // Cancel the previous load
        kmlSubscription.unsubscribe();

        // Each path goes through kmlLoader.load, on whatever thread the subscription delivers on.
        final c_2 kmlObservable =
                c_2.b(kmlPaths).a(new e() {
            @Override public Object call(final Object o) {
                final String kmlPath = (String) o;
                return kmlLoader.load(BaseMapView.this, kmlPath);
            }
        });

        // Discard the old and replace with the new kml
        this.kmlSubscription = c_2.a(new i_2() {
            private final List<g> loaded = new ArrayList<g>();

            @Override public void onNext(final Object o) {
                // Do not apply the overlays until complete
                loaded.add((g) o);
            }

            @Override public void onCompleted() {
                // Old overlays are removed only on completion. After an error or a cancel, the
                // previous KML stays on the map.
                getOverlays().removeAll(kmlOverlays); // Remove the old
                getOverlays().addAll(0, loaded); // Add overlay at the beginning of the list
                invalidate();

                // Tracks what is currently on the map, so the next load can remove exactly these.
                kmlOverlays.clear();
                kmlOverlays.addAll(loaded);
            }

            @Override public void onError(final Throwable e) {
                Log.e("KML", "unable to load kml", e);
            }
        }, kmlObservable);
    }

    @Override
    public final boolean isReady() {
        // In this instance, the map is ready when a marker has been focused
        return !markerOverlay.getFocusedItems().isEmpty();
    }

    @Override
    public void setFocusOn(final List<String> ids) {
        // The lookup runs now and unknown ids are dropped. An empty result leaves the current
        // focus unchanged.
        final List<h> items = markerRegistry.getAll(ids);

        // Post to the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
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
                // Focus is cleared on the view's message queue, after any focus change already
                // posted.
                markerOverlay.setFocusedItems(null);
                invalidate();
            }
        });
    }

    @Override
    public final void locateMe() {
        // The location is read now, not when the runnable runs. With no fix, nothing moves.
        final d point = locationOverlay.lastLocation == null ? null : new d(locationOverlay.lastLocation);

        // Post to the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
                if (point != null) {
                    getController().a(point);
                }
            }
        });
    }

    @Override
    public final void showMessage(final String key) {
        // The item is looked up now. An unknown key moves nothing.
        final h item = markerRegistry.get(key);

        post(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    getController().a(item.a());
                }
            }
        });
    }

    @Override
    public final void zoomIn() {
        getController().a();
    }

    @Override
    public final void zoomOut() {
        getController().b();
    }

    @Override
    public void setListener(final MapWrapperListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onItemTap(final Object o) {
        final h item = (h) o;
        final Marker marker = markerRegistry.getMarker(item);

        // A tap is reported as onMarkerAdded even when no marker is registered, with marker null.
        // The event is consumed only when a marker was found.
        listener.onMarkerAdded(mapWrapper, marker);
        return marker != null;
    }

    @Override
    public final boolean onLongPress() {
        // A long press reports onMapError and never consumes the event.
        listener.onMapError(mapWrapper);
        return false;
    }

    @Override
    public final void resume() {
        final List points = new ArrayList();
        for (h item : markerRegistry.values()) {
            points.add(item.a());
        }
        // Posted rather than run inline. The fit reads the view's width and height only when it
        // runs.
        post(new ZoomToFitRunnable(this, points));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        final org.b.a.a_2 p = getMapCenter();
        // Only the centre and an integer zoom are saved. Any fractional zoom is lost.
        ss.centerLatitude = p.a();
        ss.centerLongitude = p.b();
        ss.zoom = getZoomLevel();
        return (Parcelable)ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState)state;
        // The state must be a SavedState, or the cast throws. Zoom is restored before the centre.
        getController().a(ss.zoom);
        getController().b(new d(ss.centerLatitude, ss.centerLongitude));
        super.onRestoreInstanceState(ss.getSuperState());
    }

    static final class SavedState extends View.BaseSavedState {
        double centerLatitude;
        double centerLongitude;
        int zoom;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: latitude, longitude, then zoom.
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
         * Android requires this CREATOR to rebuild SavedState from a Parcel.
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
