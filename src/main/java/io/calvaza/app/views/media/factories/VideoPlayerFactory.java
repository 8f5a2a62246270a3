/*
 * Wraps video media in a player layout built around a zoomable player view, with a play button on
 * top. The track gets the media path as both its id and its url, and non-video media yields null.
 * The selection hooks are empty, so changing selection neither starts nor pauses this player.
 */
package io.calvaza.app.views.media.factories;

import android.content.Context;
import android.view.View;

import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.view.BasePlayerView;
import io.calvaza.android.player.view.ZoomPlayerView;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.views.media.MediaViewProvider;
import io.calvaza.app.views.media.player.VideoPlayerLayout;

/**
 * Video player {@link MediaViewProvider}
 */
public final class VideoPlayerFactory implements MediaViewProvider {

    @Override
    public View createView(Context context, MediaFile mediaFile) {

        final VideoPlayerLayout videoPlayerLayout;
        if (mediaFile.type == MediaType.VIDEO) {
            videoPlayerLayout = new VideoPlayerLayout(context, new ZoomPlayerView(context));
            BasePlayerView videoView = videoPlayerLayout.videoView;
            Track.Builder builder = new Track.Builder();
            // The path doubles as the track id, so listeners that report by track id, such as the
            // statistics listener, receive the file path.
            builder.id = mediaFile.path;
            builder.url = mediaFile.path;
            videoView.setTrack(builder.build());
        } else {
            videoPlayerLayout = null;
        }
        return videoPlayerLayout;
    }

    @Override
    public void selectView(View view) { }

    @Override
    public void deselectView(View view) { }
}
