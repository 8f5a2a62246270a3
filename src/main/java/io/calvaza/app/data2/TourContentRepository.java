/*
 * Turns the tour repository's raw records into the app's content model, with one lazily built
 * RxJava 1 chain for each ContentService query. Each method builds its main chain inside
 * Observable.defer, so repository lookups and locale reads run when the chain is subscribed rather
 * than when the method is called. Asset, Tour and TransformedAsset records go into builders for
 * Organization, Album, Address, Gallery, MapSource and Attribution. The rules engine decides, per
 * pid or id, visibility, map inclusion, action styles, marker icons, audio usage and previous/next
 * flags. Media references become strings through the URI resolver and get a MediaType from the
 * media-kind converter.
 */
package io.calvaza.app.data2;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.TileSource;
import io.calvaza.android.manager.tourdata.e.a.TileSourceType;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.model.book.BookInfo;
import io.calvaza.app.model.book.BookMatcher;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.domain.collection.Lists;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.o.content.KeyValue;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.MapSourceType;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.o.content.Organization;
import io.calvaza.app.o.content.Place;
import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.Transformers;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps tour data (assets, tours, locations) into the content model. Every method builds its chain
 * inside a defer callback and ends with the schedulers from Transformers: the list variant for list
 * results, the plain one for single results.
 */
public final class TourContentRepository implements ContentService {

    /**
     * The list variant is composed onto the three list-returning queries and the plain variant
     * onto getTour, getPoi, loadPoi and getAsset. In every method it is the last step, so it
     * covers the whole chain, including any zipped streams.
     */
    private final Transformers schedulers;
    /**
     * Read for the locale passed to listTourIds, listTours, loadTour and listRelatedAssets. Most
     * reads sit inside defer callbacks, so a locale change applies to the next subscription rather
     * than to chains already built.
     */
    final UserPrefs userPrefs;
    /**
     * Source of every raw record used here: tour ids, assets, tours, related-asset listings
     * filtered by a usage pattern such as "image/%", waypoints and locations.
     */
    final TourRepository tourData;
    /**
     * Queried by pid or id only, never with asset content. It supplies action styles, POI
     * visibility and map inclusion, audio usage, the three marker icon refs, and the previous/next
     * flags.
     */
    final EngineState rules;
    /**
     * Resolves a TransformedAsset to a URI under a Scope. GLOBAL is used for media, audio and
     * icons, and MAP only for MBTiles map files in listMaps. Every result is turned into a string
     * through UriUtils.toString.
     */
    final UriResolver mediaPaths;
    /**
     * Gives the MediaType stored on every MediaFile built here. In listMaps it also decides which
     * mapinfos assets count as KML.
     */
    final Converter<TransformedAsset, MediaType> mediaKinds;
    /**
     * Used only by the fetchOrganizations filter to decide whether an asset matches the caller's
     * summary.
     */
    final BookMatcher matcher;

    /**
     * Fills an address from tour text: pid, title and subject as they are,
     * and the resolved asset URL (audio, or a map marker icon), which may be null, to assetUrl.
     */
    private static Address.Builder toAddressBuilder(Tour tour, String assetUrl) {
        // Tour.description is not copied, so an Address gets only these four fields. The builder
        // is returned unbuilt, though every caller here builds it at once.
        Address.Builder builder = new Address.Builder();
        builder.pid = tour.pid;
        builder.title = tour.title;
        builder.subject = tour.subject;
        builder.assetUrl = assetUrl;
        return builder;
    }

    /**
     * Collaborators are stored without checks. A null one only shows up when a method that uses it
     * runs, which for most of them is at subscription.
     */
    public TourContentRepository(TourRepository tourData, Transformers schedulers,
                                 EngineState rules, UriResolver mediaPaths, Converter<TransformedAsset, MediaType> mediaKinds,
                                 UserPrefs userPrefs, BookMatcher matcher) {
        this.tourData = tourData;
        this.schedulers = schedulers;
        this.rules = rules;
        this.mediaPaths = mediaPaths;
        this.mediaKinds = mediaKinds;
        this.userPrefs = userPrefs;
        this.matcher = matcher;
    }

