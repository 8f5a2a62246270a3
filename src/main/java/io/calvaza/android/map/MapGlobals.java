package io.calvaza.android.map;

import android.content.Context;

import com.a.a.t;

import io.calvaza.android.common.Supplier;

import org.b.f.b.e;

/**
 * Static settings shared by all maps in the process.
 */
public final class MapGlobals {
    public static boolean offlineEnabled;
    public static org.b.h.a.c.c_2 locationProvider;
    public static t requestQueue;
    public static Supplier<String> defaultTitleSupplier;
    public static Supplier<Integer> defaultIdSupplier;
    public static boolean networkEnabled;
    public static boolean debugEnabled;
    public static org.b.f.b.c_2 style;

    public static final class Builder {
        public org.b.h.a.c.c_2 locationProvider;
        public t requestQueue;
        public org.b.f.b.c_2 style;

        /**
         * The default title is null and the default id is 0.
         */
        public Supplier<String> titleSupplier = new Supplier<String>() {
            @Override
            public String get() {
                return null;
            }
        };
        public Supplier<Integer> idSupplier = new Supplier<Integer>() {
            @Override
            public Integer get() {
                return 0;
            }
        };

        public boolean showZoomControls = false;
        public boolean showLocateMe = false;
        public boolean clusterMarkers = false;

        public boolean animate = false;

        public Builder(Context context){

            style = e.a;

            // Uses the application context, so neither the provider nor the queue keeps a
            // reference to the Context passed in, which may be an Activity.
            locationProvider = new org.b.h.a.c.a_2(context.getApplicationContext());
            requestQueue = t.a(context.getApplicationContext());
        }
    }
}
