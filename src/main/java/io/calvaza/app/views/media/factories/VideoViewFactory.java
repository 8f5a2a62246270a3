/*
 * Supplies video media as a player view with built-in controls and ties playback to selection:
 * selecting a view calls play and deselecting it calls pause. The track is built from the media
 * path, which serves as both id and url, and other media types yield null.
 */
package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.view.View;

import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.view.BasePlayerView;
import io.calvaza.android.player.view.PlayerControlsView;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.views.media.MediaViewProvider;

/**
 * Video {@link MediaViewProvider}
 */
public final class VideoViewFactory implements MediaViewProvider {

    @Override
    public View createView(Context context, MediaFile mediaFile) {
        final View view;
        if (mediaFile.type == MediaType.VIDEO) {
            BasePlayerView videoView = new PlayerControlsView(context);
            Track.Builder builder = new Track.Builder();
            builder.id = mediaFile.path;
            builder.url = mediaFile.path;
            videoView.setTrack(builder.build());
            view = videoView;
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void deselectView(View view) {
        // The type check lets views from other providers, such as image or error views that a
        // composite passes to every provider, go through untouched.
        if (view instanceof BasePlayerView) {
            BasePlayerView videoView = (BasePlayerView) view;
            videoView.pause();
        }
    }

    @Override
    public void selectView(View view) {
        if (view instanceof BasePlayerView) {
            BasePlayerView videoView = (BasePlayerView) view;
            videoView.play();
        }
    }
}
