/*
 * Sets one click listener on every given view; setClickListeners and bind are aliases.
 */
package io.calvaza.app.util;

import android.view.View;

/**
 * Gives several views, e.g. an icon and its label, one click listener.
 */
public final class ClickListeners {

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        // With no views nothing happens; a null entry fails with NullPointerException partway
        // through, after the earlier views are already set.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void bind(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }
}
