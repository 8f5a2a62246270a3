package io.calvaza.android.manager.tourdata.composite;

import c.c.e;
import c.c_2;
import c.g_2;

import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;
import io.calvaza.android.manager.tourdata.e.b.Stamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks every source in list order; the list is kept by reference, so later changes to it affect
 * later calls.
 */
public final class CompositeTourSource implements TourSource {
	
	private final List<TourSource> sources;
	
	public CompositeTourSource(List<TourSource> sources) {
		this.sources = sources;
	}
	
	@Override
	public g_2<List<Stamp>> listTourSets() {
		List<c_2<List<Stamp>>> results = new ArrayList<>();
		for (TourSource source : sources) {
			// Builds an observable from the subscription source of each single.
			results.add(c_2.a(source.listTourSets().a));
		}
		
		return collect(results);
	}
	
	@Override
	public c_2<Location2> fetchTourInfo() {
		List<c_2<Location2>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourInfo());
		}
		
		// Every source is called up front, before any result is combined.
		return c_2.c(results);
	}
	
	@Override
	public g_2<List<Stamp>> listTourSetsIn(String setId) {
		List<c_2<List<Stamp>>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(c_2.a(source.listTourSetsIn(setId).a));
		}
		
		return collect(results);
	}
	
	@Override
	public c_2<Location2> fetchTourInfoFor(String setId) {
		List<c_2<Location2>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourInfoFor(setId));
		}
		
		return c_2.c(results);
	}
	
	@Override
	public c_2<Location2> fetchTourSetInfo(String setId) {
		List<c_2<Location2>> results = new ArrayList<>();
		for (TourSource source : sources) {
			results.add(source.fetchTourSetInfo(setId));
		}
		
		return c_2.c(results);
	}
	
	private <E> g_2<List<E>> collect(List<c_2<List<E>>> results) {
		// Each source's list is flattened into elements, so the result is one list across all
		// sources, not a list of lists.
		return c_2.c(results).c(new e<List<E>, c_2<E>>() {
			@Override
			public c_2<E> call(List<E> list) {
				return c_2.b(list);
			}
		}).d().a();
	}
}
