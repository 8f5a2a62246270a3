/*
 * Keeps a media-style notification in step with the player through one shared
 * NotificationCompat.Builder. On track start it sets title, artist and buttons, puts the service
 * in the foreground with the notification and asks Picasso for artwork, which ArtworkListener adds
 * later. Pause and resume rebuild the buttons and post the notification again; stop leaves the
 * foreground and removes the notification.
 */
package io.calvaza.android.audio.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;

import com.squareup.picasso.Picasso;
import io.calvaza.app.R;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.media.audio.model.TrackData;

/**
 * PlayerListener that takes care of showing a system notification with media controls (play, pause,
 * etc) and providing information about the currently playing track.<br/>
 */
public final class NotificationPresenter extends NoOpPlayerListener {


    private final int iconResId = R.drawable.ic_launcher;
    /**
     * The same id is used for startForeground and notify, so each repost replaces the foreground
     * notification.
     */
    private final int notificationId = 123;
    /**
     * Package-visible so ArtworkListener can set the large icon on this same builder.
     */
    final NotificationCompat.Builder builder;
    private final NotificationManager notificationManager;


    /**
     * Track from the latest onTrackChanged, which ArtworkListener compares against; stop does not
     * clear it.
     */
    TrackData currentTrack;

    public NotificationPresenter(Context context) {
        builder = new NotificationCompat.Builder(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onTrackChanged(AudioPlayerService player, TrackData trackData) {
        this.currentTrack = trackData;
        builder.setSmallIcon(iconResId);
        builder.setShowWhen(false);
        builder.setContentTitle(trackData.title)
                .setContentText(trackData.artist)
                .setStyle(new MediaStyle()
                        .setShowActionsInCompactView(0, 1));

        updateActions(player);

        // Posts the notification and keeps the service in the foreground until onStopped.
        player.startForeground(notificationId, builder.build());
        Picasso.with(player)
                .load(trackData.artworkUrl)
                .into(new ArtworkListener(this, trackData));

    }

    @Override
    public void onPaused(AudioPlayerService player, TrackData trackData) {
        updateActions(player);
        showNotification();
    }

    @Override
    public void onResumed(AudioPlayerService player, TrackData trackData) {
        updateActions(player);
        showNotification();
    }


    // Called before the player changes its state, so isPlaying() still reports the previous state.
    private void updateActions(AudioPlayerService player) {
        // addAction appends, so the old buttons are cleared before each rebuild.
        builder.mActions.clear();
        // Example: on pause, isPlaying() is still true, giving a play button that sends RESUME; on
        // resume or track start it is false, giving a pause button.
        if (player.player.isPlaying()) {
            builder.addAction(R.drawable.ic_notification_play, "play",
                    PendingIntent.getService(
                            player,
                            0,
                            new Intent(player, player.getClass())
                                    .setAction("io.calvaza.android.player.audio.ACTION_RESUME"),
                            0));
        } else {
            builder.addAction(R.drawable.ic_notification_pause, "pause",
                    PendingIntent.getService(
                            player,
                            0,
                            new Intent(player, player.getClass())
                                    .setAction("io.calvaza.android.player.audio.ACTION_PAUSE"),
                            0));
        }

        // All three buttons use request code 0 but different actions, so each gets its own
        // PendingIntent.
        builder.addAction(R.drawable.ic_notification_stop, "stop", PendingIntent.getService(player, 0, new Intent(player, player.getClass()).setAction("io.calvaza.android.player.audio.ACTION_STOP"), 0));
        // The compact view shows index 0, play or pause, and index 1, stop.
        builder.setStyle(new MediaStyle()
                .setShowActionsInCompactView(0, 1));
    }

    void showNotification () {
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onStopped(AudioPlayerService player, TrackData trackData) {
        player.stopForeground(true);
    }

}
