/*
 * Defines status bar color, drawing behind the bar and bar height, with NO_OP as a do-nothing
 * handler that reports a height of 0.
 */
package io.calvaza.app.statusbar;

import android.app.Activity;

public interface StatusBarHandler {
    public static final StatusBarHandler NO_OP = new StatusBarHandler() {
        @Override
        public final void setStatusBarColor(Activity activity, int color) {
        }

        @Override
        public final void setDrawBehindStatusBar(Activity activity, boolean drawBehind) {
        }

        @Override
        public final int getStatusBarHeight() {
            return 0;
        }
    };

    int getStatusBarHeight();

    void setDrawBehindStatusBar(Activity activity, boolean drawBehind);

    void setStatusBarColor(Activity activity, int color);
}
