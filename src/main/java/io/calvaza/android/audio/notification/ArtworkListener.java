package io.calvaza.android.audio.notification;

import android.graphics.Bitmap;

import com.a.a.ac;

import io.calvaza.android.media.audio.model.TrackData;

/**
 * Results may arrive after the track has changed, so the track they belong to is kept with them.
 */
final class ArtworkListener implements ac {
    final NotificationPresenter notificationPresenter;
    final TrackData track;

    ArtworkListener(NotificationPresenter notificationPresenter, TrackData track) {
        this.notificationPresenter = notificationPresenter;
        this.track = track;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Applied only if that track is still the current one by id; otherwise the bitmap is
        // ignored.
        if (notificationPresenter.currentTrack != null && track.id.equals(notificationPresenter.currentTrack.id)) {

            notificationPresenter.builder.g = bitmap;
            notificationPresenter.showNotification();
        }
    }

    @Override
    public void a() {
    }
}
