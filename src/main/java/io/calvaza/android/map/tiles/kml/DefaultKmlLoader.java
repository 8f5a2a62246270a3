package io.calvaza.android.map.tiles.kml;

import android.content.res.AssetManager;
import android.net.Uri;

import c.c_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

import org.b.b.a.d;
import org.b.h.a.g;

public final class DefaultKmlLoader implements KmlLoader
{
    @Override
    public final c_2<g> load (final org.b.h.b_2 mapView, final String url)
    {
        return c_2.a(new c.c.d()
        {
            @Override
            public final Object call ()
            {
                return loadKml();
            }

            private c_2<g> loadKml ()
            {
                final d kmlDocument = new d();
                if (url.startsWith("file://"))
                {
                    if (url.startsWith("file:///android_asset/"))
                    {
                        final AssetManager assets = mapView.getContext().getAssets();
                        InputStream stream = null;
                        try
                        {
                            stream = assets.open(url.substring("file:///android_asset/".length()));
                            if (kmlDocument.a(stream, null))
                            {
                                return c_2.a(kmlDocument.a.a(mapView, null, null, kmlDocument));
                            }
                            else
                            {
                                return c_2.a(new IllegalArgumentException("Unable to load kml from asset " + url));
                            }
                        }
                        catch (final IOException e)
                        {
                            return c_2.a(e);
                        }
                        finally
                        {
                            // Runs on every path, including parse failure and IOException.
                            // closeQuietly skips a null stream when open failed.
                            Util.closeQuietly(stream);
                        }
                    }
                    else
                    {
                        final File file = new File(Uri.parse(url).getPath());
                        if (kmlDocument.a(file))
                        {
                            return c_2.a(kmlDocument.a.a(mapView, null, null, kmlDocument));
                        }
                        else
                        {
                            return c_2.a(new IllegalArgumentException("Unable to load kml from file " + file));
                        }
                    }
                }
                else if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    final boolean kmlLoaded = kmlDocument.c(url);
                    if (kmlLoaded)
                    {
                        return c_2.a(kmlDocument.a.a(mapView, null, null, kmlDocument));
                    }
                    else
                    {
                        return c_2.a(new IllegalArgumentException("Unable to load kml from url " + url));
                    }
                }

                return c_2.b();
            }
        }).b(c.h.a_2.b()).a(c.a.b.a_2.a());
    }
}
