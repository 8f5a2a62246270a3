package io.calvaza.android.player.source;

import android.net.Uri;

import com.google.android.exoplayer2.e.c_2;
import com.google.android.exoplayer2.h.b.f;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.k.e;

import io.calvaza.android.common.Converter;
import io.calvaza.android.player.model.Track;

/**
 * Builds a track's media source from the data source factory chosen for that same track.
 */
public final class TrackMediaSourceFactory implements Converter<Track, g> {

  private final Converter<Track, e.a_2> factory;

  @Override
  public g map(Track track) {
    e.a_2 dataSourceFactory = factory.map(track);
    String url = track.url;
    final g mediaSource;
    // Only a URL ending exactly in ".m3u8" lands here, so a query string or an upper-case
    // extension takes the other branch.
    if (url.endsWith(".m3u8")) {
      mediaSource = new f(Uri.parse(url), dataSourceFactory);
    } else {
      mediaSource =
          new com.google.android.exoplayer2.h.e(Uri.parse(url), dataSourceFactory, new c_2());
    }
    return mediaSource;
  }

  public TrackMediaSourceFactory(Converter<Track, e.a_2> factory) {
    this.factory = factory;
  }

}
