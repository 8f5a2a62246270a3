/*
 * Fans each TourSource call out to every wrapped source and combines the answers into one result.
 * Asset-fetching calls merge the sources' observables, so assets interleave in arrival order
 * rather than source order. List calls turn each source's Single into an observable and pass them
 * to collect, which flattens all lists into one. Merge subscribes to every source when the result
 * is subscribed, and an error from any of them ends the combined result.
 */
package io.calvaza.android.manager.tourdata.composite;

import rx.functions.Func1;
import rx.Observable;
import rx.Single;

import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.e.b.Stamp;

import java.util.ArrayList;
import java.util.List;

public final class CompositeTourSource implements TourSource {
	
	/**
	 * Stored as given, not copied, and iterated on every call, so changes to the caller's list
	 * show up in later calls.
	 */
	private final List<TourSource> sources;
	
	public CompositeTourSource(List<TourSource> sources) {
		this.sources = sources;
	}
	
	@Override
	public Single<List<Stamp>> listTourSets() {
		List<Observable<List<Stamp>>> results = new ArrayList<>();
		for (TourSource source : sources) {
			// Builds an observable from the subscription source of each single.
			results.add(source.listTourSets().toObservable());
		}
		
		return collect(results);
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfo() {
		List<Observable<TransformedAsset>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourInfo());
		}
		
		return Observable.merge(results);
	}
	
	@Override
	public Single<List<Stamp>> listTourSetsIn(String setId) {
		List<Observable<List<Stamp>>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.listTourSetsIn(setId).toObservable());
		}
		
		return collect(results);
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourInfoFor(String setId) {
		List<Observable<TransformedAsset>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourInfoFor(setId));
		}
		
		return Observable.merge(results);
	}
	
	@Override
	public Observable<TransformedAsset> fetchTourSetInfo(String setId) {
		List<Observable<TransformedAsset>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourSetInfo(setId));
		}
		
		return Observable.merge(results);
	}
	
	/**
	 * Flattens each source's list into single elements, then gathers them back into one list. With
	 * no sources, or only empty lists, the Single emits an empty list. Example: sources answering
	 * [a, b] and [c] give a three-element list, in the order merge delivers them.
	 */
	private <E> Single<List<E>> collect(List<Observable<List<E>>> results) {
		return Observable.merge(results).flatMap(new Func1<List<E>, Observable<E>>() {
			@Override
			public Observable<E> call(List<E> list) {
				return Observable.from(list);
			}
		}).toList().toSingle();
	}
}
