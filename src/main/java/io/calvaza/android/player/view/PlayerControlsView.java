/*
 * Adds a control overlay with play and pause buttons, time labels and a seek bar on top of
 * BasePlayerView. It fades the overlay in and out and resumes each track from its saved position.
 * Player state changes fan out to several listeners. ProgressUpdater saves the position,
 * EndOfTrackListener rewinds and pauses at the end, EndedListener shows the controls,
 * ControlsVisibilityListener toggles the buttons, and PlayingStateListener records buffering and
 * refreshes the labels and seek bar. updateProgress reposts itself every 250 ms while playing.
 * hideTask fades the controls out after 5 s the first time and after 3 s from then on. A tap on
 * the video while playing toggles the controls, and a seek-bar drag seeks when the finger lifts.
 */
package io.calvaza.android.player.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import io.calvaza.app.R;

import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.res.ViewIds;
import io.calvaza.android.player.listener.ControlsVisibilityListener;
import io.calvaza.android.player.listener.EndOfTrackListener;
import io.calvaza.android.player.listener.PlayerListenerAdapter;
import io.calvaza.android.player.listener.ProgressUpdater;
import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.storage.PositionStore;
import io.calvaza.android.player.util.ViewUtils;
import io.calvaza.android.ui.animation.listeners.SimpleAnimatorListener;
import io.calvaza.android.ui.widget.progress.ViewProgressControl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class PlayerControlsView extends BasePlayerView implements View.OnClickListener {

  /**
   * Also given to ProgressUpdater, so positions saved while playing are the ones setTrack reads
   * back.
   */
  private final PositionStore positionStore = PlayerConfig.positionStore;

  /**
   * One shared formatter for all views. Example: 125000 ms formats as "02:05", and hours are not
   * part of the pattern.
   */
  private static final SimpleDateFormat timeFormat =
      new SimpleDateFormat("mm:ss", Locale.getDefault());
  private static final long controlsTimeout = TimeUnit.SECONDS.toMillis(5);
  /**
   * 5000 ms before the first hide and 3000 ms for every hide after it.
   */
  private static final long shortControlsTimeout = TimeUnit.SECONDS.toMillis(3);

  static {
    // times are elapsed durations, so they must not be shifted by the local time zone
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  private View playButton;
  private View pauseButton;
  private TextView currentTimeView;
  private TextView durationView;
  private ViewProgressControl seekBar;

  /**
   * Starts true, so updateProgress leaves the labels alone until a state other than buffering is
   * reported.
   */
  private boolean buffering = true;
  /**
   * True because the overlay is visible when it is inflated.
   */
  private boolean controlsVisible = true;
  /**
   * Cleared by the first hide, after which scheduleHide uses the short timeout.
   */
  private boolean useLongTimeout = true;
  private View controlsView;

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    scheduleHide();
  }

  /**
   * Hide tasks posted earlier are not removed here. hideControls removes any pending ones when it
   * actually hides.
   */
  private boolean scheduleHide() {
    return postDelayed(hideTask, useLongTimeout ? controlsTimeout : shortControlsTimeout);
  }

  /**
   * Null when there is no seek bar, which setSeekBarIndeterminate then ignores.
   */
  private View getSeekBarView() {
    return seekBar == null ? null : seekBar.view;
  }

  private final Runnable updateProgressTask = new Runnable() {
    @Override
    public void run() {
      updateProgress();
    }
  };

  private final Runnable hideTask = new Runnable() {
    @Override
    public void run() {
      hideControls();
    }
  };

  /**
   * Refreshes the labels and seek bar unless the player is buffering, then keeps a single refresh
   * loop running while playing.
   */
  private void updateProgress() {
    if (!buffering) {
      long duration = player.getDuration();
      // the player reports this value while the duration is unknown
      boolean durationUnknown = duration == C.TIME_UNSET;
      if (durationUnknown) {
        ViewUtils.setTextForAll("--:--", durationView);
      } else {
        ViewUtils.setTextForAll(formatTime(duration), durationView);
      }
      ViewUtils.setTextForAll(formatTime(player.getCurrentPosition()), currentTimeView);
      // While the duration is unknown the bar stays indeterminate and keeps its max and progress.
      ViewUtils.setSeekBarIndeterminate(durationUnknown, getSeekBarView());
      // Milliseconds are cast to int, which holds durations up to about 24.8 days.
      int max = (int) player.getDuration();
      if (seekBar != null && !durationUnknown) {
        seekBar.setMax(max);
      }
      int position = (int) player.getCurrentPosition();
      if (seekBar != null && !durationUnknown) {
        // The bar's max and progress are both in milliseconds, so a drag's progress is a position
        // in the track.
        seekBar.setProgress(position);
      }
    }
    // Removing first keeps only one pending refresh, since both the loop and the state listener
    // call this method.
    removeCallbacks(updateProgressTask);
    // The loop stops when playback stops, and PlayingStateListener starts it again on the next
    // state change.
    if (isPlaying()) {
      postDelayed(updateProgressTask, 250);
    }
  }

  private static String formatTime(long millis) {
    return timeFormat.format(new Date(millis));
  }

  /**
   * Acts only while the controls are hidden. The view becomes visible at animation start, so the
   * fade-in from the current alpha to 1 over 350 ms can be seen. The next auto-hide is scheduled
   * at the same time.
   */
  private void showControls() {
    if (!controlsVisible) {
      controlsVisible = true;
      ObjectAnimator showController =
          ObjectAnimator.ofFloat(controlsView, "alpha", 1f).setDuration(350);
      showController.addListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          controlsView.setVisibility(VISIBLE);
        }
      });
      showController.start();
      scheduleHide();
    }
  }

  /**
   * Hides only while playing, so paused or ended playback keeps the controls on screen.
   */
  private void hideControls() {
    if (controlsVisible && isPlaying()) {
      controlsVisible = false;
      useLongTimeout = false;
      removeCallbacks(hideTask);
      ObjectAnimator hideController =
          ObjectAnimator.ofFloat(controlsView, "alpha", 0f).setDuration(350);
      hideController.addListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
          // The view becomes GONE only after the fade, so the fade-out stays visible, and not
          // when a show came during the fade.
          if (!controlsVisible) {
            controlsView.setVisibility(GONE);
          }
        }
      });
      hideController.start();
    }

  }

  /**
   * After the base view prepares the track, seeks to its saved position, or to 0 if none was
   * saved. This also runs on each attach and surface change, so playback resumes from the last
   * position ProgressUpdater saved.
   */
  @Override
  public final boolean setTrack(Track track) {
    boolean changed = false;
    if (super.setTrack(track) && track != null) {
      long position = positionStore.getPosition(track.id);
      player.seekTo(position);
      changed = true;
    }
    return changed;
  }

  @Override
  public final void onClick(View v) {
    // Matched by identity against the buttons found in the inflated layout.
    if (v == playButton) {
      play();
    } else if (v == pauseButton) {
      pause();
    }
  }

  private final class SeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Records whether playback was running when the drag began, so release can resume it.
     */
    private boolean wasPlayingBeforeSeek;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
        // While dragging, the time label follows the thumb, because progress is in milliseconds.
        ViewUtils.setTextForAll(formatTime(progress), currentTimeView);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      wasPlayingBeforeSeek = isPlaying();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // No seek while the duration is unknown, since the bar then holds no position.
      if (PlayerControlsView.this.seekBar != null && player.getDuration() != C.TIME_UNSET) {
        // The bar's progress becomes the new position in milliseconds.
        seekTo(PlayerControlsView.this.seekBar.getProgress());
        if (wasPlayingBeforeSeek) {
          play();
        }
      }
    }

  }

  /**
   * Keeps the buffering flag that updateProgress checks and refreshes the display on every state
   * change.
   */
  private final class PlayingStateListener extends PlayerListenerAdapter {
    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
      buffering = state == Player.STATE_BUFFERING;
      updateProgress();
    }
  }

  /**
   * Shows the controls at the end of the track. The auto-hide then does nothing, because
   * EndOfTrackListener has paused the player.
   */
  private final class EndedListener extends PlayerListenerAdapter {
    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
      if (state == Player.STATE_ENDED) {
        showControls();
      }
    }
  }

  public PlayerControlsView(Context context) {
    super(context);
    // Inflated without a root, so the params come from addView's defaults in the aspect-ratio
    // layout rather than the layout's own root params.
    controlsView = LayoutInflater.from(context)
        .inflate(R.layout.view_video_controls, null, false);
    aspectRatioLayout.addView(controlsView);
    // Searches the whole hierarchy, including the inflated overlay. A missing id gives null, which
    // every later use of these views checks.
    playButton = findViewById(ViewIds.Id.video_player_play_button);
    pauseButton = findViewById(ViewIds.Id.video_player_pause_button);
    currentTimeView = findViewById(ViewIds.Id.video_player_time_progress);
    durationView = findViewById(ViewIds.Id.video_player_time_duration);
    seekBar = ViewProgressControl.wrap(findViewById(ViewIds.Id.video_player_seek_bar));
    // Placeholders shown until the first refresh after buffering ends.
    ViewUtils.setTextForAll("--:--", durationView, currentTimeView);
    ViewUtils.setSeekBarIndeterminate(true, getSeekBarView());
    SeekListener seekListener = new SeekListener();
    if (seekBar != null) {
      seekBar.setOnChangeListener(seekListener);
    }
    for (View view : Arrays.asList(playButton, pauseButton)) {
      if (view != null) {
        view.setOnClickListener(this);
      }
    }
    player.addListener(new ProgressUpdater(this, positionStore));
    player.addListener(new EndOfTrackListener(this));
    player.addListener(new EndedListener());
    // These buttons are disabled only during buffering, and their clicks go to onClick.
    player.addListener(new ControlsVisibilityListener(this, playButton, pauseButton));
    player.addListener(new PlayingStateListener());
    // While playing, consumes every touch and toggles the controls when the finger lifts.
    // Otherwise it returns false so the touch passes on.
    aspectRatioLayout.setOnTouchListener((view, motionEvent) -> {
      if (isPlaying()) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          toggleControls();
        }
        return true;
      }
      return false;
    });
  }

  /**
   * Called only from the touch listener, and so only while playing.
   */
  private void toggleControls() {
    if (controlsVisible) {
      hideControls();
    } else {
      showControls();
    }
  }

}
