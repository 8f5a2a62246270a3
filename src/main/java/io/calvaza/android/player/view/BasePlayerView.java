/*
 * Wraps a SimpleExoPlayer in a FrameLayout that holds a SurfaceView and a centered ProgressBar
 * inside an AspectRatioFrameLayout. setTrack turns a Track into a media source through
 * TrackMediaSourceFactory, which is built on TrackDataSourceFactory, and prepares the player with
 * it. Attaching binds the surface and prepares the current track again, and each surface creation
 * or resize does the same; detaching pauses and stops. Built-in listeners report playback to
 * PlayerConfig.playbackListener, show the progress bar while buffering and feed video sizes to the
 * aspect-ratio layout. Subclasses add their own listeners through the protected player and can
 * override setTrack or replace the video listener.
 */
package io.calvaza.android.player.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.calvaza.android.common.Converter;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.player.listener.PlaybackEventListener;
import io.calvaza.android.player.listener.BufferingVisibilityListener;
import io.calvaza.android.player.listener.video.AspectRatioUpdater;
import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.source.TrackDataSourceFactory;
import io.calvaza.android.player.source.TrackMediaSourceFactory;

public class BasePlayerView extends FrameLayout {

  private final Converter<Track, DataSource.Factory> dataSourceFactory;
  /**
   * Built on dataSourceFactory, so the data source choice made for a url feeds the media source
   * choice.
   */
  private final Converter<Track, MediaSource> mediaSourceFactory;
  protected SurfaceView surfaceView;
  protected View loadingView;
  protected AspectRatioFrameLayout aspectRatioLayout;
  protected SimpleExoPlayer player;
  /**
   * Remembered so that setVideoListener can unregister it before adding a replacement.
   */
  private VideoListener videoListener;
  /**
   * Null until setTrack accepts a track. play, pause and isPlaying all do nothing or report false
   * while it is null.
   */
  protected Track track;


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // attach the player to the surface view's holder
    SurfaceHolder holder = surfaceView.getHolder();
    // The player registers its own callback on the holder, alongside the SurfaceCallback added in
    // the constructor.
    player.setVideoSurfaceHolder(holder);
    // Prepares the current track again on each attach, after the surface is bound. If no track is
    // set yet, nothing happens.
    setTrack(track);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Pause runs before player.stop() while the track is still set, because pause does nothing
    // without a track.
    pause();
    // The player object is kept after stop, so a later attach can prepare it again through
    // setTrack.
    player.stop();
    super.onDetachedFromWindow();
  }

  /**
   * Returns true only when the track was prepared, and overriding views seek only in that case.
   * Example: with track "a" loaded, setTrack of "b" returns false and "a" stays, and
   * setTrack(null) also returns false.
   */
  public boolean setTrack(Track track) {
    boolean changed = false;
    // while a track is set, only a track with the same id is (re)loaded
    if (track != null && (this.track == null || track.id.equals(this.track.id))) {
      this.track = track;
      // Every accepted call builds a new media source and prepares the player again, which by
      // default resets playback to the start of that source.
      player.prepare(mediaSourceFactory.convert(track));
      changed = true;
    }
    return changed;
  }

  public Track getCurrentTrack() {
    return track;
  }

  public long getPosition() {
    return player.getCurrentPosition();
  }

  /**
   * Unlike play and pause, this passes through even when no track is set.
   */
  public final void seekTo(long positionMs) {
    player.seekTo(positionMs);
  }

  public final void play() {
    if (track != null) {
      player.setPlayWhenReady(true);
    }
  }

  public final void pause() {
    if (track != null) {
      player.setPlayWhenReady(false);
    }
  }

  /**
   * True whenever playWhenReady is set, which includes buffering and not only frames actually
   * advancing.
   */
  public final boolean isPlaying() {
    return track != null && player.getPlayWhenReady();
  }

  /**
   * Prepares the current track again whenever the surface is created or resized. In subclasses
   * that seek inside setTrack, each such event seeks again too.
   */
  private final class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      setTrack(track);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      setTrack(track);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
  }

  public BasePlayerView(Context context) {
    super(context, null, 0);
    dataSourceFactory = new TrackDataSourceFactory(context);
    mediaSourceFactory = new TrackMediaSourceFactory(dataSourceFactory);
    setBackgroundColor(Color.BLACK);
    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(new SurfaceCallback());
    loadingView = new ProgressBar(context);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    loadingView.setLayoutParams(params);
    aspectRatioLayout = new AspectRatioFrameLayout(context);
    // FrameLayout's default params are MATCH_PARENT both ways, so the aspect-ratio layout fills
    // this view and stays centered when it shrinks to the video ratio.
    params = generateDefaultLayoutParams();
    params.gravity = Gravity.CENTER;
    aspectRatioLayout.setLayoutParams(params);
    aspectRatioLayout.addView(surfaceView);
    // Added after the surface, the progress bar draws above the video.
    aspectRatioLayout.addView(loadingView);
    addView(aspectRatioLayout);
    AdaptiveTrackSelection.Factory selectionFactory =
        new AdaptiveTrackSelection.Factory();
    DefaultTrackSelector trackSelector =
        new DefaultTrackSelector(context, selectionFactory);
    DefaultLoadControl loadControl = new DefaultLoadControl();
    // This is the same bandwidth meter that TrackDataSourceFactory gives to OkHttp, so measured
    // download speed can inform adaptive track selection.
    player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector)
        .setLoadControl(loadControl).setBandwidthMeter(PlayerConfig.bandwidthMeter).build();
    PlaybackEventListener playbackEventListener =
        new PlaybackEventListener(this, PlayerConfig.playbackListener);
    player.addListener(playbackEventListener);
    player.addListener(new BufferingVisibilityListener(loadingView));
    // Set through setVideoListener so that a subclass can swap it later, as ZoomPlayerView does.
    setVideoListener(new AspectRatioUpdater(aspectRatioLayout));
  }

  /**
   * Replaces the player's video listener.
   */
  protected final void setVideoListener(VideoListener listener) {
    // On the first call videoListener is still null. Later calls unregister the previous listener,
    // so only the latest one set here stays registered.
    if (videoListener != null) {
      player.removeVideoListener(videoListener);
    }
    videoListener = listener;
    player.addVideoListener(listener);
  }

}
