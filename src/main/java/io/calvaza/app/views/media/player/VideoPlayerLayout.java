/*
 * Stacks a given player view and a 56 dp play button in one frame, with the button centred on top
 * because it is added second. The button's image comes from a style value turned into a file URI,
 * and the player gets the screen background style. The button has a fixed id and is exposed, but
 * no click handling is set here.
 */
package io.calvaza.app.views.media.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.calvaza.app.R;

import io.calvaza.android.player.view.BasePlayerView;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.views.images.UrlImageView;

public final class VideoPlayerLayout extends FrameLayout {

    public final BasePlayerView videoView;
    private final View playButton;

    public VideoPlayerLayout(Context context, BasePlayerView playerView) {
        super(context);
        // The player is also a public field, so callers can reach it without the getter.
        videoView = playerView;

        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(DimenUtils.dpToPx(56), DimenUtils.dpToPx(56));
        playButtonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        UrlImageView playButton = new UrlImageView(getContext());
        playButton.setId(R.id.video_player_play);
        playButton
                .load(UriUtils.toFileUri(UiConfig.styleProvider.getString("template.mobile2.medias.slideshow.button.read.video.image")));
        playButton.setLayoutParams(playButtonParams);
        this.playButton = playButton;

        String backgroundStyleKey = "template.mobile2.medias.screen.background.color";
        UiConfig.styler.apply(playerView, backgroundStyleKey);

        addView(videoView);
        addView(this.playButton);
    }

    public View getPlayButton() {
        return playButton;
    }

    public BasePlayerView getVideoView() {
        return videoView;
    }
}
