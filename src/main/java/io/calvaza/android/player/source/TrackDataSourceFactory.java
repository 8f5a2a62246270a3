package io.calvaza.android.player.source;

import android.content.Context;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import io.calvaza.android.common.Converter;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.player.model.Track;

public final class TrackDataSourceFactory implements Converter<Track, DataSource.Factory> {

  private final Context context;

  @Override
  public DataSource.Factory convert(Track track) {
    DataSource.Factory dataSourceFactory;
    if (track.url.startsWith("file://")) {
      dataSourceFactory = new FileDataSource.Factory();
    } else if (track.url.startsWith("asset://")) {
      // a new data source for each request, since the loader may open several at once
      dataSourceFactory = () -> new AssetDataSource(context);
    } else {
      dataSourceFactory = () ->
          new OkHttpDataSource(PlayerConfig.httpClient, "example/video",
              PlayerConfig.bandwidthMeter);
    }
    return dataSourceFactory;
  }

  public TrackDataSourceFactory(Context context) {
    this.context = context;
  }

}
