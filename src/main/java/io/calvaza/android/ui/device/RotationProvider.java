package io.calvaza.android.ui.device;

import android.content.Context;
import android.view.WindowManager;

import io.calvaza.android.common.Supplier;

public final class RotationProvider implements Supplier<String> {
    private final WindowManager windowManager;

    public RotationProvider(Context context) {
        // "window" is the value of Context.WINDOW_SERVICE.
        this.windowManager = (WindowManager) context.getSystemService("window");
    }

    @Override
    public final String get() {
        // 1 to 3 are Surface.ROTATION_90, 180 and 270. ROTATION_0 and any other value give top_up.
        switch (this.windowManager.getDefaultDisplay().getRotation()) {
            case 1:
                return "right_up";
            case 2:
                return "left_up";
            case 3:
                return "bottom_up";
            default:
                return "top_up";
        }
    }
}
