/*
 * Shows and drives playback of one attached track through a bound AudioPlayerService: the buttons
 * and seek bar call the service, and the view redraws from the service's player state. Attaching
 * to a window binds the service, registers a receiver for the service's broadcasts and starts a
 * 300 ms polling loop; detaching undoes all three. Each updateControls call rebuilds visibility,
 * enabled states, seek position and elapsed text, and it acts only once both a track is attached
 * and the service is connected. The track duration is read on a single-thread executor and posted
 * back through a main-looper handler.
 */
package io.calvaza.android.audio.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.calvaza.app.R;
import io.calvaza.android.common.Converter;
import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.audio.metadata.MetadataReader;
import io.calvaza.android.ui.widget.progress.ViewProgressControl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * audio player control (play, pause, time, progress, ...)
 *
 * @see AudioPlayerService
 */
public class AudioPlayerView extends FrameLayout implements ServiceConnection, View.OnClickListener {

    /**
     * Runs duration loads one at a time in submission order, so a load for a newly attached track
     * never runs alongside an older one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so setTexts can be called from the executor thread and still update
     * views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every instance, which is why formatTime is static and synchronized; mm wraps at 60
     * minutes, so one hour (3600000 ms) formats as 00:00.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // times are elapsed durations, so they must not be shifted by the local time zone
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Shared reader that turns a TrackData into a duration, which formatTime treats as
     * milliseconds; durationLoader calls it on the executor thread.
     */
    private static final Converter<TrackData, Long> durationReader = new MetadataReader();

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every method that uses
     * it checks it first.
     */
    private AudioPlayerService playerService;

    private TrackData trackData;
    /**
     * Handle of the latest duration load, kept so that attaching another track or detaching can
     * cancel it.
     */
    private Future<?> pendingTask;

    private TextView progressText;
    private TextView durationText;

    private ViewProgressControl seekBar;
    private View playButton;
    private View pauseButton;
    private View backwardButton;
    private View restartButton;

    /**
     * Replaced in the constructor by the class named in the playerService attribute; also matched
     * against incoming broadcasts.
     */
    private Class<? extends AudioPlayerService> serviceClass = AudioPlayerService.class;

