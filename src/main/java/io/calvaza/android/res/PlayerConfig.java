/*
 * Holds process-wide playback settings in static fields that init fills from a Builder; they stay
 * null until init runs, so readers depend on init being called first.
 */
package io.calvaza.android.res;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import io.calvaza.android.player.storage.PositionStore;
import io.calvaza.android.player.storage.VideoPositionStore;

import okhttp3.OkHttpClient;

public final class PlayerConfig {

    public static PositionStore positionStore;
    public static PlaybackListener playbackListener;
    public static DefaultBandwidthMeter bandwidthMeter;
    public static OkHttpClient httpClient;

    /**
     * Synchronized so concurrent calls do not interleave. Each call replaces every static field,
     * including a new bandwidth meter.
     */
    public static synchronized void init(Context context, Builder builder) {
        // Always a new VideoPositionStore; the builder has no say in it.
        positionStore = new VideoPositionStore(context);
        playbackListener = builder.playbackListener;
        httpClient = builder.httpClient;
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
    }

    /**
     * Defaults are a no-op listener and a new OkHttpClient; callers overwrite the public fields
     * before passing the builder to init.
     */
    public static final class Builder {

        public PlaybackListener playbackListener;
        public OkHttpClient httpClient;

        public Builder() {
            playbackListener = PlaybackListener.EMPTY;
            httpClient = new OkHttpClient.Builder().build();
        }
    }
}
