package io.calvaza.android.manager.tourdata.composite;

import rx.functions.Func1;
import rx.Observable;
import rx.Single;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.f.MetadataStore;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.manager.tourdata.rx.ListToObservable;
import io.calvaza.android.manager.tourdata.storage.TourDownloader;
import io.calvaza.android.manager.tourdata.storage.TourFileLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Works only on tours whose local file checksum differs from asset.md5; matching files are
 * left out everywhere except fetchTourSetInfo.
 */
public final class DownloadingTourSource implements TourSource {
	
	final TourFileLocator fileLocator;
	final TourDownloader downloader;
	final TourRepository urlResolver;
	private final TourIndexService localSource;
	final MetadataStore store;
	final ItemLookup assetResolver;
	final Scope tourType;
	
	public DownloadingTourSource(TourFileLocator locator, TourDownloader downloader, TourRepository resolver, TourIndexService localSource,
					  MetadataStore store, ItemLookup assetResolver, Scope tourType) {
		this.fileLocator = locator;
		this.downloader = downloader;
		this.urlResolver = resolver;
		this.localSource = localSource;
		this.store = store;
		this.assetResolver = assetResolver;
		this.tourType = tourType;
	}
	
	@Override
	public Single<List<Stamp>> listTourSets() {
		// Listing only: changed tours become stamps and nothing is downloaded.
		return toStamps(changedLocations(localSource.listTourIds()));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfo() {
		// Same selection as listTourSets, but each changed tour is downloaded.
		return downloadMissing(changedLocations(localSource.listTourIds()));
	}
	
	@Override
	public Single<List<Stamp>> listTourSetsIn(String setId) {
		return toStamps(changedLocations(localSource.listTourIdsIn(setId)));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfoFor(String setId) {
		return downloadMissing(changedLocations(localSource.listTourIdsIn(setId)));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourSetInfo(String setId) {
		// Records the checksums of files that already exist locally but are not yet known to the store.
		return Observable
			.concat(localSource.listTourIds(), localSource.listTourIdsIn(setId))
			.toList()
			.map(new Func1<List<List<String>>, List<String>>() {
				@Override
				public List<String> call(List<List<String>> lists) {
					
					// Merges both id lists without duplicates, keeping first-seen order: [a, b]
					// and [b, c] give [a, b, c].
					List<String> locations = new ArrayList<>();
					
					for (List<String> list : lists) {
						for (String location : list) {
							if (!locations.contains(location)) {
								locations.add(location);
							}
						}
					}
					
					return locations;
				}
			})
			.concatMap(new ListToObservable())
			.concatMap(new Func1<String, Observable<TransformedAsset>>() {
				@Override
				public Observable<TransformedAsset> call(String path) {
					return urlResolver.loadWaypoint(path);
				}
			})
			.concatMap(new Func1<TransformedAsset, Observable<TransformedAsset>>() {
				@Override
				public Observable<TransformedAsset> call(TransformedAsset location) {
					
					File file = fileLocator.getFile(tourType, location);
					// Absent files and files already in the store are skipped, so existing entries
					// are never overwritten here.
					if (!file.exists() || store.read(tourType, location.pid) != null) {
						return Observable.empty();
					}
					
					String checksum = fileLocator.getFileChecksum(tourType, location);
					// An empty checksum is not recorded and the location is dropped.
					if (StringUtils.isNotEmpty(checksum)) {
						store.write(tourType, location.pid, checksum);
						return Observable.just(location);
					}
					
					return Observable.empty();
				}
			});
	}
	
	private Observable<TransformedAsset> downloadMissing(Observable<TransformedAsset> locations) {
		return locations.flatMap(new Func1<TransformedAsset, Observable<TransformedAsset>>() {
			@Override
			public Observable<TransformedAsset> call(final TransformedAsset location) {
				return downloader.download(tourType, location)
						.flatMap(new Func1<ResponseBody, Observable<TransformedAsset>>() {
							@Override
							public Observable<TransformedAsset> call(ResponseBody body) {
								try {
									File tour = fileLocator.getFile(tourType, location);
									org.apache.commons.io.FileUtils.deleteQuietly(tour);
									try (ResponseBody in = body; java.io.OutputStream out = org.apache.commons.io.FileUtils.openOutputStream(tour)) {
										org.apache.commons.io.IOUtils.copy(in.byteStream(), out);
									}
									AssetFile asset = assetResolver.find(tourType, location);
									// Written only after the copy succeeds, so a failed copy
									// leaves no store entry; the value is asset.md5, the
									// checksum changedLocations expects.
									store.write(tourType, location.pid, asset.md5);
									return Observable.just(location);
								} catch (IOException ex) {
									// Only IOException is converted; other exceptions thrown above
									// are not caught here.
									return Observable.error(ex);
								}
							}
						});
			}
		});
	}
	
	private Single<List<Stamp>> toStamps(Observable<TransformedAsset> locations) {
		return locations
				   .map(new Func1<TransformedAsset, Stamp>() {
					   @Override
					   public Stamp call(TransformedAsset location) {
						   AssetFile asset = assetResolver.find(tourType, location);
						   Stamp.Builder builder = new Stamp.Builder();
						   builder.pid = location.pid;
						   // The stamp's updated value is the asset's size, and its id is the
						   // asset pid.
						   builder.timestamp = asset.size;
						   return new Stamp(builder);
					   }
				   })
				   .toList()
				   .toSingle();
	}
	
	private Observable<TransformedAsset> changedLocations(Observable<List<String>> list) {
		return list
				   .concatMap(new ListToObservable())
				   .concatMap(new Func1<String, Observable<TransformedAsset>>() {
					   @Override
					   public Observable<TransformedAsset> call(String location) {
						   return urlResolver.loadLocation(location);
					   }
				   })
				   // Keeps the locations whose local checksum is missing or differs from the expected one.
				   .filter(new Func1<TransformedAsset, Boolean>() {
					   @Override
					   public Boolean call(TransformedAsset location) {
						   String checksum = fileLocator.getFileChecksum(tourType, location);
						   AssetFile asset = assetResolver.find(tourType, location);
						   // String.equals is case-sensitive, so "ABC" against "abc" counts as
						   // changed; a null checksum always does.
						   return checksum == null || !checksum.equals(asset.md5);
					   }
				   });
	}
}
