/*
 * Brings tour assets from the remote index onto local storage. The listing and fetching methods
 * share changedAssets, which expands index ids into assets and keeps those whose local checksum is
 * absent or differs from the expected md5. Listing turns those assets into stamps; fetching
 * downloads them through downloadMissing, which overwrites the file and records the md5 in the
 * store. fetchTourSetInfo instead adopts files already on disk by recording their computed
 * checksums.
 */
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
 * Works only on assets whose local file checksum differs from the md5 of their file; matching files are
 * left out everywhere except fetchTourSetInfo.
 */
public final class DownloadingTourSource implements TourSource {
	
	final TourFileLocator fileLocator;
	final TourDownloader downloader;
	final TourRepository repository;
	private final TourIndexService tourIndex;
	/**
	 * Holds one checksum per scope and pid; downloadMissing and fetchTourSetInfo write it, and
	 * fetchTourSetInfo reads it to skip assets it already knows.
	 */
	final MetadataStore store;
	final ItemLookup fileLookup;
	final Scope scope;
	
	public DownloadingTourSource(TourFileLocator fileLocator, TourDownloader downloader, TourRepository repository, TourIndexService tourIndex,
					  MetadataStore store, ItemLookup fileLookup, Scope scope) {
		this.fileLocator = fileLocator;
		this.downloader = downloader;
		this.repository = repository;
		this.tourIndex = tourIndex;
		this.store = store;
		this.fileLookup = fileLookup;
		this.scope = scope;
	}
	
	@Override
	public Single<List<Stamp>> listTourSets() {
		// Uses the whole index rather than one set; each id is loaded with loadLocation inside
		// changedAssets.
		return toStamps(changedAssets(tourIndex.listTourIds()));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfo() {
		// Downloads concurrently, so assets are emitted in completion order, not index order.
		return downloadMissing(changedAssets(tourIndex.listTourIds()));
	}
	
	@Override
	public Single<List<Stamp>> listTourSetsIn(String setId) {
		return toStamps(changedAssets(tourIndex.listTourIdsIn(setId)));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfoFor(String setId) {
		return downloadMissing(changedAssets(tourIndex.listTourIdsIn(setId)));
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourSetInfo(String setId) {
		// Records the checksums of files that already exist locally but are not yet known to the store.
		return Observable
			.concat(tourIndex.listTourIds(), tourIndex.listTourIdsIn(setId))
			.toList()
			.map(new Func1<List<List<String>>, List<String>>() {
				@Override
				public List<String> call(List<List<String>> lists) {
					
					// Joins the full index list and the set's list, keeping only the first
					// occurrence of each id; e.g. [a, b] and [b, c] give [a, b, c]. contains is a
					// linear scan, so the cost grows with the square of the id count.
					List<String> ids = new ArrayList<>();
					
					for (List<String> list : lists) {
						for (String id : list) {
							if (!ids.contains(id)) {
								ids.add(id);
							}
						}
					}
					
					return ids;
				}
			})
			.concatMap(new ListToObservable())
			.concatMap(new Func1<String, Observable<TransformedAsset>>() {
				@Override
				public Observable<TransformedAsset> call(String id) {
					// Waypoint loading is used here, whereas changedAssets loads ids with
					// loadLocation.
					return repository.loadWaypoint(id);
				}
			})
			.concatMap(new Func1<TransformedAsset, Observable<TransformedAsset>>() {
				@Override
				public Observable<TransformedAsset> call(TransformedAsset asset) {
					
					File file = fileLocator.getFile(scope, asset);
					// Skips assets whose file is not on disk and assets the store already has an
					// entry for, so calling this again records nothing new for them.
					if (!file.exists() || store.read(scope, asset.pid) != null) {
						return Observable.empty();
					}
					
					String checksum = fileLocator.getFileChecksum(scope, asset);
					// An empty checksum is not recorded and the asset is dropped.
					if (StringUtils.isNotEmpty(checksum)) {
						// The recorded value is the checksum computed from the local file, not the
						// md5 that fileLookup reports.
						store.write(scope, asset.pid, checksum);
						return Observable.just(asset);
					}
					
					return Observable.empty();
				}
			});
	}
	
	/**
	 * Downloads every asset concurrently through flatMap, replaces its local file with the
	 * response body, and then records file.md5 in the store. An IOException becomes an error that
	 * ends the whole stream, including downloads still in flight.
	 */
	private Observable<TransformedAsset> downloadMissing(Observable<TransformedAsset> assets) {
		return assets.flatMap(new Func1<TransformedAsset, Observable<TransformedAsset>>() {
			@Override
			public Observable<TransformedAsset> call(final TransformedAsset asset) {
				return downloader.download(scope, asset)
						.flatMap(new Func1<ResponseBody, Observable<TransformedAsset>>() {
							@Override
							public Observable<TransformedAsset> call(ResponseBody body) {
								try {
									File tour = fileLocator.getFile(scope, asset);
									// Removes any existing file first, ignoring failure;
									// openOutputStream then creates missing parent directories.
									org.apache.commons.io.FileUtils.deleteQuietly(tour);
									// try-with-resources closes both the response body and the
									// file stream, even when the copy throws.
									try (ResponseBody in = body; java.io.OutputStream out = org.apache.commons.io.FileUtils.openOutputStream(tour)) {
										org.apache.commons.io.IOUtils.copy(in.byteStream(), out);
									}
									AssetFile file = fileLookup.find(scope, asset);
									// Written only after the copy succeeds, so a failed copy
									// leaves no store entry; the value is file.md5, the
									// checksum changedAssets expects.
									store.write(scope, asset.pid, file.md5);
									return Observable.just(asset);
								} catch (IOException ex) {
									return Observable.error(ex);
								}
							}
						});
			}
		});
	}
	
	/**
	 * Maps each changed asset to a Stamp carrying its pid. toList makes the Single emit once, with
	 * an empty list when nothing changed.
	 */
	private Single<List<Stamp>> toStamps(Observable<TransformedAsset> assets) {
		return assets
				   .map(new Func1<TransformedAsset, Stamp>() {
					   @Override
					   public Stamp call(TransformedAsset asset) {
						   AssetFile file = fileLookup.find(scope, asset);
						   Stamp.Builder builder = new Stamp.Builder();
						   builder.pid = asset.pid;
						   // The stamp's updated value is the asset's size, and its id is the
						   // asset pid.
						   builder.timestamp = file.size;
						   return new Stamp(builder);
					   }
				   })
				   .toList()
				   .toSingle();
	}
	
	/**
	 * Expands each emitted id list into single ids and loads each one as an asset; concatMap keeps
	 * index order throughout.
	 */
	private Observable<TransformedAsset> changedAssets(Observable<List<String>> list) {
		return list
				   .concatMap(new ListToObservable())
				   .concatMap(new Func1<String, Observable<TransformedAsset>>() {
					   @Override
					   public Observable<TransformedAsset> call(String id) {
						   return repository.loadLocation(id);
					   }
				   })
				   // Keeps the assets whose local checksum is missing or differs from the expected one.
				   .filter(new Func1<TransformedAsset, Boolean>() {
					   @Override
					   public Boolean call(TransformedAsset asset) {
						   String checksum = fileLocator.getFileChecksum(scope, asset);
						   AssetFile file = fileLookup.find(scope, asset);
						   // A null local checksum counts as changed. A null md5 never equals a
						   // non-null checksum, so that asset is kept too. Example: local 'x'
						   // against md5 'y' is kept, while equal values drop the asset.
						   return checksum == null || !checksum.equals(file.md5);
					   }
				   });
	}
}
