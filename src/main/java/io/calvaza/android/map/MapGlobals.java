/*
 * Holds map settings as public static fields that any code in the process can read or overwrite,
 * plus a Builder whose public fields carry defaults. The Builder constructor picks the MAPNIK tile
 * source and builds a GPS location provider and a Picasso loader from the application context.
 */
package io.calvaza.android.map;

import android.content.Context;

import com.squareup.picasso.Picasso;

import io.calvaza.android.common.Supplier;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

public final class MapGlobals {
    /**
     * These static fields are unsynchronized and shared by every map, and each keeps its value
     * until something assigns it again.
     */
    public static boolean offlineEnabled;
    public static IMyLocationProvider locationProvider;
    public static Picasso imageLoader;
    public static Supplier<String> defaultTitleSupplier;
    public static Supplier<Integer> defaultIdSupplier;
    public static boolean networkEnabled;
    public static boolean debugEnabled;
    public static ITileSource tileSource;

    public static final class Builder {
        public IMyLocationProvider locationProvider;
        public Picasso imageLoader;
        public ITileSource tileSource;

        /**
         * The default title supplier yields null, so no title is given unless this is replaced.
         */
        public Supplier<String> titleSupplier = new Supplier<String>() {
            @Override
            public String get() {
                return null;
            }
        };
        /**
         * The default id supplier always yields 0.
         */
        public Supplier<Integer> idSupplier = new Supplier<Integer>() {
            @Override
            public Integer get() {
                return 0;
            }
        };

        /**
         * These flags, and animate below, all start false.
         */
        public boolean showZoomControls = false;
        public boolean showLocateMe = false;
        public boolean clusterMarkers = false;

        public boolean animate = false;

        public Builder(Context context){

            tileSource = TileSourceFactory.MAPNIK;

            // Uses the application context, so neither the provider nor the image loader keeps a
            // reference to the Context passed in, which may be an Activity.
            locationProvider = new GpsMyLocationProvider(context.getApplicationContext());
            imageLoader = Picasso.with(context.getApplicationContext());
        }
    }
}
