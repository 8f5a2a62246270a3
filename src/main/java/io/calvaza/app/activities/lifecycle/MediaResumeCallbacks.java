package io.calvaza.app.activities.lifecycle;

import android.app.Activity;

import io.calvaza.android.player.storage.PositionStore;
import io.calvaza.app.activities.MediaActivity;

/**
 * Callbacks which clear the {@link PositionStore} each time an activity other than
 * {@link io.calvaza.app.activities.MediaActivity} is resumed.
 */
public final class MediaResumeCallbacks extends ActivityCallbacks {
    private PositionStore positionStore;

    public MediaResumeCallbacks(final PositionStore positionStore) {
        this.positionStore = positionStore;
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        // Stored positions survive only while MediaActivity instances follow one another; resuming
        // any other activity drops them.
        if (!(activity instanceof MediaActivity)) {
            positionStore.clear();
        }
    }
}
