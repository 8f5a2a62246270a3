package io.calvaza.android.manager.tourdata.composite;

import c.c.e;
import c.c_2;
import c.g_2;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Label;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;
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
 * Works only on tours whose local file checksum differs from asset.language; matching files are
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
	public g_2<List<Stamp>> listTourSets() {
		// Listing only: changed tours become stamps and nothing is downloaded.
		return toStamps(changedLocations(localSource.listTourIds()));
	}
	
	@Override
	public c_2<Location2> fetchTourInfo() {
		// Same selection as listTourSets, but each changed tour is downloaded.
		return downloadMissing(changedLocations(localSource.listTourIds()));
	}
	
	@Override
	public g_2<List<Stamp>> listTourSetsIn(String setId) {
		return toStamps(changedLocations(localSource.listTourIdsIn(setId)));
	}
	
	@Override
	public c_2<Location2> fetchTourInfoFor(String setId) {
		return downloadMissing(changedLocations(localSource.listTourIdsIn(setId)));
	}
	
	@Override
	public c_2<Location2> fetchTourSetInfo(String setId) {
		// Records the checksums of files that already exist locally but are not yet known to the store.
		return c_2
			.a(localSource.listTourIds(), localSource.listTourIdsIn(setId))
			.d()
			.d(new e<List<List<String>>, List<String>>() {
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
			.a(new ListToObservable())
			.a(new e<String, c_2<Location2>>() {
				@Override
				public c_2<Location2> call(String path) {
					return urlResolver.loadWaypoint(path);
				}
			})
			.a(new e<Location2, c_2<Location2>>() {
				@Override
				public c_2<Location2> call(Location2 location) {
					
					File file = fileLocator.getFile(tourType, location);
					// Absent files and files already in the store are skipped, so existing entries
					// are never overwritten here.
					if (!file.exists() || store.read(tourType, location.name) != null) {
						return c_2.b();
					}
					
					String checksum = fileLocator.getFileChecksum(tourType, location);
					// An empty checksum is not recorded and the location is dropped.
					if (StringUtils.isNotEmpty(checksum)) {
						store.write(tourType, location.name, checksum);
						return c_2.a(location);
					}
					
					return c_2.b();
				}
			});
	}
	
	private c_2<Location2> downloadMissing(c_2<Location2> locations) {
		return locations.c(new e<Location2, c_2<Location2>>() {
			@Override
			public c_2<Location2> call(final Location2 location) {
				return downloader.download(tourType, location)
						.c(new e<ResponseBody, c_2<Location2>>() {
							@Override
							public c_2<Location2> call(ResponseBody body) {
								try {
									File tour = fileLocator.getFile(tourType, location);
									org.apache.a.a.a_2.b(tour);
									org.apache.a.a.c_2.a(body.byteStream(), org.apache.a.a.a_2.a(tour));
									Label asset = assetResolver.find(tourType, location);
									// Written only after the copy succeeds, so a failed copy
									// leaves no store entry; the value is asset.language, the
									// checksum changedLocations expects.
									store.write(tourType, location.name, asset.language);
									return c_2.a(location);
								} catch (IOException ex) {
									// Only IOException is converted; other exceptions thrown above
									// are not caught here.
									return c_2.a(ex);
								}
							}
						});
			}
		});
	}
	
	private g_2<List<Stamp>> toStamps(c_2<Location2> locations) {
		return locations
				   .d(new e<Location2, Stamp>() {
					   @Override
					   public Stamp call(Location2 location) {
						   Label asset = assetResolver.find(tourType, location);
						   Stamp.Builder builder = new Stamp.Builder();
						   builder.id = location.name;
						   // The stamp's updated value is the asset's priority, and its id is the
						   // location name.
						   builder.updated = asset.priority;
						   return new Stamp(builder);
					   }
				   })
				   .d()
				   .a();
	}
	
	private c_2<Location2> changedLocations(c_2<List<String>> list) {
		return list
				   .a(new ListToObservable())
				   .a(new e<String, c_2<Location2>>() {
					   @Override
					   public c_2<Location2> call(String location) {
						   return urlResolver.loadLocation(location);
					   }
				   })
				   // Keeps the locations whose local checksum is missing or differs from the expected one.
				   .b(new e<Location2, Boolean>() {
					   @Override
					   public Boolean call(Location2 location) {
						   String checksum = fileLocator.getFileChecksum(tourType, location);
						   Label asset = assetResolver.find(tourType, location);
						   // String.equals is case-sensitive, so "ABC" against "abc" counts as
						   // changed; a null checksum always does.
						   return checksum == null || !checksum.equals(asset.language);
					   }
				   });
	}
}
