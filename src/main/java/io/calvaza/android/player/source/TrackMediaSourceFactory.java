/*
 * Turns a track into a MediaSource. It asks the injected converter for a data source factory, then
 * uses HLS for urls ending in .m3u8 and progressive loading with the default extractors for every
 * other url. Each call builds fresh factories and a MediaItem from the parsed url.
 */
package io.calvaza.android.player.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import io.calvaza.android.common.Converter;
import io.calvaza.android.player.model.Track;

public final class TrackMediaSourceFactory implements Converter<Track, MediaSource> {

  private final Converter<Track, DataSource.Factory> factory;

  @Override
  public MediaSource convert(Track track) {
    DataSource.Factory dataSourceFactory = factory.convert(track);
    String url = track.url;
    final MediaSource mediaSource;
    if (url.endsWith(".m3u8")) {
      mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    } else {
      mediaSource =
          new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
              .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }
    return mediaSource;
  }

  public TrackMediaSourceFactory(Converter<Track, DataSource.Factory> factory) {
    this.factory = factory;
  }

}
