package io.calvaza.app.data2;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.ItemType;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.a.Book;
import io.calvaza.android.manager.tourdata.e.a.a.Description;
import io.calvaza.android.manager.tourdata.e.a.a.ItemMetadata;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.ItemKind;
import io.calvaza.app.o.content.RelationType;
import io.calvaza.app.o.content.detail.Person;
import io.calvaza.app.o.content.detail.Reference;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.o.content.detail.Work;
import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.rx.Transformers;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Builds content models for one tour id from the tour data service. Every query uses the locale
 * from localeProvider, and each result gets the schedulers from Transformers.
 */
public final class TourDataRepository implements ContentApi {
	final TourRepository tourDataService;
	private final Transformers schedulers;
	final EngineState rulesEngine;
	private final UriResolver mediaPaths;
	final Converter<ItemSummary, RelationType> relationTypeMapper;
	final Converter<Collection<String>, Set<ItemKind>> kindsMapper;
	final UserPrefs localeProvider;

	public TourDataRepository(final TourRepository tourDataService, final Transformers schedulers, final EngineState rulesEngine,
							  final UriResolver mediaPaths, final Converter<ItemSummary, RelationType> relationTypeMapper
			, final Converter<Collection<String>, Set<ItemKind>> kindsMapper, final UserPrefs localeProvider) {
		this.tourDataService = tourDataService;
		this.schedulers = schedulers;
		this.rulesEngine = rulesEngine;
		this.mediaPaths = mediaPaths;
		this.relationTypeMapper = relationTypeMapper;
		this.kindsMapper = kindsMapper;
		this.localeProvider = localeProvider;
	}

