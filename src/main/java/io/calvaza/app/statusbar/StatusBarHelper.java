/*
 * Applies the status bar operations to the activity's window and reads the bar height from system
 * resources. Window.setStatusBarColor exists only from API 21, and lint is silenced for it, so
 * this class must be chosen only on such devices. setDrawBehindStatusBar only ever sets the layout
 * flags and never clears them.
 */
package io.calvaza.app.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import io.calvaza.android.ui.app.AppContext;

@SuppressLint("NewApi")
public final class StatusBarHelper implements StatusBarHandler {
    private Resources resources = AppContext.getResources();

    @Override
    public final void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    @Override
    public final void setDrawBehindStatusBar(Activity activity, boolean drawBehind) {
        if (drawBehind) {
            // With LAYOUT_FULLSCREEN and LAYOUT_STABLE, content is laid out under the status bar
            // while the insets stay fixed.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public final int getStatusBarHeight() {
        // Looks up the platform dimension by name; an identifier of 0 means it was not found, and
        // the height is then reported as 0.
        int identifier = this.resources.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? this.resources.getDimensionPixelSize(identifier) : 0;
    }
}
