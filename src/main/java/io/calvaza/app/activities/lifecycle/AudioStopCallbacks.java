/*
 * Stops audio through MainAudioPlayerService whenever a started activity does not continue the
 * current content. A tour or POI detail screen keeps playback only when its id equals the last one
 * seen for that kind. A MediaActivity never stops it, and any other activity always does.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;

public final class AudioStopCallbacks extends ActivityCallbacks {
    private final Context context;
    private String currentTourId;
    private String currentPoiId;

    public AudioStopCallbacks(final Context context) {
        this.context = context;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity instanceof TourDetailActivity) {
            currentTourId = stopIfChanged(activity.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), currentTourId);
        } else if (activity instanceof PoiDetailActivity) {
            currentPoiId = stopIfChanged(activity.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), currentPoiId);
        } else if (!(activity instanceof MediaActivity)) {
            stopAudio();
        }
    }

    /**
     * Stops on a null or changed id and returns newId for the caller to store. After any stop, a
     * POI screen counts as changed, because stopAudio clears the stored POI id.
     */
    private String stopIfChanged(String newId, final String currentId) {
        if (newId == null || !newId.equals(currentId)) {
            stopAudio();
        }
        return newId;
    }

    private void stopAudio() {
        currentPoiId = null;
        context.startService(new Intent(context, MainAudioPlayerService.class).setAction("io.calvaza.android.player.audio.ACTION_STOP"));
    }
}
