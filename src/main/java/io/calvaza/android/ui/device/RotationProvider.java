/*
 * Reports the default display's rotation as one of four orientation words. The rotation comes from
 * the WindowManager taken from the context at construction.
 */
package io.calvaza.android.ui.device;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import io.calvaza.android.common.Supplier;

public final class RotationProvider implements Supplier<String> {
    private final WindowManager windowManager;

    public RotationProvider(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Read on every call, so the result follows the device as it turns. For example, a device
     * turned to ROTATION_90 gives right_up.
     */
    @Override
    public final String get() {
        // ROTATION_0 and any other value give top_up.
        switch (this.windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return "right_up";
            case Surface.ROTATION_180:
                return "left_up";
            case Surface.ROTATION_270:
                return "bottom_up";
            default:
                return "top_up";
        }
    }
}
