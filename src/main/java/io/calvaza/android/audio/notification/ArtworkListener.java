/*
 * Receives artwork that Picasso loaded for one track. If that track is still the presenter's
 * current one, the bitmap becomes the notification's large icon and the notification is posted
 * again. Failures and placeholders are ignored.
 */
package io.calvaza.android.audio.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.calvaza.android.media.audio.model.TrackData;

final class ArtworkListener implements Target {
    final NotificationPresenter notificationPresenter;
    final TrackData track;

    ArtworkListener(NotificationPresenter notificationPresenter, TrackData track) {
        this.notificationPresenter = notificationPresenter;
        this.track = track;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Comparing ids drops artwork that arrives after the track has changed.
        if (notificationPresenter.currentTrack != null && track.id.equals(notificationPresenter.currentTrack.id)) {

            notificationPresenter.builder.setLargeIcon(bitmap);
            notificationPresenter.showNotification();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
