/*
 * Loads the tours under a root tour synchronously and copies each tour into a Poi. A Poi's assets
 * come from the tour's transformed assets and its areas from the tour's geo points. The result
 * keeps the repository's order, one Poi per tour.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.GeoPoint;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.rulesengine.engine.model.Area;
import io.calvaza.android.rulesengine.engine.model.Asset;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.app.data.UserPrefs;

import rx.observables.BlockingObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each tour listed under a root tour, for the locale in the user prefs, into a Poi.
 */
public final class PoiListLoader implements Converter<String, List<Poi>> {

    private final TourRepository repository;
    private final UserPrefs userPrefs;

    public PoiListLoader(final TourRepository repository, final UserPrefs userPrefs) {
        this.repository = repository;
        this.userPrefs = userPrefs;
    }

    @Override
    public List<Poi> convert(final String rootTourId) {
        final List<Poi> pois = new ArrayList<>();

        // This call blocks the calling thread until listTours emits. Only the first emitted list
        // is used. If the observable completes without emitting, first() throws
        // NoSuchElementException.
        final List<Tour> tours = BlockingObservable.from(repository.listTours(rootTourId, userPrefs.getLocale())).first();
        // An empty tours list yields an empty result.
        for (final Tour tour : tours) {
            // Fields cross on the way: tags feed the aspects, aspects the tags.
            final Poi poi = Poi.PoiBuilder.poi()
                    .withPid(tour.pid)
                    .withTitle(tour.title)
                    .withDescription(tour.description)
                    .withAssets(toAssets(tour))
                    .withAreas(toAreas(tour))
                    .withHasParent(tour.hasParent)
                    .withAspects(tour.tags)
                    .withTags(tour.aspects)
                    .build();

            pois.add(poi);
        }

        return pois;
    }

    /**
     * Builds one circular area per geo point, in order, copying latitude, longitude and radius. A
     * null points list throws NullPointerException, and an empty one gives no areas.
     */
    private static List<Area> toAreas(Tour tour) {

        List<Area> areas = new ArrayList<>();

        List<GeoPoint> points = tour.points;

        for (GeoPoint point : points) {
            areas.add(
                    Area.AreaBuilder.area()
                            .withLatitude(point.latitude)
                            .withLongitude(point.longitude)
                            .withRadius(point.radius)
                            .build()
            );
        }


        return areas;
    }

    /**
     * One asset per transformed asset, built from its pid, usage and original file path; a null
     * assets list or original throws.
     */
    private static List<Asset> toAssets(Tour tour) {
        List<Asset> assets = new ArrayList<Asset>();

        List<TransformedAsset> locations = tour.assets;

        for (TransformedAsset location : locations) {
            assets.add(
                    new Asset(location.pid, location.usage, location.original.path)
            );
        }

        return assets;
    }
}