	@Override
	public final rx.Observable<List<Relation>> fetchCategories(final String tourId) {
		return rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public final Object call() {
				// Each summary is checked by the predicate below and then mapped; only items
				// passing it can become relations.
				return tourDataService.listSummaries(tourId, localeProvider.getLocale())
						.flatMap(new FlattenListFunc())
						.filter(new rx.functions.Func1() {
							@Override
							public final Object call(final Object o) {
								final ItemSummary summary = (ItemSummary) o;
								// A summary qualifies only as a NODE whose pid is set in
								// the rules engine.
								return summary.type == ItemType.NODE && rulesEngine.isRelationVisible(summary.pid);
							}
						})
						.concatMap(new rx.functions.Func1() {
							@Override
							public final Object call(final Object o) {
								final ItemSummary summary = (ItemSummary) o;
								final rx.Observable result;

								final RelationType type = relationTypeMapper.convert(summary);
								// A null type takes the empty() branch, so no Relation is built
								// for that item.
								if (type == null) {
									result = rx.Observable.empty();
								} else {
									final Relation.Builder builder = new Relation.Builder();
									builder.pid = summary.pid;
									builder.type = type;
									builder.kinds = kindsMapper.convert(summary.aspects);
									result = rx.Observable.just(new Relation(builder));
								}

								return result;
							}
						})
						.toList();
			}
		}).compose(schedulers.applyListSchedulers());
	}

	@Override
	public final rx.Observable<Address> loadLocation(final String tourId) {
		return rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public final Object call() {
				return tourDataService.loadTour(tourId, localeProvider.getLocale()).map(new rx.functions.Func1() {
					@Override
					public final Object call(final Object o) {
						final Tour tour = (Tour) o;
						final Address.Builder builder = new Address.Builder();
						// Address fields hold tour data: the pid, title and subject
						// of the tour.
						builder.pid = tour.pid;
						builder.title = tour.title;
						builder.subject = tour.subject;
						// The rules-engine setting for the tour title names the icon key; a null
						// setting leaves this field null through resolveIcon.
						builder.assetUrl = resolveIcon(tour, rulesEngine.getPoiIconUsage(tour.pid));
						// Fixed key for the list icon, looked up the same way.
						builder.listIconUrl = resolveIcon(tour, "icon/list-normal");
						return builder.build();
					}
				});
			}
		}).compose(schedulers.applySchedulers());
	}

	@Override
	public final rx.Observable<Reference> fetchArticle(final String tourId) {
		return rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public final Object call() {
				// Description and tour are loaded separately and passed to the combiner in that
				// order.
				return tourDataService.loadPerson(tourId).zipWith(tourDataService.loadTour(tourId, localeProvider
						.getLocale()), new rx.functions.Func2() {
					@Override
					public final Object call(final Object first, final Object second) {
						final Description description = (Description) first;
						final Tour tour = (Tour) second;
						// Birth "1824" with death "1900" gives "1824 - 1900"; an empty birth date
						// gives "1900"; an empty death date keeps the birth date as is.
						String dates = description.dateOfBirth;
						if (StringUtils.isNotEmpty(description.dateOfDeath)) {
							if (StringUtils.isEmpty(dates)) {
								dates = description.dateOfDeath;
							} else {
								dates += " - " + description.dateOfDeath;
							}
						}
						final Reference.Builder builder = new Reference.Builder();
						// Given and family names are joined by one space; string concatenation writes
						// a null part as "null".
						builder.name = description.givenName + " " + description.familyName;
						builder.dates = dates;
						builder.iconUrl = resolveIcon(tour, rulesEngine.getPoiIconUsage(tour.pid));
						return new Reference(builder);
					}
				});
			}
		}).compose(schedulers.applySchedulers());
	}

	@Override
	public final rx.Observable<Person> fetchSummary(final String tourId) {
		return rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public final Object call() {
				return tourDataService.loadArtwork(tourId).zipWith(tourDataService.loadTour(tourId, localeProvider
						.getLocale()), new rx.functions.Func2() {
					@Override
					public final Object call(final Object first, final Object second) {
						final ItemMetadata metadata = (ItemMetadata) first;
						final Tour tour = (Tour) second;
						final Person.Builder builder = new Person.Builder();
						// The author starts empty and is only filled when an author description is
						// found below.
						builder.author = "";
						builder.title = metadata.title == null ? "" : metadata.title;
						builder.creationDate = metadata.dateCreation;
						builder.iconUrl = resolveIcon(tour, rulesEngine.getPoiIconUsage(tour.pid));
						builder.listIconUrl = resolveIcon(tour, "icon/list-normal");
						return builder.build();
					}
				}).flatMap(new rx.functions.Func1() {
					@Override
					public final Object call(final Object o) {
						final Person person = (Person) o;
						// The profile-based person is then enriched from the tour's summaries,
						// which name the author.
						return tourDataService.listSummaries(tourId, localeProvider.getLocale()).flatMap(new rx.functions.Func1() {
							@Override
							public final Object call(final Object list) {
								rx.Observable description = rx.Observable.empty();

								// the author is the first hidden "authoredBy" relation
								for (final ItemSummary summary : (List<ItemSummary>) list) {
									if ("authoredBy".equals(summary.name) && !summary.isSubject) {
										description = tourDataService.loadPerson(summary.pid);
										break;
									}
								}

								return description;
							}
						}).map(new rx.functions.Func1() {
							@Override
							public final Object call(final Object value) {
								final Description description = (Description) value;
								final Person.Builder builder = new Person.Builder();
								// Only the author comes from the author's description; every other
								// field is copied from the profile-based person.
								builder.author = description.givenName + " " + description.familyName;
								builder.title = person.title == null ? "" : person.title;
								builder.creationDate = person.creationDate;
								builder.iconUrl = person.iconUrl;
								builder.listIconUrl = person.listIconUrl;
								return builder.build();
							}
						}).switchIfEmpty(rx.Observable.just(person));
					}
				});
			}
		}).compose(schedulers.applySchedulers());
	}

	@Override
	public final rx.Observable<Work> fetchTags(final String tourId) {
		return rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public final Object call() {
				return tourDataService.loadBook(tourId).zipWith(tourDataService.loadTour(tourId, localeProvider.getLocale
						()), new rx.functions.Func2() {
					@Override
					public final Object call(final Object first, final Object second) {
						final Book attributes = (Book) first;
						final Tour tour = (Tour) second;
						final Work.Builder builder = new Work.Builder();
						// The author starts empty and is only filled from the author description
						// below; a null title becomes an empty title.
						builder.author = "";
						builder.title = attributes.title == null ? "" : attributes.title;
						builder.date = attributes.date;
						builder.collection = attributes.collection;
						builder.iconUrl = resolveIcon(tour, rulesEngine.getPoiIconUsage(tour.pid));
						builder.listIconUrl = resolveIcon(tour, "icon/list-normal");
						return builder.build();
					}
				}).flatMap(new rx.functions.Func1() {
					@Override
					public final Object call(final Object o) {
						final Work work = (Work) o;
						return tourDataService.listSummaries(tourId, localeProvider.getLocale()).flatMap(new rx.functions.Func1() {
							@Override
							public final Object call(final Object list) {
								rx.Observable description = rx.Observable.empty();

								// the author is the first hidden "authoredBy" relation
								for (final ItemSummary summary : (List<ItemSummary>) list) {
									if ("authoredBy".equals(summary.name) && !summary.isSubject) {
										description = tourDataService.loadPerson(summary.pid);
										break;
									}
								}

								return description;
							}
						}).map(new rx.functions.Func1() {
							@Override
							public final Object call(final Object value) {
								final Description description = (Description) value;
								final Work.Builder builder = new Work.Builder();
								// Only the author comes from the author's description; the rest is
								// copied from the attribute-based work.
								builder.author = description.givenName + " " + description.familyName;
								builder.title = work.title == null ? "" : work.title;
								builder.date = work.date;
								builder.collection = work.collection;
								builder.iconUrl = work.iconUrl;
								builder.listIconUrl = work.listIconUrl;
								return builder.build();
							}
						}).switchIfEmpty(rx.Observable.just(work));
					}
				});
			}
		}).compose(schedulers.applySchedulers());
	}

	/**
	 * Returns the URI text of the first tour asset whose usage equals key, always resolved in
	 * the global scope; null when key is null or no usage matches.
	 */
	String resolveIcon(final Tour tour, final String key) {
		String result = null;

		if (key != null) {
			for (final TransformedAsset location : tour.assets) {
				if (key.equals(location.usage)) {
					result = UriUtils.toString(mediaPaths.resolve(Scope.GLOBAL, location));
					break;
				}
			}
		}

		return result;
	}
}
