/*
 * Vibrates the device for half a second on each refresh call, using the system vibrator service
 * looked up once in the constructor.
 */
package io.calvaza.android.rulesengine.platform.vibration;

import android.content.Context;
import android.os.Vibrator;

import io.calvaza.android.rulesengine.lifecycle.Refreshable;

public final class VibratorFeedback implements Refreshable {

    private final Vibrator vibrator;

    public VibratorFeedback(final Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final void refresh() {
        vibrator.vibrate(500L);
    }

}
