/*
 * Loads a KML document from an app asset, a local file or an HTTP(S) URL and turns it into one
 * osmdroid overlay, delivered through an RxJava Observable. Work is deferred until subscription,
 * runs on the IO scheduler and emits on the Android main thread, so each subscription re-reads and
 * re-parses the source. A successful load emits one overlay and completes; a failed load signals
 * an error.
 */
package io.calvaza.android.map.tiles.kml;

import android.content.res.AssetManager;
import android.net.Uri;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public final class DefaultKmlLoader implements KmlLoader
{
    @Override
    public final Observable<Overlay> load (final MapView mapView, final String url)
    {
        return Observable.defer(new Func0<Observable<Overlay>>()
        {
            @Override
            public final Observable<Overlay> call ()
            {
                return loadKml();
            }

            private Observable<Overlay> loadKml ()
            {
                final KmlDocument kmlDocument = new KmlDocument();
                if (url.startsWith("file://"))
                {
                    if (url.startsWith("file:///android_asset/"))
                    {
                        final AssetManager assets = mapView.getContext().getAssets();
                        InputStream stream = null;
                        try
                        {
                            stream = assets.open(url.substring("file:///android_asset/".length()));
                            if (kmlDocument.parseKMLStream(stream, null))
                            {
                                // The return value is built before the finally block closes the
                                // stream.
                                return Observable.just(kmlDocument.mKmlRoot.buildOverlay(mapView, null, null, kmlDocument));
                            }
                            else
                            {
                                return Observable.error(new IllegalArgumentException("Unable to load kml from asset " + url));
                            }
                        }
                        catch (final IOException e)
                        {
                            return Observable.error(e);
                        }
                        finally
                        {
                            // Runs after a successful parse, a failed parse and an IOException
                            // alike.
                            Util.closeQuietly(stream);
                        }
                    }
                    else
                    {
                        final File file = new File(Uri.parse(url).getPath());
                        // A false result from the parser becomes an IllegalArgumentException error
                        // rather than an empty completion.
                        if (kmlDocument.parseKMLFile(file))
                        {
                            return Observable.just(kmlDocument.mKmlRoot.buildOverlay(mapView, null, null, kmlDocument));
                        }
                        else
                        {
                            return Observable.error(new IllegalArgumentException("Unable to load kml from file " + file));
                        }
                    }
                }
                else if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    if (kmlDocument.parseKMLUrl(url))
                    {
                        return Observable.just(kmlDocument.mKmlRoot.buildOverlay(mapView, null, null, kmlDocument));
                    }
                    else
                    {
                        return Observable.error(new IllegalArgumentException("Unable to load kml from url " + url));
                    }
                }

                // Any other scheme completes with no overlay and no error.
                return Observable.empty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
