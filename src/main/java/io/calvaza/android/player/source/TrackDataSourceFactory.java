package io.calvaza.android.player.source;

import android.content.Context;

import com.google.android.exoplayer2.k.c_2;
import com.google.android.exoplayer2.k.e;
import com.google.android.exoplayer2.k.l;

import io.calvaza.android.common.Converter;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.player.model.Track;

public final class TrackDataSourceFactory implements Converter<Track, e.a_2> {

  private final Context context;

  @Override
  public e.a_2 map(Track track) {
    e.a_2 dataSourceFactory;
    if (track.url.startsWith("file://")) {
      dataSourceFactory = new l();
    } else if (track.url.startsWith("asset://")) {
      e dataSource = new c_2(context);
      dataSourceFactory = toDataSourceFactory(dataSource);
    } else {
      e dataSource =
          new com.google.android.exoplayer2.d.a.a_2(PlayerConfig.httpClient, "example/video",
              PlayerConfig.streamFactory);
      dataSourceFactory = toDataSourceFactory(dataSource);
    }
    return dataSourceFactory;
  }

  public TrackDataSourceFactory(Context context) {
    this.context = context;
  }

  // the factory always hands out the same data source instance
  private e.a_2 toDataSourceFactory(e dataSource) {
    return () -> dataSource;
  }

}