    /**
     * Emits a single list of the organizations whose asset matches summary, each with at most one
     * image URL. toList emits only after every per-id lookup has completed, so one lookup that
     * never completes holds back the whole list.
     */
    @Override
    public final Observable<List<Organization>> fetchOrganizations(final Summary summary) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                // listTourIds emits lists of paths, and FlattenListFunc turns each list into
                // separate items so that every path gets its own asset load.
                return tourData.listTourIds(userPrefs.getLocale())
                        .flatMap(new FlattenListFunc())
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object item) {
                                String path = (String) item;
                                // the locale is read, but this lookup does not take it
                                userPrefs.getLocale();
                                // flatMap merges the per-path loads. If they complete
                                // asynchronously, the organizations can reach toList in completion
                                // order rather than in the order of the id listing.
                                return tourData.loadAsset(path);
                            }
                        })
                        .filter(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Asset asset = (Asset) item;
                                // The BookInfo exists only to be matched against the caller's
                                // summary; it is built from the asset's title, subject, description
                                // and aspects.
                                BookInfo.Builder info = new BookInfo.Builder();
                                info.title = asset.title;
                                info.author = asset.subject;
                                info.cover = asset.description;
                                info.pages = asset.aspects;
                                // An asset that fails the match is dropped before any image
                                // lookup. When nothing matches, the result is an empty list, not
                                // an error.
                                return matcher.matches(summary, info.build());
                            }
                        })
                        .map(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Asset asset = (Asset) item;
                                // pid takes the asset pid, title the title and subject the
                                // subject; the image lookup below relies on pid holding the pid.
                                Organization.Builder builder = new Organization.Builder();
                                builder.pid = asset.pid;
                                builder.title = asset.title;
                                builder.subject = asset.subject;
                                return builder.build();
                            }
                        })
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object item) {
                                // Declared final because the nested callbacks below copy its pid,
                                // title and subject into the rebuilt organization.
                                final Organization organization = (Organization) item;
                                // The lookup key is organization.pid, which was filled from
                                // asset.pid above, not from the asset title.
                                return tourData.listRelatedAssets(organization.pid, userPrefs.getLocale(), "image-ref/%")
                                        .concatMap(new Func1() {
                                            @Override
                                            public Object call(Object found) {
                                                // Example: if image-ref/ gives [a, b], just([a, b])
                                                // is flattened to a and b and first() keeps a. If
                                                // image-ref/ is empty and image/ gives [c], the
                                                // result is c. If both are empty, no item reaches
                                                // switchIfEmpty.
                                                List images = (List) found;
                                                // A non-empty image-ref/ listing is passed on
                                                // unchanged. An empty one is replaced by the image/
                                                // listing for the same organization, so image/ is
                                                // queried only when image-ref/ has no entries.
                                                return CollectionUtils.isNotEmpty(images)
                                                        ? Observable.just((Object) images)
                                                        : tourData.listRelatedAssets(organization.pid, userPrefs.getLocale(), "image/%");
                                            }
                                        })
                                        .flatMap(new FlattenListFunc())
                                        .switchIfEmpty(Observable.just((Object) null))
                                        .first()
                                        .map(new Func1() {
                                            @Override
                                            public Object call(Object found) {
                                                // image is null when both listings were empty,
                                                // because switchIfEmpty emitted a null. That null
                                                // keeps first() from failing on an empty stream, so
                                                // the organization is still emitted rather than
                                                // dropped or turned into an error.
                                                TransformedAsset image = (TransformedAsset) found;
                                                Organization.Builder builder = new Organization.Builder();
                                                builder.pid = organization.pid;
                                                builder.title = organization.title;
                                                builder.subject = organization.subject;
                                                // The rebuilt organization copies pid, title and
                                                // subject from the earlier one; a field added to
                                                // Organization must be copied here too or it is
                                                // lost.
                                                builder.imageUrl = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, image));
                                                return builder.build();
                                            }
                                        });
                            }
                        }).toList();
            }
        }).compose(schedulers.applyListSchedulers());
    }

    /**
     * Builds one album from the tour asset, adding its images and videos as items and its first
     * audio location. zipWith pairs emissions by position, so one album comes out for each
     * loadAsset emission. If any of the four source streams completes without emitting, no album
     * is emitted.
     */
    @Override
    public final Observable<Album> getTour(final String tourId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                // the locale is read, but this lookup does not take it
                userPrefs.getLocale();
                // None of these observables runs yet. They are chained by zipWith and are all
                // subscribed together when withAudio is subscribed.
                Observable info = tourData.loadAsset(tourId)
                        .map(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Asset asset = (Asset) item;
                                // The album id is the tourId argument, not asset.pid.
                                Album.Builder builder = Album.Builder.create(tourId);
                                builder.title = asset.title;
                                builder.subtitle = asset.subject;
                                builder.description = asset.description;
                                // The action style comes from the rules engine keyed by tourId, not from
                                // the asset.
                                builder.actionStyle = rules.getTourActionStyle(tourId);
                                return builder.build();
                            }
                        });
                Observable images = tourData.listRelatedAssets(tourId, userPrefs.getLocale(), "image/%");
                Observable videos = tourData.listRelatedAssets(tourId, userPrefs.getLocale(), "video/%");
                // Images come before videos in the combined list. Example: images [i1, i2] and
                // videos [v1] give [i1, i2, v1], which is also the order of the album items.
                Observable imagesAndVideos = images.zipWith(videos, new Func2() {
                    @Override
                    public Object call(Object first, Object second) {
                        List imageAssets = (List) first;
                        List videoAssets = (List) second;
                        List<TransformedAsset> imagesAndVideos = new ArrayList<>();
                        imagesAndVideos.addAll(imageAssets);
                        imagesAndVideos.addAll(videoAssets);
                        return imagesAndVideos;
                    }
                });
                // The album from the asset is paired with the combined list. Each location becomes
                // a MediaFile with a GLOBAL-scope path and a type from mediaKinds.
                Observable gallery = info.zipWith(imagesAndVideos, new Func2() {
                    @Override
                    public Object call(Object first, Object second) {
                        Album info = (Album) first;
                        List photos = (List) second;
                        List<MediaFile> items = new ArrayList<>();
                        for (TransformedAsset photo : (List<TransformedAsset>) photos) {
                            MediaFile.Builder media = new MediaFile.Builder();
                            media.pid = photo.pid;
                            media.path = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, photo));
                            media.type = mediaKinds.convert(photo);
                            items.add(media.build());
                        }
                        // The album is rebuilt to attach the items. Title, subtitle, description
                        // and actionStyle are copied by hand here and again in the audio step, so
                        // a new Album field must be copied in both places or it is lost.
                        Album.Builder builder = Album.Builder.create(tourId);
                        builder.title = info.title;
                        builder.subtitle = info.subtitle;
                        builder.description = info.description;
                        builder.actionStyle = info.actionStyle;
                        return builder.setItems(items).build();
                    }
                });
                Observable audio = tourData.listRelatedAssets(tourId, userPrefs.getLocale(), "audio/%");
                // The audio listing is paired with the gallery album in the same positional way as
                // the zips above.
                Observable withAudio = gallery.zipWith(audio, new Func2() {
                    @Override
                    public Object call(Object first, Object second) {
                        Album info = (Album) first;
                        // The audio is the first audio location. It stays null when Lists.first
                        // gives null for the audio listing.
                        TransformedAsset firstAudio = (TransformedAsset) Lists.first((List) second);
                        MediaFile audioFile;
                        if (firstAudio != null) {
                            MediaFile.Builder media = new MediaFile.Builder();
                            media.pid = firstAudio.pid;
                            media.path = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, firstAudio));
                            media.type = mediaKinds.convert(firstAudio);
                            audioFile = media.build();
                        } else {
                            audioFile = null;
                        }
                        Album.Builder builder = Album.Builder.create(tourId);
                        builder.title = info.title;
                        builder.subtitle = info.subtitle;
                        builder.description = info.description;
                        builder.actionStyle = info.actionStyle;
                        // The items from the previous step are carried over through setItems
                        // before the audio file is set on the same builder.
                        Album.Builder withItems = builder.setItems(info.items);
                        withItems.audio = audioFile;
                        return withItems.build();
                    }
                });
                return withAudio;
            }
        }).compose(schedulers.applySchedulers());
    }

    /**
     * Emits a single list of addresses for the tour's visible segments. Each address carries a
     * resolved audio URL when the rules engine names an audio usage for that segment.
     */
    @Override
    public final Observable<List<Address>> listPois(final String tourId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                // listTours emits lists of segments, and FlattenListFunc splits them so that each
                // segment is filtered and mapped on its own.
                return tourData.listTours(tourId, userPrefs.getLocale())
                        .flatMap(new FlattenListFunc())
                        .filter(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour segment = (Tour) item;
                                // The rules engine's flag for the segment pid is what this step
                                // returns for each segment.
                                return rules.isPoiVisible(segment.pid);
                            }
                        })
                        .map(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour segment = (Tour) item;
                                // Example: audioRef "audio/guide" with usages ["image/x",
                                // "audio/guide", "audio/guide"] gives the URL of the third
                                // location. With no location whose usage equals audioRef, the
                                // address's assetUrl stays null.
                                String audioRef = rules.getPoiAudioUsage(segment.pid);
                                String playableAudioUrl = null;
                                if (audioRef != null) {
                                    for (TransformedAsset asset : segment.assets) {
                                        // No break here, so the last location whose usage equals
                                        // audioRef supplies the URL. A location with a null
                                        // usage simply doesn't match, and a null audioRef leaves
                                        // the URL null.
                                        playableAudioUrl = audioRef.equals(asset.usage) ?
                                                UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)) : playableAudioUrl;
                                    }
                                }
                                // The audio URL becomes the address's assetUrl.
                                return toAddressBuilder(segment, playableAudioUrl).build();
                            }
                        }).toList();
            }
        }).compose(schedulers.applyListSchedulers());
    }

    /**
     * Loads one segment by poiId; tourId is never read. If the rules engine hides the segment, the
     * filter drops it and the observable completes without emitting anything, so subscribers must
     * handle an empty result.
     */
    @Override
    public final Observable<Address> getPoi(final String tourId, final String poiId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return tourData.loadTour(poiId, userPrefs.getLocale())
                        .filter(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour segment = (Tour) item;
                                return rules.isPoiVisible(segment.pid);
                            }
                        })
                        .map(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour segment = (Tour) item;
                                // audioRef comes from the rules engine keyed by the segment's pid,
                                // which is not necessarily the same as the poiId used for the
                                // load.
                                String audioRef = rules.getPoiAudioUsage(segment.pid);
                                String playableAudioUrl = null;
                                if (audioRef != null) {
                                    for (TransformedAsset asset : segment.assets) {
                                        // Same rule as in listPois: the last matching location
                                        // wins and a null usage never matches. Keep both
                                        // mappings in step.
                                        playableAudioUrl = audioRef.equals(asset.usage) ?
                                                UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)) : playableAudioUrl;
                                    }
                                }
                                return toAddressBuilder(segment, playableAudioUrl).build();
                            }
                        });
            }
        }).compose(schedulers.applySchedulers());
    }

    /**
     * Builds a Gallery for one segment loaded by poiId; tourId is never read. The Gallery id,
     * action style and previous/next flags are all keyed by poiId, not by the segment's pid.
     */
    @Override
    public final Observable<Gallery> loadPoi(final String tourId, final String poiId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return tourData.loadTour(poiId, userPrefs.getLocale())
                        .map(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour segment = (Tour) item;
                                List<MediaFile> images = new ArrayList<>();
                                List<MediaFile> audio = new ArrayList<>();

                                // Example: usages ["image/a", "audio/b", "video/c", "text/d",
                                // null] give items [a, c] and audio [b], while d and the null
                                // entry are skipped. Items keep the order of the segment's
                                // locations.
                                for (TransformedAsset asset : segment.assets) {
                                    if (asset.usage != null) {
                                        // Locations are split by usage prefix. Images and videos
                                        // go together into items, audio is kept apart, and any
                                        // other prefix or a null usage is skipped.
                                        if (asset.usage.startsWith("image/") || asset.usage.startsWith("video/")) {
                                            MediaFile.Builder media = new MediaFile.Builder();
                                            media.pid = asset.pid;
                                            media.path = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset));
                                            media.type = mediaKinds.convert(asset);
                                            images.add(media.build());
                                        } else if (asset.usage.startsWith("audio/")) {
                                            MediaFile.Builder media = new MediaFile.Builder();
                                            media.pid = asset.pid;
                                            media.path = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset));
                                            media.type = mediaKinds.convert(asset);
                                            audio.add(media.build());
                                        }
                                    }
                                }

                                Gallery.Builder builder = new Gallery.Builder(poiId);
                                builder.title = segment.title;
                                builder.subtitle = segment.subject;
                                builder.description = segment.description;
                                // Clearing first makes the items exactly the images and videos
                                // collected above, whatever the builder held after construction.
                                builder.items.clear();
                                builder.items.addAll(images);
                                builder.actionStyle = rules.getPoiActionStyle(poiId);
                                // Only the first audio entry is used; any further
                                // audio files are ignored.
                                builder.audio = (MediaFile) Lists.first(audio);
                                // locatable is true exactly when the segment has a tile source.
                                builder.locatable = segment.source != null;
                                // hasPrevious takes the rules engine's hasPreviousPoi result and hasNext
                                // takes hasNextPoi, both keyed by poiId.
                                builder.hasPrevious = rules.hasPreviousPoi(poiId);
                                builder.hasNext = rules.hasNextPoi(poiId);
                                // The Gallery is built by passing the builder to its constructor,
                                // so every field set above is read from the builder at this point.
                                return new Gallery(builder);
                            }
                        });
            }
        }).compose(schedulers.applySchedulers());
    }

    /**
     * Emits a single list of map sources: at most one online source, then one MBTiles source per
     * distinct tile URL, each carrying the places drawn on it. Every source then gets the tour's
     * KML URLs attached.
     */
    @Override
    public final Observable<List<MapSource>> listMaps(final String tourId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                // Segments from every emitted list are flattened, filtered, then collected by
                // toList, so the grouping below sees all qualifying segments at once.
                return tourData.listTours(tourId, userPrefs.getLocale())
                        .flatMap(new FlattenListFunc())
                        .filter(new Func1() {
                            @Override
                            public Object call(Object item) {
                                Tour tour = (Tour) item;
                                // Both conditions are needed: a tour without a source or whose
                                // pid isn't enabled never becomes a place.
                                return tour.source != null && rules.isPoiOnMap(tour.pid);
                            }
                        }).toList().concatMap(new Func1() {
                            @Override
                            public Object call(Object item) {
                                List tours = (List) item;
                                // Both collections are final because the later map callbacks read
                                // them after the loop has filled them.
                                final List<Place> onlinePlaces = new ArrayList<>();
                                final Map<String, List<Place>> offlinePlaces = new HashMap<>();
                                for (Tour tour : (List<Tour>) tours) {
                                    String markerIconRef = rules.getPoiMarkerIcon(tour.pid);
                                    String selectedIconRef = rules.getPoiMarkerSelectedIcon(tour.pid);
                                    String visitedIconRef = rules.getPoiMarkerVisitedIcon(tour.pid);

                                    // Example: marker ref "icon/pin" and selected ref "icon/sel",
                                    // with usages ["icon/pin", "icon/sel"], give the marker URL
                                    // from the first location and the selected URL from the
                                    // second. The visited URL stays null when its ref matches
                                    // nothing.
                                    String selectedIconUrl = null;
                                    String markerIconUrl = null;
                                    String visitedIconUrl = null;
                                    for (TransformedAsset asset : tour.assets) {
                                        // A null markerIconRef or a null usage is no match, as in
                                        // the two lines below.
                                        markerIconUrl = markerIconRef != null && markerIconRef.equals(asset.usage) ?
                                                UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)) : markerIconUrl;
                                        selectedIconUrl = selectedIconRef != null && selectedIconRef.equals(asset.usage) ?
                                                UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)) : selectedIconUrl;
                                        visitedIconUrl = visitedIconRef != null && visitedIconRef.equals(asset.usage) ?
                                                UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)) : visitedIconUrl;
                                    }

                                    TileSource tile = tour.source;
                                    Place.Builder builder = new Place.Builder();
                                    // The marker icon URL is stored as the address's assetUrl,
                                    // while the selected and visited URLs go on the place itself.
                                    builder.address = toAddressBuilder(tour, markerIconUrl).build();
                                    builder.selectedIconUrl = selectedIconUrl;
                                    builder.visitedIconUrl = visitedIconUrl;
                                    // The tile source's latitude and longitude go to the
                                    // latitude and longitude fields of the place.
                                    builder.latitude = tile.latitude;
                                    builder.longitude = tile.longitude;
                                    Place place = new Place(builder);
                                    // A tile type other than ONLINE or MBTILES leaves the built
                                    // place in neither collection, so it never appears in any
                                    // source.
                                    if (tile.type == TileSourceType.ONLINE) {
                                        onlinePlaces.add(place);
                                    } else if (tile.type == TileSourceType.MBTILES) {
                                        // Example: two segments whose tile url is "u1" and one
                                        // with "u2" give {u1: [p1, p2], u2: [p3]}.
                                        if (!offlinePlaces.containsKey(tile.url)) {
                                            offlinePlaces.put(tile.url, new ArrayList<Place>());
                                        }
                                        List<Place> places = offlinePlaces.get(tile.url);
                                        places.add(place);
                                    }
                                }
                                // Tile URLs are used as waypoint ids. concatMap loads them one at
                                // a time in the HashMap's key order, which is unspecified, so the
                                // order of the MBTiles sources is not tied to the segment order.
                                return Observable.from(offlinePlaces.keySet())
                                        .concatMap(new Func1() {
                                            @Override
                                            public Object call(Object found) {
                                                String key = (String) found;
                                                // the locale is read, but this lookup does not take it
                                                userPrefs.getLocale();
                                                return tourData.loadWaypoint(key);
                                            }
                                        }).map(new Func1() {
                                            @Override
                                            public Object call(Object found) {
                                                TransformedAsset map = (TransformedAsset) found;
                                                // A missing title gives an empty name rather than
                                                // null.
                                                String name = map.title != null ? map.title : "";
                                                MapSource.Builder builder = new MapSource.Builder();
                                                builder.name = name;
                                                builder.kind = MapSourceType.MAP_MBTILES;
                                                // Map files are resolved in MAP scope, unlike the
                                                // icons and media, which use GLOBAL.
                                                builder.url = UriUtils.toString(mediaPaths.resolve(Scope.MAP, map));
                                                // Places are looked up by the waypoint's pid, not
                                                // by the key it was loaded with, so a waypoint whose
                                                // pid differs from its tile URL gets no places.
                                                builder.places = offlinePlaces.get(map.pid);
                                                return builder.build();
                                            }
                                        }).toList().map(new Func1() {
                                            @Override
                                            public Object call(Object found) {
                                                List sources = (List) found;
                                                List feeds = new ArrayList<>();
                                                // The online source is only added when there are
                                                // online places, and it always comes before the
                                                // MBTiles sources. Example: two online places and
                                                // sources [m1, m2] give [online, m1, m2]. No online
                                                // places gives [m1, m2].
                                                if (CollectionUtils.hasItems(onlinePlaces)) {
                                                    MapSource.Builder builder = new MapSource.Builder();
                                                    builder.name = "online";
                                                    builder.kind = MapSourceType.MAP_ONLINE;
                                                    builder.places = onlinePlaces;
                                                    feeds.add(builder.build());
                                                }
                                                feeds.addAll(sources);
                                                return feeds;
                                            }
                                        });
                            }
                        });
            }
        }).zipWith(tourData.listRelatedAssets(tourId, userPrefs.getLocale(), "mapinfos/%"), new Func2() {
            // The mapinfos observable passed to zipWith is created when listMaps itself is called,
            // outside the defer callback, so that repository call and its locale read happen at
            // call time. Zip pairs the single source list with the first mapinfos listing.
            @Override
            public Object call(Object first, Object second) {
                List sources = (List) first;
                List files = (List) second;
                List<String> kmlMaps = new ArrayList<>();
                for (TransformedAsset asset : (List<TransformedAsset>) files) {
                    MediaType type = mediaKinds.convert(asset);
                    // Only assets that mediaKinds classifies as KML are kept; every other mapinfos
                    // asset is ignored.
                    if (type == MediaType.KML) {
                        kmlMaps.add(UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, asset)));
                    }
                }

                // Sources are rebuilt only to attach the KML URLs; name, kind, url and places are
                // copied unchanged.
                List<MapSource> feeds = new ArrayList<>();
                // Example: sources [online, m1] and one KML file give two rebuilt sources, each
                // with kmlUrls holding that one URL. An empty source list gives an empty result
                // whatever KML files exist.
                for (MapSource s : (List<MapSource>) sources) {
                    MapSource.Builder feed = new MapSource.Builder();
                    feed.name = s.name;
                    feed.kind = s.kind;
                    feed.url = s.url;
                    feed.places = s.places;
                    // Every feed gets the same kmlMaps list instance as its kmlUrls, so changing one
                    // feed's kmlUrls changes them all.
                    feed.kmlUrls = kmlMaps;
                    feeds.add(feed.build());
                }
                return feeds;
            }
        }).compose(schedulers.applyListSchedulers());
    }

    /**
     * Emits one Attribution for the asset named in the request. The loaded record becomes a single
     * MediaFile with a GLOBAL-scope path and a type from mediaKinds.
     */
    @Override
    public final Observable<Attribution> getAsset(final KeyValue request) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                Observable file;
                // A null tourId loads a location and any non-null tourId loads a waypoint; the tour
                // id itself is never read.
                if (request.tourId == null) {
                    String value = request.assetId;
                    // the locale is read, but this lookup does not take it
                    userPrefs.getLocale();
                    file = tourData.loadLocation(value);
                } else {
                    String value = request.assetId;
                    userPrefs.getLocale();
                    file = tourData.loadWaypoint(value);
                }
                // Both branches feed the same mapping, so a location and a waypoint produce
                // attributions of the same shape.
                return file.map(new Func1() {
                    @Override
                    public Object call(Object item) {
                        TransformedAsset file = (TransformedAsset) item;
                        Attribution.Builder builder = new Attribution.Builder();
                        MediaFile.Builder media = new MediaFile.Builder();
                        media.pid = file.pid;
                        media.path = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, file));
                        media.type = mediaKinds.convert(file);
                        builder.media = media.build();
                        // Attribution takes the title from the file's title and note from its description.
                        builder.title = file.title;
                        builder.note = file.description;
                        // The Attribution is built by passing the builder to its constructor, and
                        // media, title and note are read from it here.
                        return new Attribution(builder);
                    }
                });
            }
        }).compose(schedulers.applySchedulers());
    }
}