    /**
     * True while the user drags the seek bar; animateSeekBar does nothing then, so no animation
     * pulls the thumb away from the finger.
     */
    private boolean trackingTouch;
    private int layoutId;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyle, 0);

        String serviceClassName = ta.getString(R.styleable.PlayerView_playerService);

        // The playerService attribute is mandatory: if it is absent, or the name does not resolve
        // to a class, construction fails with IllegalArgumentException.
        if (serviceClassName != null) {
            try {
                serviceClass = (Class<? extends AudioPlayerService>) Class.forName(serviceClassName);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("player service class not found for \"" + serviceClassName + "\"");
            }
        } else {
            throw new IllegalArgumentException("missing player service class name (please use 'playerService' attribute).");
        }

        // Falls back to the default layout; the helpers skip null views, so a layout can leave out
        // buttons or texts.
        layoutId = ta.getResourceId(R.styleable.PlayerView_playerLayout, R.layout.view_player_default);

        ta.recycle();

        inflate(context, layoutId, this);

        playButton = findViewById(R.id.audio_player_play_button);
        pauseButton = findViewById(R.id.audio_player_pause_button);
        backwardButton = findViewById(R.id.audio_player_backward_button);
        restartButton = findViewById(R.id.audio_player_restart_button);
        seekBar = ViewProgressControl.wrap(findViewById(R.id.audio_player_seek_bar));
        durationText = findViewById(R.id.audio_player_time_duration);
        progressText = findViewById(R.id.audio_player_time_progress);

        setClickListeners(this, playButton, pauseButton, backwardButton, restartButton);
        // Starts neutral: play shown, pause hidden and every control disabled until updateControls
        // finds a connected service and an attached track.
        setViewsVisibility(View.VISIBLE, playButton, getSeekBarView());
        setViewsVisibility(View.GONE, pauseButton);
        setViewsEnabled(false, playButton, pauseButton, getSeekBarView(), backwardButton, restartButton);
        animateSeekBar(0, seekBar);

        SeekBarListener listener = new SeekBarListener();
        if (seekBar != null) {
            seekBar.setOnChangeListener(listener);
        }
    }

    /**
     * Unwraps the seek bar for the view helpers, giving null when the layout has none.
     */
    private View getSeekBarView() {
        return (seekBar == null) ? null : seekBar.view;
    }

    public TrackData getAttachedTrackData() {
        return trackData;
    }

    /**
     * set the text of the given views, on the main thread.
     */
    private void setTexts(final String text, final TextView... views) {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        for (TextView view : views) {
                            if (view != null) {
                                view.setText(text);
                            }
                        }
                    }
                }
        );
    }

    private static void setViewsVisibility(final int visibility, final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private static void setClickListeners(final OnClickListener listener, final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    private static void setViewsEnabled(final boolean enabled, final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Animates the control's progress property from its current value to targetPosition over 300
     * ms.
     */
    private void animateSeekBar(final int targetPosition, final ViewProgressControl targetView) {
        if (targetView == null || trackingTouch) {
            return;
        }

        ObjectAnimator animation = ObjectAnimator.ofInt(targetView, "progress", targetPosition);

        getSeekBarView().clearAnimation();

        animation.setDuration(300);
        animation.start();
    }

    /**
     * attach track data to the player view
     */
    public final void attachTrackData(TrackData trackData) {
        this.trackData = trackData;
        // Cancelling before submitting means only the newest track's load stays tracked;
        // updateControls then redraws at once, before the duration text arrives.
        cancelPendingTask();
        pendingTask = executor.submit(durationLoader);
        updateControls();
    }

    private void cancelPendingTask() {
        if (pendingTask != null) {
            // cancel(true) interrupts the load if it is already running on the executor thread.
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    /**
     * update the player view UI (state + position)
     */
    private void updateControls() {
        // Without a service there is no player state to read and without a track nothing to
        // compare, so in either case the controls keep their last state.
        boolean hasTrack = (trackData != null && playerService != null);

        if (hasTrack) {
            setViewsEnabled(true, playButton, pauseButton);
            // Disabled first, then re-enabled below only while this track is playing.
            setViewsEnabled(false, backwardButton);

            // Only the track the service currently holds gets a live seek bar and restart button;
            // any other track is shown reset, ready for the play button.
            if (playerService.isCurrentTrack(trackData)) {
                setViewsEnabled(true, getSeekBarView(), restartButton);

                if (playerService.player.isPlaying()) {
                    setViewsEnabled(true, backwardButton);
                    setViewsVisibility(View.GONE, playButton);
                    setViewsVisibility(View.VISIBLE, pauseButton);
                } else {
                    setViewsVisibility(View.VISIBLE, playButton);
                    setViewsVisibility(View.GONE, pauseButton);
                }

                if (seekBar != null) {
                    // Refreshed on every pass, so the seek bar's scale follows the player's
                    // duration for the current track.
                    seekBar.setMax(playerService.player.getDuration());
                }
                animateSeekBar(playerService.player.getCurrentPosition(), seekBar);
                // Example: a position of 83000 ms shows as 01:23.
                setTexts(formatTime(playerService.player.getCurrentPosition()), progressText);
            } else {
                setViewsVisibility(View.VISIBLE, playButton);
                setViewsVisibility(View.GONE, pauseButton);
                animateSeekBar(0, seekBar);
                setTexts("--:--", progressText);
                setViewsEnabled(false, getSeekBarView(), backwardButton, restartButton);
            }
        }
    }

    /**
     * @param time the time in millis
     * @return formatted string (mm:ss)
     */
    private static synchronized String formatTime(long time) {
        // format the time using the shared formatter; synchronized because the duration loader's
        // worker thread and the main thread both call it
        return timeFormat.format(new Date(time));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // UI updater
        getHandler().post(progressUpdater);

        // Three registrations of one receiver, one per action; onReceive ignores the action and
        // handles all three alike.
        getContext().registerReceiver(playerReceiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_TRACK_CHANGE"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STOP"));

        // BIND_AUTO_CREATE creates the service if needed; this view is the ServiceConnection, so
        // onServiceConnected fills playerService and redraws.
        getContext().bindService(
                new Intent(getContext(), serviceClass),
                AudioPlayerView.this,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel pending tasks
        cancelPendingTask();
        // update loop stop
        getHandler().removeCallbacks(progressUpdater);
        // service unbind + broadcast stop
        getContext().unbindService(this);
        // One unregister call removes the receiver for all three filters registered in
        // onAttachedToWindow.
        getContext().unregisterReceiver(playerReceiver);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the service's in-process LocalBinder.
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        updateControls();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference turns updateControls and every click into no-ops until the
        // service reconnects.
        playerService = null;
    }

    private void restartTrack() {
        if (playerService != null && trackData != null) {
            // Seeks through the service, whereas the backward button seeks the player directly.
            playerService.seekTo(0);
            updateControls();
        }
    }

    /**
     * handle playback related clicks
     */
    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (playerService != null && trackData != null) {
                // A track the service already holds is resumed in place; any other is sent in a
                // play intent, so TrackData must be Parcelable or Serializable for putExtra.
                if (playerService.isCurrentTrack(trackData)) {
                    playerService.resume();
                } else {
                    getContext().startService(new Intent(getContext(), serviceClass)
                            .setAction("io.calvaza.android.player.audio.ACTION_PLAY")
                            .putExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA", trackData)
                    );
                }
            }
        } else if (v == pauseButton) {
            if (playerService != null && trackData != null) {
                playerService.pause();
            }
        } else if (v == backwardButton) {
            if (playerService != null && trackData != null) {
                // Steps back 5000 ms, clamped at zero: from 12000 ms it seeks to 7000, from 3200
                // ms to 0.
                playerService.player.seekTo(Math.max(0, playerService.player.getCurrentPosition()-5000));
            }
        } else if (v == restartButton) {
            restartTrack();
        }
    }

    /**
     * seek bar listener
     */
    private final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Whether playback was running when the drag began, so the drag only resumes what it
         * paused.
         */
        private boolean wasPlaying;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes from animateSeekBar arrive with fromUser false and are ignored, so
            // the animation never feeds back into the player.
            if (fromUser) {
                if (playerService != null && trackData != null) {
                    playerService.seekTo(progress);
                    updateControls();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing stops the player moving the position while the user chooses one.
            trackingTouch = true;
            if (playerService != null && playerService.player.isPlaying()) {
                wasPlaying = true;
                playerService.pause();
            } else {
                wasPlaying = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingTouch = false;
            if (wasPlaying && playerService != null) {
                playerService.resume();
            }
        }
    }

    /**
     * use a broadcast receiver to listen for player changes, triggered by the player service.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing the sender's class name with serviceClass makes each view react only to
            // its own service; a missing extra gives null, which never matches.
            final String playerClass = intent.getStringExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS");

            // update the controls if the player classes match
            if (serviceClass.getName().equals(playerClass) ) {
                updateControls();
            }
        }
    };

    /**
     * the runnable that update controls (seek bar + time progress)
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            // Redraws only while playing but reposts itself every time, so it runs from attach
            // until onDetachedFromWindow removes it.
            if (playerService != null && playerService.player.isPlaying()) {
                updateControls();
            }
            // Uses the view's own handler, the same one onDetachedFromWindow clears.
            postDelayed(this, 300);
        }
    };

    /**
     * the runnable that gets the track duration and displays it
     */
    private Runnable durationLoader = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread and reads trackData at run time, so it uses whatever
            // track is attached then.
            setTexts(formatTime(durationReader.convert(trackData)), durationText);
            // Clearing here lets cancelPendingTask skip a finished load.
            pendingTask = null;
        }
    };

}
